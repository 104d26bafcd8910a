/*
 * Slides a quality panel and a settings panel off to the right and hides them, either on demand or
 * automatically five seconds after a start call. Each panel has its own static Timer and TimerTask
 * pair, and each start call cancels that panel's pending pair before scheduling a new one. Timer
 * tasks fire on a background thread and post to the UI thread through the Activity before calling
 * the close method. That close method then cancels the panel's timer once the slide-out ends. All
 * state is static and shared by every caller, including one animation field that both close
 * methods overwrite.
 */
package com.evvenix.player.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evvenix.anzoplayer.R;
import com.evvenix.ui.BaseApplication;

import java.util.Timer;
import java.util.TimerTask;

public class RightSlidUtils {

    /**
     * Delay in milliseconds (5 * 1000 = 5000) before a scheduled close fires; both start methods
     * use it.
     */
    public static final int TIME_DISMISS_RIGHT_SLID = 5 * 1000;

    /**
     * 保存、取消定时关闭右滑视图
     */
    protected static DismissRightSlidTimerTask mDismissRightSlidTimerTask;
    /**
     * A cancelled java.util.Timer cannot schedule again, so cancel sets this to null and the next
     * start call builds a new Timer.
     */
    protected static Timer DISSMISS_CONTROL_RIGHT_SLID_VIEW_TIMER;

    /**
     * 保存、取消定时关闭清晰度右滑视图
     */
    protected static DismissRightQualitySlidTimerTask mDismissRightQualitySlidTimerTask;
    protected static Timer DISSMISS_CONTROL_RIGHT_QUALITY_SLID_VIEW_TIMER;

    /**
     * Shared by both close methods and replaced whenever either one loads the animation.
     */
    protected static Animation outAnimation;

    /**
     * Set from the start to the end of a settings slide-out, so closeSlidSetting ignores calls
     * made while that slide is running.
     */
    protected static boolean mIsAnimation=false;

