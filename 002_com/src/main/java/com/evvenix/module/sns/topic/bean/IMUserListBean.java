package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/** The answer of im.getuserinfo (MessageDao.getIMUserInfo, which nothing calls): its code. */
public class IMUserListBean extends BaseBean {
}
