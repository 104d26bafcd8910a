package com.evvenix.plug.base.bean;

import com.evvenix.bean.BaseBean;

/**
 * The dynamic actions of topics (TopicDao.fetchTopicActions).
 */
public class TopicActionBean extends BaseBean {
}
