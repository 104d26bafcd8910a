/*
 * Provides the lifecycle work that the app's activities share. sAllActivitys records each activity
 * from onCreate to onDestroy in creation order; finishAll, getCurrentActivity and
 * notifyThemeChange work from it. onStop records whether and when the app left the foreground, and
 * onStart uses that to decide whether to show a splash advert again; subclasses learn the advert
 * is over through advertShowFinsh. Other helpers add a night overlay view, pad for a translucent
 * status bar, hide the keyboard, route permission answers to onPermissionsResult and keep gestures
 * on registered views.
 */
package com.evvenix.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvenix.AppContext;
import com.evvenix.base.AdvertCloseListener;
import com.evvenix.base.AdvertHelper;
import com.evvenix.base.AppEngine;
import com.evvenix.base.CheckClockHeper;
import com.evvenix.base.FontGradientHelper;
import com.evvenix.base.ThemeUtil;
import com.evvenix.base.TopicHelper;
import com.evvenix.support.component.R;
import com.evvenix.support.component.util.LogTool;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 基础Activity，主要实现各种场景的公共业务。
 */
public class BaseActivity extends AppCompatActivity {

	/** 公共request code */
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

	protected static final int CODE_SEND_TOPIC = 200;
	protected static final int CODE_TOPIC_DETAIL = 201;
	protected static final int CODE_SECOND_COMMENT_DETAIL = 202;
	protected static final int CODE_RESULT_DEL_TOPIC = 203;

	/**
	 * Creation order, so the last element is the most recently created activity not yet destroyed.
	 */
	public static LinkedList<Activity> sAllActivitys = new LinkedList<Activity>();
	protected ActionBar mActionBar;
	/**
	 * Night state when the overlay was last applied; onThemeChange compares it with ThemeUtil so
	 * it acts only on a real change.
	 */
	private boolean mNightModle;
	private View mNightV;
	private static final String NIGHT_VIEW_TAG = "NIGHT_VIEW_TAG";

	public static void finishAll() {
		for (Activity activity : sAllActivitys) {
			activity.finish();
		}
		sAllActivitys.clear();
	}

	public static void exit() {
		finishAll();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * Sets ViewConfiguration's private sHasPermanentMenuKey to false through reflection, so the
	 * action bar shows its overflow button even on devices with a hardware menu key; any failure
	 * is only printed.
	 */
	private void setOverflowShowingAlways() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The activity is recorded first, so getCurrentActivity and theme updates see it from here on.
	 * The tag on the overlay lets onThemeChange tell whether it is already on the decor view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sAllActivitys.add(this);

		setOverflowShowingAlways();

		FontGradientHelper.setTitleGradient(this);
		// 切换主题
		setTheme(ThemeUtil.getTheme());

		// 判断是否夜晚模式
		mNightModle = ThemeUtil.isNight();

		// 添加夜间VIEW
		if (ThemeUtil.isNight()) {
			mNightV = new View(this);
			mNightV.setBackgroundColor(NIGHT_BACKGROUND);
			mNightV.setTag(NIGHT_VIEW_TAG);
			((FrameLayout) getWindow().getDecorView()).addView(mNightV);
		}
	}

	protected void setTitle(String title) {
		ActionBar abBar = getSupportActionBar();
		if (abBar != null) {
			abBar.setTitle(title);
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
		MobclickAgent.onPause(this);
		hideSoftInput();
	}

	/**
	 * Returns the most recently created activity still in the list, or null when the list is
	 * empty.
	 */
	public static Activity getCurrentActivity() {
		if (sAllActivitys == null || sAllActivitys.size() == 0) {
			return null;
		}
		return sAllActivitys.getLast();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		// Failures of the IM login or the context reset are swallowed so they cannot interrupt
		// resuming the screen.
		try {
			AppEngine.getInstance().getTopicHelper().loginIM();
			AppContext.resetContext(getApplication());
		} catch (Exception e) {
		}
	}

	/**
	 * 隐藏键盘
	 */
	public void hideSoftInput() {
		// Needs a focused view with a window token; without one, the keyboard is left alone.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); }
	}

	protected void hiddenAcitonBar() {
		mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.hide();
		}
	}

	protected void showAcitonBar() {
		mActionBar = getSupportActionBar();
		if (mActionBar != null) {
			mActionBar.show();
		}
	}

	/**
	 * If the activity has no support action bar, the resulting exception is printed and nothing is
	 * set.
	 */
	protected void setActionBar() {
		try {
			mActionBar = getSupportActionBar();
			mActionBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_titlebar));
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
					| ActionBar.DISPLAY_HOME_AS_UP
					| ActionBar.DISPLAY_SHOW_TITLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switching to night reuses the overlay view and adds it only when no view with its tag is on
	 * the decor view, so repeated calls do not stack overlays. Switching to day removes it.
	 */
	public void onThemeChange() {
		// 切换主题
		setTheme(ThemeUtil.getTheme());

		// 页面 主题切换
		if (mNightModle != ThemeUtil.isNight()) {
			mNightModle = ThemeUtil.isNight();
			if (ThemeUtil.isNight()) {

				if (mNightV == null) {
					mNightV = new View(this);
					mNightV.setBackgroundColor(NIGHT_BACKGROUND);
					mNightV.setTag(NIGHT_VIEW_TAG);
				}
				if (getWindow().getDecorView().findViewWithTag(NIGHT_VIEW_TAG) == null) {
					((FrameLayout) getWindow().getDecorView())
							.addView(mNightV);
				}
			} else {
				((FrameLayout) getWindow().getDecorView()).removeView(mNightV);
			}
		}
	}

