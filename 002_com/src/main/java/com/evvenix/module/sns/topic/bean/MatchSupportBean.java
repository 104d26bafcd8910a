package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * The reply of a support for a team (competition.ding). No screen of the tree reads it.
 */
public class MatchSupportBean extends BaseBean {
}
