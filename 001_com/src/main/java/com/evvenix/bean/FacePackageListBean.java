package com.evvenix.bean;

/**
 * The emoji face packages.
 */
public class FacePackageListBean extends BaseBean {
}