	/**
	 * One handler per activity; clearing it in notifyThemeChange drops an update still pending
	 * from an earlier call on this same activity.
	 */
	private Handler mThemeHandler = new Handler();

	/**
	 * The newest activity is updated at once and the rest in a posted task, where one failure does
	 * not stop the others. Example: with four activities, size is 3 and indexes 0 to 2 are
	 * updated, index 3 having already been handled; with a single activity, size is 0 and nothing
	 * runs.
	 */
	public void notifyThemeChange() {
		// 切换主题
		setTheme(ThemeUtil.getTheme());

		((BaseActivity) sAllActivitys.getLast()).onThemeChange();
		mThemeHandler.removeCallbacksAndMessages(null);
		mThemeHandler.post(new Runnable() {

			@Override
			public void run() {
				int size = sAllActivitys.size() - 1;
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						try {
							((BaseActivity) sAllActivitys.get(i))
									.onThemeChange();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	public void setStateTranslucent(int rootViewId){
	}

	/**
	 * On API 19 and above, the status bar becomes translucent, a black view of status bar height
	 * goes on the decor view, and the root view is padded down by that height. rootViewId must
	 * name a view group in this layout.
	 */
	public void paddingStateBar(int rootViewId){

		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusBarHeight = createAndAddStatusView(this);
			//设置paddingTop
			ViewGroup rootView = (ViewGroup) findViewById( rootViewId );
			rootView.setPadding(0, statusBarHeight, 0, 0);
		}
	}

	public int createAndAddStatusView(Activity activity) {
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
		LogTool.e("createStatusView", "statusBarHeight:" + statusBarHeight);
		View statusView = new View(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
		statusView.setLayoutParams(params);
		statusView.setBackgroundColor(Color.BLACK);
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		decorView.addView(statusView);
		return statusBarHeight;
	}

	public static final int DIALOG_CODE_ONE = 1001;
	public static final int DIALOG_CODE_TWO = 1002;
	public static final int DIALOG_CODE_THREE = 1003;
	public static final int DIALOG_CODE_FOUR = 1004;
	//背景图片显示时间配置
	public static final String UCM_ADVERT_SPLASH_BACKGROUND_TIME = "f_advert_splash_background";
	//冷启动是第一次进到广告页面 true是冷启动 false非冷启动 默认false
	public boolean isFirstCome;
	public static final int NIGHT_BACKGROUND = 0x7f000000;
	/**
	 * 判断app是否在后台
	 */
	private boolean isBacground = true;
	/**
	 * 最后app切到后台的时间
	 */
	private long lastBacTime = 0;

	/**
	 * A splash advert is shown in portrait when the app returns from the background after at least
	 * the configured seconds with this activity on top, or on a cold start marked by isFirstCome.
	 * When the advert is off or showing it throws, the showing flag is cleared and advertShowFinsh
	 * is called.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		AdvertHelper helper = AppEngine.getInstance().getAdvertHelper();
		// False here only after onStop found this app's process no longer in the foreground, so
		// the front listener is told the app is back.
		if (!isBacground) {
			if (CheckClockHeper.homeFrontListener != null) {
				CheckClockHeper.homeFrontListener.front();
			}
		}
		if (helper!=null&&helper.getSplashSwitch()) {
			try {
				//欢迎页背景图片显示时间配置
				int abtchTime = helper.getSplashConfig(UCM_ADVERT_SPLASH_BACKGROUND_TIME);
				if ((!isBacground && shouldShowAdvert(abtchTime))||isFirstCome) {
					if (isPortrait() ) {
						LogTool.d("current", "切到前台");
						if (isFirstCome) {
							// On a cold start, advertShowFinsh runs when the advert closes.
							helper.setAdvertListener(new AdvertCloseListener() {
								@Override
								public void advertFinsh() {
									advertShowFinsh();

								}
							});
						}
						helper.showSplashAdvert(this, isFirstCome);
					}
				}
			} catch (Exception e) {
				if (helper != null) {
					helper.setShowingAd(false);
				}
				advertShowFinsh();
			}
		} else {
			if (isFirstCome) {
				if (helper != null) {
					helper.setShowingAd(false);
				}
				advertShowFinsh();
			}
		}
	}


	@Override
	protected void onStop() {
		super.onStop();

		// Holds the foreground check result; false means the app left the foreground, and the time
		// is then kept for shouldShowAdvert.
		isBacground = isRunningForeground();
		if (!isBacground) {
			lastBacTime = System.currentTimeMillis();
			LogTool.d("current", "切到后台");
		}
	}

	/**
	 * True when a running process with this app's process name has foreground importance.
	 */
	public boolean isRunningForeground() {
		ActivityManager am = (ActivityManager) this.getSystemService
				(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcessInfoList) {
			if (appProcessInfo.importance == ActivityManager
					.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				if (appProcessInfo.processName.equals
						(this.getApplicationInfo().processName)) {
					Log.d("current", "EntryActivity isRunningForeGround");
					return true;
				}
			}
		}
		Log.d("current", "EntryActivity isRunningBackGround");
		return false;
	}
	/**
	 * 根据判断是否需要显示广告
	 *
	 * @param n
	 * @return
	 */
	public boolean shouldShowAdvert(int n) {
		// n is in seconds, compared with milliseconds since the app went to the background.
		// Example: n = 5 and a 7000 ms absence give 5000 <= 7000, so true if this activity is also
		// on top; a 3000 ms absence gives false.
		try {
			long nowTime = System.currentTimeMillis();
			long change = nowTime - lastBacTime;
			if (n * 1000 <= change && topActivityIsThis()) {//欢迎页超过n秒，切换页面显示广告
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * 判断当前Activity是否和本地Activity一致
	 *
	 * @return
	 */
	public boolean topActivityIsThis() {
		// Only the top task is requested; its top activity is compared with this activity's
		// component.
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(1);
		if (!runningTaskInfoList.isEmpty()) {
			ComponentName cn = runningTaskInfoList.get(0).topActivity;
			ComponentName thisCn = getComponentName();
			if (cn.equals(thisCn)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * @return true竖屏
	 */
	public boolean isPortrait() {
		return 1 == getResources().getConfiguration().
				orientation;
	}
	public void advertShowFinsh() {
		//如果需要做一些操作请重写这个方法

	}

	/**
	 * 判断所传权限是否都已授予
	 * @param permissions
	 * @return
	 */
	public boolean checkPermissions(String[] permissions) {
		// Returns false at the first permission not granted; an empty array gives true.
		for (String perm : permissions) {
			boolean hasPermission = (ContextCompat.checkSelfPermission(this, perm)
					== PackageManager.PERMISSION_GRANTED);
			if (!hasPermission) {
				return hasPermission;
			}
		}
		return true;
	}

	/**
	 * 直接检查，如果未获得授权，则会询问用户
	 * @param permissions
	 * @param requestCode
	 */
	public void checkPermissions(String[] permissions, int requestCode) {
		// When every permission is already granted, onPermissionsResult runs at once with an empty
		// denied list. Otherwise only the denied ones are requested, and the answer comes through
		// onRequestPermissionsResult, whose lists then hold only those permissions.
		List<String> grantedPermissions = new ArrayList<>();
		List<String> deniedPermissions = new ArrayList<>();
		for (String perm : permissions) {
			boolean hasPermission = (ContextCompat.checkSelfPermission(this, perm)
					== PackageManager.PERMISSION_GRANTED);
			if (hasPermission) {
				grantedPermissions.add(perm);
			} else {
				deniedPermissions.add(perm);
			}
		}
		if (deniedPermissions.isEmpty()) {
			onPermissionsResult(requestCode, grantedPermissions, deniedPermissions);
		} else {
			String [] deniedPermissionArray = deniedPermissions.toArray(new String[deniedPermissions.size()]);
			ActivityCompat.requestPermissions(this,
					deniedPermissionArray, requestCode);
		}
	}

	public void onPermissionsResult(int requestCode, List<String> grantedPermissions, List<String> deniedPermissions) {
	}

	/**
	 * Before a screen opened from a push goes back: when it is the only screen left, the main
	 * screen opens, so that back does not leave the app.
	 */
	protected void getuiJump(boolean fromPush) {
		// The size check counts this activity too, so a size of one means no other screen is
		// recorded.
		if (fromPush && sAllActivitys.size() <= 1) {
			AppEngine.getInstance().getTopicHelper().gotoPage(this, TopicHelper.INTERNAL_PAGE_MAIN, null);
		}
	}

	/** Views that keep the gestures that start on them (a pager inside a scrolling page). */
	private final List<View> mLockViews = new ArrayList<>();

	public void addLockView(View view) {
		mLockViews.add(view);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = super.dispatchTouchEvent(event);
		// After the down is dispatched (which clears the flags), the parents leave the gesture alone.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			Rect bounds = new Rect();
			for (View view : mLockViews) {
				// Hidden, detached or fully clipped views are skipped; the raw touch position is
				// tested against the view's global visible rectangle.
				if (view.getParent() != null && view.isShown() && view.getGlobalVisibleRect(bounds)
						&& bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
					view.getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
		}
		return handled;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		List<String> grantedPermissions = new ArrayList<>();
		List<String> deniedPermissions = new ArrayList<>();
		// grantResults is read at the same index as permissions.
		for (int i = 0; i < permissions.length; i++) {
			String perm = permissions[i];
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				grantedPermissions.add(perm);
			} else {
				deniedPermissions.add(perm);
			}
		}
		onPermissionsResult(requestCode, grantedPermissions, deniedPermissions);
	}


}
