package com.evvenix.task.bean;

import com.evvenix.bean.BaseBean;

import java.util.List;

/**
 * The promoted games' tasks (URLHelper.METHOD_ADVERT_TASK_LIST); a blocked account (is_block) gets
 * the date its block ends instead.
 */
public class TaskAdvertListBean extends BaseBean {
    private boolean is_block;
    private BlockBean block;
    private List<TaskAdvertDetailBean> data;

    public boolean is_block() {
        return is_block;
    }

    public void setIs_block(boolean is_block) {
        this.is_block = is_block;
    }

    public BlockBean getBlock() {
        return block;
    }

    public void setBlock(BlockBean block) {
        this.block = block;
    }

    public List<TaskAdvertDetailBean> getData() {
        return data;
    }

    public void setData(List<TaskAdvertDetailBean> data) {
        this.data = data;
    }

    public static class BlockBean {
        private String release_time;

        public String getRelease_time() {
            return release_time;
        }

        public void setRelease_time(String release_time) {
            this.release_time = release_time;
        }
    }

    /**
     * A promoted game's task: the game, what to do, the reward and the user's state ("0" not taken,
     * "1" taken, "2" rewarded).
     */
    public static class TaskAdvertDetailBean {
        private String mobileGameId;
        private String name;
        private String icon;
        private String desc;
        private String reward;
        private String state;

        public String getMobileGameId() {
            return mobileGameId;
        }

        public void setMobileGameId(String mobileGameId) {
            this.mobileGameId = mobileGameId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