    /**
     * 关闭清晰度右滑视图
     */
    public static void closeSlidQuality(final View mQualityLayout) {
        outAnimation = AnimationUtils.loadAnimation(BaseApplication.mContext, R.anim.slide_out_right);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is hidden only after the slide finishes, so it stays drawn while it
                // moves; the pending close is then dropped because the panel is already closed.
                mQualityLayout.setVisibility(View.GONE);
                cancelDismissRightQualitySlidTimer();
            }
        });
        // Only a visible layout is animated; calling this on a hidden one only cancels the scheduled close.
        if(mQualityLayout.getVisibility()==View.VISIBLE){
            mQualityLayout.startAnimation(outAnimation);
        } else {
            cancelDismissRightQualitySlidTimer();
        }
    }

    /**
     * Synchronized on the class, and mIsAnimation is checked first, so a close requested while a
     * slide-out runs is dropped rather than restarting it. The timer and a user action may both
     * request a close.
     */
    public synchronized static void closeSlidSetting(final View mSettingLayout) {
        if(!mIsAnimation){
            outAnimation = AnimationUtils.loadAnimation(BaseApplication.mContext, R.anim.slide_out_right);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mIsAnimation=true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSettingLayout.setVisibility(View.GONE);
                    cancelDismissRightSlidTimer();
                    mIsAnimation=false;
                }
            });
            // A hidden panel needs no animation, only cancelling its pending close.
            if (mSettingLayout.getVisibility() != View.VISIBLE) {
                cancelDismissRightSlidTimer();
            } else if(!outAnimation.hasStarted() && !outAnimation.isInitialized()) {
                // The animation begins on the view's next draw, and mIsAnimation becomes true in
                // onAnimationStart then, not here.
                mSettingLayout.startAnimation(outAnimation);
            }
        }

    }

    /**
     * 开始定时关闭清晰度右划视图
     */
    public static void startDismissRightQualitySlidTimer(final Context context,final View mQualityLayout) {
        // Cancelling first makes repeated calls restart the countdown rather than stack closes;
        // calls at 0 s and 3 s close the panel at 8 s.
        cancelDismissRightQualitySlidTimer();
        DISSMISS_CONTROL_RIGHT_QUALITY_SLID_VIEW_TIMER = new Timer();
        mDismissRightQualitySlidTimerTask = new DismissRightQualitySlidTimerTask(context, mQualityLayout);
        DISSMISS_CONTROL_RIGHT_QUALITY_SLID_VIEW_TIMER.schedule(mDismissRightQualitySlidTimerTask, TIME_DISMISS_RIGHT_SLID);
    }

    /**
     * 取消定时关闭清晰度右划视图
     */
    public static void cancelDismissRightQualitySlidTimer() {
        if (DISSMISS_CONTROL_RIGHT_QUALITY_SLID_VIEW_TIMER != null) {
            DISSMISS_CONTROL_RIGHT_QUALITY_SLID_VIEW_TIMER.cancel();
            // purge drops cancelled tasks from the queue before the reference is cleared.
            DISSMISS_CONTROL_RIGHT_QUALITY_SLID_VIEW_TIMER.purge();
            DISSMISS_CONTROL_RIGHT_QUALITY_SLID_VIEW_TIMER = null;
        }
        if (mDismissRightQualitySlidTimerTask != null) {
            mDismissRightQualitySlidTimerTask.cancel();
            mDismissRightQualitySlidTimerTask = null;
        }
    }

    /**
     * 开始定时关闭右划视图
     */
    public static void startDismissRightSlidTimer(final Context context,final View mSettingLayout) {
        // Same restart rule as the quality timer: the latest call sets when the close happens.
        cancelDismissRightSlidTimer();
        DISSMISS_CONTROL_RIGHT_SLID_VIEW_TIMER = new Timer();
        mDismissRightSlidTimerTask = new DismissRightSlidTimerTask(context, mSettingLayout);
        DISSMISS_CONTROL_RIGHT_SLID_VIEW_TIMER.schedule(mDismissRightSlidTimerTask, TIME_DISMISS_RIGHT_SLID);
    }

    /**
     * 取消定时关闭右划视图
     */
    public static void cancelDismissRightSlidTimer() {
        if (DISSMISS_CONTROL_RIGHT_SLID_VIEW_TIMER != null) {
            DISSMISS_CONTROL_RIGHT_SLID_VIEW_TIMER.cancel();
            DISSMISS_CONTROL_RIGHT_SLID_VIEW_TIMER.purge();
            DISSMISS_CONTROL_RIGHT_SLID_VIEW_TIMER = null;
        }
        if (mDismissRightSlidTimerTask != null) {
            mDismissRightSlidTimerTask.cancel();
            mDismissRightSlidTimerTask = null;
        }
    }


    /**
     * Runs on the Timer's background thread, so it posts the close to the UI thread; the stored
     * context must be an Activity or the cast throws ClassCastException.
     */
    protected static class DismissRightQualitySlidTimerTask extends TimerTask {

        private View mQualityLayout;
        private Context mContext;

        public DismissRightQualitySlidTimerTask(Context context, View mQualityLayout) {
            this.mQualityLayout = mQualityLayout;
            this.mContext = context;
        }

        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The close method cancels this task's timer; by then the task has already
                    // fired, so cancelling only frees it.
                    closeSlidQuality(mQualityLayout);
                }
            });

        }
    }

    /**
     * Same posting pattern for the settings panel, so closeSlidSetting's class lock and animation
     * flag also govern timer-driven closes.
     */
    protected static class DismissRightSlidTimerTask extends TimerTask {

        private View mSettingLayout;
        private Context mContext;

        public DismissRightSlidTimerTask(Context context, View mSettingLayout) {
            this.mSettingLayout = mSettingLayout;
            this.mContext = context;
        }

        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeSlidSetting(mSettingLayout);
                }
            });

        }
    }
}
