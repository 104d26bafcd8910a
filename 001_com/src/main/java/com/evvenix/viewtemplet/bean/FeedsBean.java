package com.evvenix.viewtemplet.bean;

import com.evvenix.bean.BaseBean;

/**
 * A feed entry; FeedsImageBean is one of its images (TopicBean.images).
 */
public class FeedsBean extends BaseBean {

    public static class FeedsImageBean extends BaseBean {
    }
}
