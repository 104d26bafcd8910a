package com.evvenix.bean;

/**
 * What a web page asks to share (JSCallHelper.onShare); the share issue gives it its fields.
 */
public class ShareBaseBean extends BaseBean {
}
