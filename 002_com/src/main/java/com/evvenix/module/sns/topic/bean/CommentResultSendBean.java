package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * The answer to a new topic: its code.
 */
public class CommentResultSendBean extends BaseBean {
}
