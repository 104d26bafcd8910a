package com.evvenix.plug.base.bean;

import com.evvenix.bean.BaseBean;

/**
 * A page of game topics (TopicDao.getGameTopicList).
 */
public class TopicListBean extends BaseBean {
}
