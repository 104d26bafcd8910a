package com.evvenix.task.bean;

import com.evvenix.bean.BaseBean;

/** A promoted game's task (URLHelper.METHOD_ADVERT_TASK_DETAIL). */
public class MobileTaskDetailBean extends BaseBean {
    private TaskAdvertListBean.TaskAdvertDetailBean data;

    public TaskAdvertListBean.TaskAdvertDetailBean getData() {
        return data;
    }

    public void setData(TaskAdvertListBean.TaskAdvertDetailBean data) {
        this.data = data;
    }
}
