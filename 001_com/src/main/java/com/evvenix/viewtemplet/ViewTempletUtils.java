/*
 * Caches view templet definitions from two JSON config texts in static maps, each loaded lazily on
 * its first lookup. One map is keyed by templet id, and the root templet is remembered while it is
 * filled; the other is keyed by templet name for search. Screen helpers read the display metrics
 * that the adapters use to size their cells.
 */
package com.evvenix.viewtemplet;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.StringUtils;

import java.util.HashMap;

public class ViewTempletUtils {

	/**
	 * Created before parsing, so a failed parse leaves it empty rather than null, and it is not
	 * reloaded afterwards.
	 */
	private static HashMap<String, ViewTempletListBean.ViewTemplet> mViewTempletMap;
	/**
	 * Keyed by view templet name; a later entry with the same name replaces an earlier one.
	 */
	private static HashMap<String, ViewTempletListBean.ViewTemplet> mSearchMap;
	private static String version;
	/**
	 * The last templet in the config whose parent id is "0".
	 */
	private static ViewTempletListBean.ViewTemplet mFirstViewTemplet;

	public static ViewTempletListBean.ViewTemplet getViewTemplet(
			Context mContext, String id) {
		ViewTempletListBean.ViewTemplet mTemplet;
		// A null or empty id returns null without loading the config.
		if (TextUtils.isEmpty(id)) {
			mTemplet = null;
		} else {
			if (mViewTempletMap == null) {
				initViewTempletMap(mContext);
			}
			mTemplet = mViewTempletMap.get(id);
		}
		return mTemplet;
	}

	public static ViewTempletListBean.ViewTemplet getSearchTemplet(
			Context mContext, String templetName) {
		ViewTempletListBean.ViewTemplet mTemplet = null;
		if (!TextUtils.isEmpty(templetName)) {
			if (mSearchMap == null) {
				initSearchMap(mContext);
			}
			if (mSearchMap != null) {
				mTemplet = mSearchMap.get(templetName);
			}
		}
		return mTemplet;
	}

	public static ViewTempletListBean.ViewTemplet getFirstTemplet(
			Context mContext) {
		// If no templet has parent id "0", this stays null and every call reloads the config.
		if (mFirstViewTemplet == null)
			initViewTempletMap(mContext);
		return mFirstViewTemplet;
	}

	/**
	 * Any exception, such as a missing file or a templet with a null parent id, is swallowed; the
	 * map keeps the entries added before it.
	 */
	private static void initViewTempletMap(Context mContext) {
		try {
			mViewTempletMap = new HashMap<String, ViewTempletListBean.ViewTemplet>();
			String tempStr = FileUtils.getTextFromLocal(mContext,
					"config/viewTempletConfig.json");
			ViewTempletListBean mViewTempletBean = (ViewTempletListBean) StringUtils
					.parseJsonObject(tempStr, ViewTempletListBean.class);
			if (mViewTempletBean != null && mViewTempletBean.getData() != null) {
				for (ViewTempletListBean.ViewTemplet mViewTemplet : mViewTempletBean
						.getData()) {
					mViewTempletMap.put(mViewTemplet.getId(), mViewTemplet);
					if (mViewTemplet.getParentId().equals("0")) {
						// Overwritten on each match, so the last root in the list wins.
						mFirstViewTemplet = mViewTemplet;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	private static void initSearchMap(Context mContext) {
		try {
			mSearchMap = new HashMap<String, ViewTempletListBean.ViewTemplet>();
			String tempStr = FileUtils.getTextFromLocal(mContext,
					"config/searchConfig.json");
			ViewTempletListBean mViewTempletBean = (ViewTempletListBean) StringUtils
					.parseJsonObject(tempStr, ViewTempletListBean.class);
			if (mViewTempletBean != null && mViewTempletBean.getData() != null) {
				for (ViewTempletListBean.ViewTemplet mViewTemplet : mViewTempletBean
						.getData()) {
					mSearchMap.put(mViewTemplet.getViewTempletName(),
							mViewTemplet);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取屏幕的宽度 px
	 */
	public static int getScreenWidth(Activity context) {
		int width = 0;
		// A null activity gives 0.
		if (context != null) {
			Display display = context.getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			width = dm.widthPixels;
		}
		return width;
	}

	/**
	 * 获取屏幕的高度 px
	 */
	public static int getScreenHeight(Activity context) {
		int height = 0;
		// A null activity gives 0.
		if (context != null) {
			Display display = context.getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			height = dm.heightPixels;
		}
		return height;
	}

	// 计算textview宽度
	public static int getTextWidth(Context mContext, int catnum) {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Integer division of the screen width: 1080 px over 3 gives 360. A catnum of 0 throws
		// ArithmeticException.
		int textWidth = dm.widthPixels / catnum;
		return textWidth;
	}

}
