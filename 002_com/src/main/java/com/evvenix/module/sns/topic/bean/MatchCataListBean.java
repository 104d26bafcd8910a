package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * The categories of the match list (competition.complist). No screen of the tree reads it.
 */
public class MatchCataListBean extends BaseBean {
}
