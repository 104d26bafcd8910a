package com.evvenix.bean;

/**
 * Base of the beans parsed from the server's replies.
 */
public class BaseBean {
}
