package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * Whether the match list shows its follow label (user.isshowcontent).
 */
public class MatchIsShowAttention extends BaseBean {
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
