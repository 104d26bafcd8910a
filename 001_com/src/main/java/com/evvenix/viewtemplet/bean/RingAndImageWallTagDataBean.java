package com.evvenix.viewtemplet.bean;

import com.evvenix.bean.BaseBean;
import java.util.ArrayList;

/**
 * The reply of supersubject.getheaderbyalias read as the tags of the ringtone or wallpaper lists.
 */
public class RingAndImageWallTagDataBean extends BaseBean {
    private ArrayList<RingAndImageWallTagBean> data;

    public ArrayList<RingAndImageWallTagBean> getData() {
        return data;
    }

    public void setData(ArrayList<RingAndImageWallTagBean> data) {
        this.data = data;
    }
}
