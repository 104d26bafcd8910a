/*
 * Holds a static day/night flag and applies night-mode visuals. setThemeView adds a translucent
 * overlay view to the window of the activities named in activitySet, and only while the flag is
 * set. The remaining methods set one background, colour or image resource on many views, given
 * either directly or as ids under a parent view.
 */
package com.evvenix.base;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

public class DayNightManager {

	/**
	 * Used as an ARGB colour, so the overlay is a partly transparent black laid over the page.
	 */
	public final static int NIGHT_BACKGROUND = 0x99000000;
	private static boolean isNight = false;
	
	/**
	 * Matched against getSimpleName(), so any activity with one of these simple names gets the
	 * overlay, whatever its package.
	 */
	private static Set<String> activitySet;
	
	static{
	    activitySet = new HashSet<String>();
	    activitySet.add("ChangeVideoDownloadPathActivity");
	    activitySet.add("GameManagerActivity");
	    activitySet.add("VideoDownloadManagerFolderActivity");
	}

	public static boolean isNight() {
		return isNight;
	}

	public static void setIsNight(boolean isNight) {
		DayNightManager.isNight = isNight;
	}

	/**
	 * 在日夜模式切换时记录当前的状态
	 * @param isNight
	 */
	public static void saveTheme(boolean isNight) {
		DayNightManager.isNight = isNight;
	}

	/**
	 * 夜间模式下为指定页面添加蒙板覆盖
	 * @param activity
	 */
	public static void setThemeView(Activity activity) {
		// Each call adds a new overlay view on top of the decor view, which is cast to
		// FrameLayout. Two calls stack two layers, and clearing the flag later does not remove a
		// layer already added.
		if (isNight && activity != null && activitySet.contains(activity.getClass().getSimpleName())) {
			View v = new View(activity);
			v.setBackgroundColor(NIGHT_BACKGROUND);
			((FrameLayout)activity.getWindow().getDecorView()).addView(v);
		}
	}

	/**
	 * 统一修改背景
	 * @param resId
	 * @param v
	 */
	public static void setBackgroundResource(int resId, View... v) {
		for (int i = 0; i < v.length; i++) {
			v[i].setBackgroundResource(resId);
		}
	}

	/**
	 * 统一修改背景
	 * @param resId
	 * @param parent
	 * @param vId
	 */
	public static void setBackgroundResource(int resId, View parent,
			int... vId) {
		// Each id is looked up under the parent, and every match gets the same resource.
		for (int i = 0; i < vId.length; i++) {
			parent.findViewById(vId[i]).setBackgroundResource(resId);
		}
	}

	/**
	 * 统一修改背景颜色
	 * @param color
	 * @param v
	 */
	public static void setBackgroundColor(int color, View... v) {
		for (int i = 0; i < v.length; i++) {
			v[i].setBackgroundColor(color);
		}
	}

	/**
	 * 统一修改背景颜色
	 * @param color
	 * @param parent
	 * @param vId
	 */
	public static void setBackgroundColor(int color, View parent, int... vId) {
		for (int i = 0; i < vId.length; i++) {
			parent.findViewById(vId[i]).setBackgroundColor(color);
		}
	}

	/**
	 * imageview统一修改前景
	 * @param resId
	 * @param parent
	 * @param vId
	 */
	public static void setImageResource(int resId, View parent, int... vId) {
		// Each view found by id is cast to ImageView, so the ids must refer to ImageViews.
		for (int i = 0; i < vId.length; i++) {
			((ImageView) parent.findViewById(vId[i]))
					.setImageResource(resId);
		}
	}
}
