package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * The teams of the match list (competition.teamlist). No screen of the tree reads it.
 */
public class MatchTeamListBean extends BaseBean {
}
