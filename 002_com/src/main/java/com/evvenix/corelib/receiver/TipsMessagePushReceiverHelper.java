/*
 * Turns a push message's JSON text into an in-app action chosen by its "type" field. handlePushMsg
 * parses the text and stores the context in the static mContext. For types "0" and "1" it
 * broadcasts unread counts, for type "2" it toasts the "msg" field, and for the rest it pulls an
 * id out of the payload and hands it to showNotification. showNotification reads mContext, so it
 * depends on handlePushMsg having set it first. It asks isAppAlive whether a process named after
 * the package is running, builds either a blank intent or the package launch intent, and then
 * points it at the activity matching the type.
 */
package com.evvenix.corelib.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.module.guess.ui.activity.MyGuessActivity;
import com.evvenix.module.sns.news.NewsDetailActivity;
import com.evvenix.module.sns.videolive.VideoLiveCommentsActivity;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.task.ui.activity.TaskDetailActivity;
import com.evvenix.task.ui.activity.UserTaskActivity;
import com.evvenix.wallet.ui.activity.MyExploreActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推推送消息处理类
 */
public class TipsMessagePushReceiverHelper {

	// 0是专题；1是公告
	public static final String PUSH_TYPE_TOPIC = "0";
	public static final String PUSH_TYPE_ANNOUNCEMENT = "1";
	// 2是任务消息
	public static final String PUSH_TYPE_TASK_MSG = "2";
	// 通知栏接口：3是视频 4新闻
	public static final String PUSH_TYPE_VIDEO_LIVE = "3";
	public static final String PUSH_TYPE_NEWS = "4";
	public static final String PUSH_TYPE_TASK = "5";
	public static final String PUSH_TYPE_START_APP = "7";
	
	/**
	 * Both reward types take their user id from the nested "custom_content" object and open
	 * MyExploreActivity without passing the id on.
	 */
	public static final String PUSH_TYPE_GET_REWARD = "151";
	public static final String PUSH_TYPE_SEND_REWARD = "152";
	
	public static final String PUSH_TYPE_EXCHANGE = "157";
	
	/**
	 * The guess type carries its id inside "custom_content", and showNotification forwards it as
	 * the "sort" extra.
	 */
	public static final String PUSH_TYPE_GUESS = "160";
	private static final String VIDEO_LIVE_ANCHOR = "anchor_name";
	/**
	 * Overwritten on every handlePushMsg call; showNotification uses this last-stored context to
	 * start activities and to run the running-process check.
	 */
	private static Context mContext;

