package com.evvenix.bean;

/**
 * Names of the app's currencies.
 */
public class CurrencyNameBean extends BaseBean {
}
