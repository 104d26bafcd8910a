package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * A match in full (competition.match, match.extinfo). No screen of the tree reads it.
 */
public class MatchDetailBean extends BaseBean {
}
