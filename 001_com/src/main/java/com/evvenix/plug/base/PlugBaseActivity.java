/*
 * Base activity that keeps every live instance in a static list so that static helpers can finish
 * them all, kill the process or return the newest one. Each activity adds itself in onCreate and
 * removes itself in onDestroy. onCreate applies the ThemeUtil theme and, in night mode, lays a
 * translucent black view over the whole window. onThemeChange adds or removes that overlay only
 * when the night flag has changed. notifyThemeChange updates the newest activity at once and the
 * older ones in a posted runnable.
 */
package com.evvenix.plug.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvenix.AppContext;
import com.evvenix.base.AppEngine;
import com.evvenix.base.FontGradientHelper;
import com.evvenix.base.ThemeUtil;
import com.evvenix.support.component.util.LogTool;

import java.lang.reflect.Field;
import java.util.LinkedList;

/**
 * 基类，主要添加主题和夜间模式支持
 */
public class PlugBaseActivity extends Activity {

	// 夜间模式半透明背景色
	public static final int NIGHT_BACKGROUND = 0x7f000000;

	/**
	 * Request codes for the topic screens, kept at 200-203 so they stay apart from the 100-111
	 * request codes below.
	 */
	protected static final int CODE_SEND_TOPIC = 200;

	protected static final int CODE_TOPIC_DETAIL = 201;

	protected static final int CODE_SECOND_COMMENT_DETAIL = 202;

	protected static final int CODE_RESULT_DEL_TOPIC = 203;

	/**
	 * 表示一些统一的resultCode codeone或activity之间的跳转code
	 */
	protected static final int REQUEST_CODE_ONE = 100;
	protected static final int REQUEST_CODE_TWO = 101;
	protected static final int REQUEST_CODE_THREE = 102;
	protected static final int REQUEST_CODE_FOUR = 103;
	protected static final int REQUEST_CODE_FIVE = 104;
	protected static final int REQUEST_CODE_SIX = 105;
	protected static final int REQUEST_CODE_SEVEN = 106;
	protected static final int REQUEST_CODE_EIGHT = 107;
	protected static final int REQUEST_CODE_NIGHT = 108;
	protected static final int REQUEST_CODE_TEN = 109;
	protected static final int REQUEST_CODE_ELEVEN = 110;

	protected static final int REQUEST_CODE_TWELVE = 111;

	/**
	 * 统一的dialoguecode
	 */
	public static final int DIALOG_CODE_ONE = 1001;
	public static final int DIALOG_CODE_TWO = 1002;
	public static final int DIALOG_CODE_THREE = 1003;
	public static final int DIALOG_CODE_FOUR = 1004;

	protected ActionBar mActionBar;

	// 夜间模式view的tag
	private static final String NIGHT_VIEW_TAG = "NIGHT_VIEW_TAG";

	/**
	 * Night flag that the overlay was last set up for; onThemeChange compares it with
	 * ThemeUtil.isNight() so that it acts only when the mode has flipped.
	 */
	private boolean mNightModle;

	/**
	 * The overlay view is kept so that it can be removed later; it stays null until night mode is
	 * first needed.
	 */
	private View mNightV;

	/**
	 * Runs the deferred theme callbacks for the older activities on the looper of the thread that
	 * built this activity.
	 */
	private Handler mThemeHandler = new Handler();

	// 维护全局的activity变量，以便退出
	public static LinkedList<Activity> sAllActivitys = new LinkedList<Activity>();

	/**
	 * 将所有窗体关闭
	 */
	public static void finishAll() {
		for (Activity act : sAllActivitys) {
			act.finish();
		}
		// Clearing empties the list at once; the remove calls in each later onDestroy then find
		// nothing to remove.
		sAllActivitys.clear();
	}

