package com.evvenix.module.guess.bean;

/**
 * The guess rewards' map: the levels, the level reached, what the next one asks, and the rewards of
 * the current, the next and the last level.
 */
public class GuessRewardMapBean {
    private String level_total;
    private String level_num;
    private String next_target;
    private RewardBean current;
    private RewardBean next;
    private RewardBean destination;

    public String getLevel_total() {
        return level_total;
    }

    public void setLevel_total(String level_total) {
        this.level_total = level_total;
    }

    public String getLevel_num() {
        return level_num;
    }

    public void setLevel_num(String level_num) {
        this.level_num = level_num;
    }

    public String getNext_target() {
        return next_target;
    }

    public void setNext_target(String next_target) {
        this.next_target = next_target;
    }

    public RewardBean getCurrent() {
        return current;
    }

    public void setCurrent(RewardBean current) {
        this.current = current;
    }

    public RewardBean getNext() {
        return next;
    }

    public void setNext(RewardBean next) {
        this.next = next;
    }

    public RewardBean getDestination() {
        return destination;
    }

    public void setDestination(RewardBean destination) {
        this.destination = destination;
    }

    public static class RewardBean {
        private String reward;

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }
    }
}
