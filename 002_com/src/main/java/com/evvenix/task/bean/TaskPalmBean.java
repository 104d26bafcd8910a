package com.evvenix.task.bean;

import com.evvenix.bean.BaseBean;

import java.util.List;

/** The lines of a claimed reward's message. */
public class TaskPalmBean extends BaseBean {
    public List<String> data;
}
