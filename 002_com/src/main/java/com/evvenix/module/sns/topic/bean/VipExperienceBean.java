package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * The VIP trial time the signed-in user has left, in seconds.
 */
public class VipExperienceBean extends BaseBean {
    private VipExperience data;

    public VipExperience getData() {
        return data;
    }

    public void setData(VipExperience data) {
        this.data = data;
    }

    public static class VipExperience {
        private long experience_time;

        public long getExperience_time() {
            return experience_time;
        }

        public void setExperience_time(long experience_time) {
            this.experience_time = experience_time;
        }
    }
}
