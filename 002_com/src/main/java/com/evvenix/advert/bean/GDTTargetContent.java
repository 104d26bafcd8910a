package com.evvenix.advert.bean;

import com.evvenix.bean.BaseBean;

/**
 * The answer of an ad network's click-target address; ret 0 is success.
 */
public class GDTTargetContent extends BaseBean {
    private int ret;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