	/**
	 * 退出程序
	 */
	public static void exit() {
		finishAll();
		// finishAll runs first, so every registered activity gets finish() before the process is
		// killed.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * 设置溢出选项显示按钮
	 */
	private void setOverflowShowingAlways() {
		try {
			// Sets the private ViewConfiguration field sHasPermanentMenuKey to false through
			// reflection, so the device is treated as having no hardware menu key and the overflow
			// button is shown; any failure is printed and ignored.
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers first, so getCurrentActivity returns this activity from here on.
		sAllActivitys.add(this);
		setOverflowShowingAlways();

		FontGradientHelper.setTitleGradient(this);

		setTheme(ThemeUtil.getTheme());

		// 设置夜间模式
		mNightModle = ThemeUtil.isNight();
		if (ThemeUtil.isNight()) {
			// The overlay is 0x7f000000, black at alpha 127 of 255, added as the last child of the
			// decor view so that it draws above the content.
			mNightV = new View(this);
			mNightV.setBackgroundColor(NIGHT_BACKGROUND);
			mNightV.setTag(NIGHT_VIEW_TAG);
			((FrameLayout) getWindow().getDecorView()).addView(mNightV);

		}
	}

	@Override
	public void onDestroy() {
		sAllActivitys.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideSoftInput();
	}

	/**
	 * 获取最后一个打开的activity
	 *
	 * return
	 */
	public static Activity getCurrentActivity() {
		// Returns the most recently registered activity that is still alive, or null when none is
		// registered.
		if (sAllActivitys != null && sAllActivitys.size() != 0)
			return sAllActivitys.getLast();
		else
			return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume: the IM login is repeated and AppContext is reset to this
		// application.
		AppEngine.getInstance().getTopicHelper().loginIM();
		AppContext.resetContext(this.getApplication());
	}

	// 隐藏软键盘
	public void hideSoftInput() {
		// Without focus or a window token there is nothing to hide the keyboard from, so the call
		// is skipped.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 主题切换的时候处理一些切换相关的处理
	 */
	public void onThemeChange() {
		setTheme(ThemeUtil.getTheme());

		// 设置夜间模式
		if (mNightModle != ThemeUtil.isNight()) {
			mNightModle = ThemeUtil.isNight();
			if (ThemeUtil.isNight()) {
				// The overlay is created only once and reused on later switches back to night
				// mode.
				if (mNightV == null) {
					mNightV = new View(this);
					mNightV.setBackgroundColor(NIGHT_BACKGROUND);
					mNightV.setTag(NIGHT_VIEW_TAG);

				}
				// The tag lookup keeps the overlay from being added to the decor view a second
				// time.
				if (getWindow().getDecorView().findViewWithTag(NIGHT_VIEW_TAG) == null) {
					((FrameLayout) getWindow().getDecorView()).addView(mNightV);
				}
			} else {
				((FrameLayout) getWindow().getDecorView()).removeView(mNightV);
			}
		}
	}

	/**
	 * 通知主题的切换，此时父类的activity需要去更新相关框架内的主题尤其是夜间模式的切换 需要最后设置主题，并改为异步加载
	 */
	public void notifyThemeChange() {
		setTheme(ThemeUtil.getTheme());
		// 先同步回调最后一个界面，其余界面异步回调
		((PlugBaseActivity) sAllActivitys.getLast()).onThemeChange();

		// Drops any pending pass, so quick repeated toggles leave only one queued pass.
		mThemeHandler.removeCallbacksAndMessages(null);
		mThemeHandler.post(new Runnable() {

			@Override
			public void run() {
				// Counts every activity except the last one, which was already updated; with 3
				// activities, size is 2 and indexes 0 and 1 are updated, and with 1 activity
				// nothing runs.
				int size = sAllActivitys.size() - 1;
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						// Each call has its own try, so one failing activity does not stop the
						// others.
						try {
							((PlugBaseActivity) sAllActivitys.get(i)).onThemeChange();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	/**
	 * Empty hook for subclasses to override.
	 */
	public void setStateTranslucent(int titleLayoutId) {
	}

	/**
	 * 创建 statusview 并添加到布局中
	 *
	 * @param activity
	 * @return statusbar高度
	 */
	private int createAndAddStatusView(Activity activity) {
		// Looks up the platform dimen status_bar_height by name; getDimensionPixelSize returns it
		// in pixels.
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen",
				"android");
		int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
		LogTool.e("createStatusView", "statusBarHeight:" + statusBarHeight);

		// 创建一个虚拟的view，作为statusbar
		View view = new View(activity);
		// A full-width black bar as tall as the status bar, added straight into the decor view.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
		view.setLayoutParams(layoutParams);
		view.setBackgroundColor(Color.BLACK);

		// 添加到decorview中
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		decorView.addView(view);

		return statusBarHeight;
	}

}
