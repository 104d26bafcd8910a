package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * The answer to a post, delete, vote or favourite: its code.
 */
public class CommentResultBean extends BaseBean {
}
