package com.evvenix.task.bean;

import com.evvenix.bean.BaseBean;

/** The task once taken (URLHelper.METHOD_ADVERT_TASK_GET_TASK). */
public class AccessTaskBean extends BaseBean {
    private TaskAdvertListBean.TaskAdvertDetailBean data;

    public TaskAdvertListBean.TaskAdvertDetailBean getData() {
        return data;
    }

    public void setData(TaskAdvertListBean.TaskAdvertDetailBean data) {
        this.data = data;
    }
}
