package com.evvenix.task.bean;

import com.evvenix.bean.BaseBean;

import java.util.ArrayList;

/**
 * The task centre's tasks (taskcenter.list): type "1" and "4" are the new user's tasks, the others
 * daily ones; weight and create_time order them.
 */
public class TaskListBean extends BaseBean {
    private ArrayList<TaskMasterBean> data;

    public ArrayList<TaskMasterBean> getData() {
        return data;
    }

    public void setData(ArrayList<TaskMasterBean> data) {
        this.data = data;
    }

    /** One task: its title, what to do, its reward and the user's progress ("done" when done). */
    public static class TaskMasterBean {
        private String type;
        private String weight;
        private String create_time;
        private String title;
        private String desc;
        private String reward;
        private String progress;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }
    }
}