	/**
	 * 处理推送消息
	 */
	public static void handlePushMsg(Context context, String msg) {
		String temp  = new String(msg);
		JSONObject json = null;
		// type starts empty, so a payload that fails to parse equals no constant and falls through
		// every branch without acting.
		String type = "";
		String gameAlias = null;
		try {
			json = new JSONObject(temp);
			// type is read before game_alias, so a payload without game_alias still routes by
			// type, just with gameAlias left null.
			type = json.getString("type");
			 gameAlias = json.getString("game_alias");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mContext = context;
		// 处理透传消息----------------------------------------------------------------------------
		if (PUSH_TYPE_TOPIC.equals(type) || PUSH_TYPE_ANNOUNCEMENT.equals(type)) {
			Intent intent = new Intent();
			// Package and action are both set to the app's package name, so only receivers inside
			// this app registered for that action get the broadcast.
			intent.setPackage(AndroidApiUtils.getPackageName(context
					.getApplicationContext()));
			intent.setAction(AndroidApiUtils.getPackageName(context));
			intent.putExtra("isUpData", true);
			intent.putExtra("getui", true);
			if(json != null){
				try {
					// If any count key is missing, the JSONException skips the remaining extras,
					// including game_alias, but the broadcast below is still sent.
					intent.putExtra("totalNum", json.getString("totalNum"));
					intent.putExtra("imNum", json.getString("imNum"));
					intent.putExtra("notificationNum", json.getString("notificationNum"));
					intent.putExtra("announcementNum", json.getString("announcementNum"));
					intent.putExtra("game_alias", gameAlias);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			context.sendBroadcast(intent);
			// 任务消息，用toast显示
		} else if (PUSH_TYPE_TASK_MSG.equals(type)) {
			showTaskMessage(context, temp);
			// 处理通知栏消息----------------------------------------------------------------------------
		} else {
			if (PUSH_TYPE_VIDEO_LIVE.equals(type)) {
				String liveId = null;
				try {
					// The live room id becomes the id argument, which showNotification stores as
					// "room_id" for VideoLiveCommentsActivity.
					liveId = json.getString("room_id");
					showNotification(context, type, liveId,gameAlias);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (PUSH_TYPE_NEWS.equals(type)) {
				String topicId = null;
				try {
					topicId = json.getString("id");
					showNotification(context, type, topicId,gameAlias);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (PUSH_TYPE_GET_REWARD.equals(type) || PUSH_TYPE_SEND_REWARD.equals(type)) {
				try {
					// An empty user_id shows nothing, and a missing custom_content or user_id
					// lands in the catch.
					JSONObject jsonObject = json.getJSONObject("custom_content");
					if (null != jsonObject) {
						String id = jsonObject.getString("user_id");
						if (!TextUtils.isEmpty(id)) {
							Intent toTargetIntent = new Intent(mContext, MyExploreActivity.class);
							toTargetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							toTargetIntent.putExtra("GetuiReceiver",true);
							showNotification(context, type, id,gameAlias);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (PUSH_TYPE_TASK.equals(type)) {
				try {
					String platform = json.getString("platform");
					// Only platform "1" passes the payload id; any other platform passes "", which
					// showNotification maps to the task list rather than a single task.
					if("1".equals(platform)) {
						String id = json.getString("id");
						showNotification(context, type, id,gameAlias);
					}else {
						showNotification(context, type, "",gameAlias);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (PUSH_TYPE_GUESS.equals(type)) {
				try {
					JSONObject jsonObject = (JSONObject) json.get("custom_content");
					String id = jsonObject.getString("id");
					showNotification(context, type, id,gameAlias);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(PUSH_TYPE_START_APP.equals(type)) {
				try {
					String id = json.getString("id");
					showNotification(context, type, id,gameAlias);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(PUSH_TYPE_EXCHANGE.equals(type)){
				try {
					JSONObject jsonObject = json.getJSONObject("custom_content");
					if(null != jsonObject){
						String userId = jsonObject.getString("user_id");
						if(!TextUtils.isEmpty(userId)){
							Intent toTargetIntent = new Intent(mContext, MyExploreActivity.class);
							toTargetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							toTargetIntent.putExtra("GetuiReceiver", true);
							showNotification(context, PUSH_TYPE_EXCHANGE, userId,gameAlias);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if ("200".equals(type)) {
				// Types "200", "162" and "161" are handed, with the parsed JSON, to
				// ThroughMessagePushReceiverHelper.checkShowNotification.
				ThroughMessagePushReceiverHelper.checkShowNotification(json, type);
			}else if ("162".equals(type)) {
				ThroughMessagePushReceiverHelper.checkShowNotification(json, type);
			}else if ("161".equals(type)) {
				ThroughMessagePushReceiverHelper.checkShowNotification(json, type);
			}
		}
	}

	/**
	 * Parses the raw text a second time to get "msg"; if parsing or the key fails, no toast is
	 * posted.
	 */
	private static void showTaskMessage(Context context, String msg) {
		JSONObject json = null;
		String temp;
		try {
			json = new JSONObject(msg);
			temp = json.getString("msg");
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// The toast needs a Looper on its thread. The main looper serves it.
					ToastUtil.showToast(context, temp);
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param game_alias 当前游戏
	 */
	private static void showNotification(Context context, String type, String id,String game_alias) { 
		// The running check decides the intent's base: a blank intent when the app process exists,
		// otherwise the package's launch intent.
		if (isAppAlive(mContext, mContext.getPackageName())) {

			Intent toTargetIntent = new Intent();
			toTargetIntent.setPackage(AndroidApiUtils.getPackageName(context.getApplicationContext()));
			// NEW_TASK is needed because mContext may not be an activity, and starting an activity
			// from such a context requires it.
			toTargetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			toTargetIntent.putExtra("GetuiReceiver",true);
			if (PUSH_TYPE_NEWS.equals(type)) { // 新闻
				toTargetIntent.setClass(mContext, NewsDetailActivity.class);
				toTargetIntent.putExtra("topic_id", id);
				toTargetIntent.putExtra("pos", 0);
				toTargetIntent.putExtra("from", "from_getui");
				toTargetIntent.putExtra("game_alias", game_alias);
			} else if (PUSH_TYPE_GET_REWARD.equals(type)||PUSH_TYPE_SEND_REWARD.equals(type)) {
				toTargetIntent.setClass(mContext, MyExploreActivity.class);
			}else if (PUSH_TYPE_VIDEO_LIVE.equals(type)){ //视频
				toTargetIntent.setClass(mContext,VideoLiveCommentsActivity.class);
				toTargetIntent.putExtra("room_id", id);
				toTargetIntent.putExtra("start_from", "GetuiReceiver");
			}else if(PUSH_TYPE_TASK.equals(type)) { // 任务列表
				// Example: id "" or "0" opens UserTaskActivity; id "42" opens TaskDetailActivity
				// with game_id "42" and is_tips true.
				if(TextUtils.isEmpty(id) || "0".equals(id)){
					toTargetIntent.setClass(mContext,UserTaskActivity.class);
				}else{
					toTargetIntent.putExtra("is_tips", true);
					toTargetIntent.setClass(mContext,TaskDetailActivity.class);
					toTargetIntent.putExtra("game_id", id);
				}
			}else if(PUSH_TYPE_GUESS.equals(type)){
				toTargetIntent.putExtra("includ_last", "1");
				toTargetIntent.putExtra("sort", "" + id);
				toTargetIntent.setClass(mContext, MyGuessActivity.class);
			}else if(PUSH_TYPE_START_APP.equals(type)){
				toTargetIntent.setClass(mContext, MainActivity.class);
			}else if(PUSH_TYPE_EXCHANGE.equals(type)){
				toTargetIntent.putExtra("type","exchange");
				toTargetIntent.setClass(mContext, MyExploreActivity.class);
			}
			mContext.startActivity(toTargetIntent);
		} else {

			// setClass in the branches below replaces the launch intent's target; a type with no
			// branch keeps the launcher activity as its target.
			Intent toTargetIntent = mContext.getPackageManager()
					.getLaunchIntentForPackage(mContext.getPackageName());
			toTargetIntent.setPackage(AndroidApiUtils.getPackageName(context.getApplicationContext()));
			// setFlags replaces the launch intent's own flags; RESET_TASK_IF_NEEDED joins NEW_TASK
			// so the app's task is reset if needed as it is brought forward.
			toTargetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			if (PUSH_TYPE_NEWS.equals(type)) {
				toTargetIntent.setClass(mContext, NewsDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("topic_id", id);
				bundle.putInt("pos", 0);
				bundle.putString("from", "from_getui");
				bundle.putString("game_alias", game_alias);
				// The news extras go on the intent itself, where NewsDetailActivity reads them.
				toTargetIntent.putExtras(bundle);
			} else if (PUSH_TYPE_GET_REWARD.equals(type) || PUSH_TYPE_SEND_REWARD.equals(type)) {
				toTargetIntent.setClass(mContext, MyExploreActivity.class);
				toTargetIntent.putExtra("GetuiReceiver",true);
			}else if (PUSH_TYPE_VIDEO_LIVE.equals(type)){ //视频
				toTargetIntent.setClass(mContext,VideoLiveCommentsActivity.class);
				toTargetIntent.putExtra("room_id", id);
				toTargetIntent.putExtra("start_from", "GetuiReceiver");
			}else if(PUSH_TYPE_TASK.equals(type)) { // 任务列表
				if(TextUtils.isEmpty(id) || "0".equals(id)){
					toTargetIntent.setClass(mContext,UserTaskActivity.class);
				}else{
					toTargetIntent.putExtra("is_tips", true);
					toTargetIntent.setClass(mContext,TaskDetailActivity.class);
					toTargetIntent.putExtra("game_id", id);
				}

			}else if(PUSH_TYPE_GUESS.equals(type)){
				toTargetIntent.putExtra("includ_last", "1");
				toTargetIntent.putExtra("sort", "" + id);
				toTargetIntent.setClass(mContext, MyGuessActivity.class);
			}else if(PUSH_TYPE_START_APP.equals(type)){
				toTargetIntent.setClass(mContext, MainActivity.class);
			}else if(PUSH_TYPE_EXCHANGE.equals(type)){
				toTargetIntent.putExtra("type","exchange"); 
				toTargetIntent.setClass(mContext, MyExploreActivity.class);
			}
			mContext.startActivity(toTargetIntent);
		}
	}
	
	/**
	 * Returns true only when a running process name equals packageName exactly, so a process named
	 * with a suffix such as ":push" does not count.
	 */
	public static boolean isAppAlive(Context context, String packageName) {
        boolean isAppRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).processName.equals(packageName)) {
                isAppRunning = true;
                Log.i("NotificationLaunch", String.format("the %s is running, isAppAlive return true", packageName));
                break;
            }
        }
        if (!isAppRunning) {
            Log.i("NotificationLaunch", String.format("the %s is not running, isAppAlive return false", packageName));
        }
        return isAppRunning;
    }
}
