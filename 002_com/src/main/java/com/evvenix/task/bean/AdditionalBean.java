package com.evvenix.task.bean;

import com.evvenix.bean.BaseBean;

/** A promoted game's extra task (mobile.getmobilegameextrataskinfo). */
public class AdditionalBean extends BaseBean {
}
