package com.evvenix.viewtemplet.bean;

import com.evvenix.bean.BaseBean;

/**
 * A tag of the ringtone or wallpaper lists (its id is the tagId of the list requests).
 */
public class RingAndImageWallTagBean extends BaseBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
