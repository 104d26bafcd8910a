package com.evvenix.bean;

/** The reply of an uploaded picture (file.uploadwithattachment). */
public class UpLoadPicBean extends BaseBean {
}
