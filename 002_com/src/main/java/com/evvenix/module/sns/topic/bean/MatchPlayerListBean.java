package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * The players of the match list (competition.playerlist). No screen of the tree reads it.
 */
public class MatchPlayerListBean extends BaseBean {
}
