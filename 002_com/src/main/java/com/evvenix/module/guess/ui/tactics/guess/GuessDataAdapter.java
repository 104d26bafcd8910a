/*
 * Turns a reward-map bean's numeric-string level fields into a slot count, the current level,
 * reward texts and a `State` for the guessing-level display. `getState` compares the current level
 * against the count to tell the start, middle, next-to-last and last slots apart.
 */
package com.evvenix.module.guess.ui.tactics.guess;

import com.evvenix.module.guess.bean.GuessRewardMapBean;

public class GuessDataAdapter {

    private static final String TAG       = GuessDataAdapter.class.getSimpleName();

    private GuessRewardMapBean  mMapBean;

    public GuessDataAdapter(GuessRewardMapBean bean) {
        mMapBean = bean;
    }

    public int getCount() {
        // The count is one more than the level total, and a null bean gives 1. A level field that
        // is not a number makes `parseInt` throw.
        return mMapBean == null ? 1 : Integer.parseInt(mMapBean.getLevel_total()) + 1;
    }

    public int getCurrentLevel() {
        return mMapBean == null ? 0 : Integer.parseInt(mMapBean.getLevel_num());
    }

    public String getCurrentReward() {
        // This and the reward getters below need a non-null bean. A missing current, next or
        // destination entry yields an empty string.
        return mMapBean.getCurrent() == null ? "" : mMapBean.getCurrent().getReward();
    }

    public String getNextReward() {
        return mMapBean.getNext() == null ? "" : mMapBean.getNext().getReward();
    }

    public String getNextDescription() {
        return mMapBean.getNext_target();
    }

    public String getHighestReward() {
        return mMapBean.getDestination() == null ? "" : mMapBean.getDestination().getReward();
    }

    public enum State {
        START,
        NEXT,
        NO_WIN,
        WIN
    }

    /**
     * Example: with a level total of "5" the count is 6. Level 0 is START, level 5 is WIN, level 4
     * is NO_WIN, and levels 1 to 3 are NEXT.
     */
    public State getState() {
        State state = State.WIN;
        if (mMapBean == null) {
            state = State.WIN;
        } else {
            int currentLevel = getCurrentLevel();
            int count = getCount();
            if (currentLevel == 0) {
                state = State.START;
            } else if (currentLevel == count - 1) {
                state = State.WIN;
            } else if (currentLevel == count - 2) {
                state = State.NO_WIN;
            } else {
                state = State.NEXT;
            }
        }

        return state;
    }
}
