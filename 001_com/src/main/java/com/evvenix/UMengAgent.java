/*
 * Thin static wrappers over the Umeng SDKs for analytics, app updates, feedback and a network data
 * cache. The activity and fragment page methods name each page by the runtime class's simple name,
 * so a start and its matching end must come from the same class. The two update methods turn off
 * the SDK's automatic popup and register a listener that decides, by status code, whether to show
 * the update dialog or a toast. fetchNativeJson gives null when offline; otherwise it reads the
 * cache through NetCacheDBTask.
 */
package com.evvenix;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.evvenix.database.NetCacheDBTask;
import com.evvenix.support.component.R;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UMengAgent {
    /**
     * 更新友盟在线参数
     *
     * @param context
     */
    public static void updateOnlineConfig(Context context) {
        MobclickAgent.updateOnlineConfig(context);
    }

    /**
     * activity的onResume调用
     *
     * @param context
     */
    public static void onResume(Context context) {
        // The page start is recorded before the session resume, and onPause ends the page in the
        // reverse order, so each onResume should be paired with onPause on the same activity.
        MobclickAgent.onPageStart(context.getClass().getSimpleName());
        MobclickAgent.onResume(context);
    }

    /**
     * activity的onPause调用
     *
     * @param context
     */
    public static void onPause(Context context) {
        // Ends the page opened by onResume; the name must match, so this must be called with the
        // same activity instance's class.
        MobclickAgent.onPageEnd(context.getClass().getSimpleName());
        MobclickAgent.onPause(context);
    }

    /**
     * Counts an event (a tap, a choice) under its id.
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Counts an event with a label, the second level of the event.
     */
    public static void onEventSecond(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    // ////////////////////////////////////////////////////////////////Fragment///////////////////////////////////////////////////////////////////////////

    /**
     * Fragment的页面统计，以Fragment的类名作为页面名
     *
     * @param fragment
     */
    public static void onFragmentResume(Fragment fragment) {
        // Only the page is recorded here; the session calls MobclickAgent.onResume/onPause stay
        // with the activity wrappers above.
        MobclickAgent.onPageStart(fragment.getClass().getSimpleName());
    }

    /**
     * Fragment的页面统计，以Fragment的类名作为页面名
     *
     * @param fragment
     */
    public static void onFragmentPause(Fragment fragment) {
        MobclickAgent.onPageEnd(fragment.getClass().getSimpleName());
    }

    // ////////////////////////////////////////////////////////////////友盟更新///////////////////////////////////////////////////////////////////////////

    /**
     * 自动更新，有更新时弹出更新对话框
     *
     * @param context
     */
    public static void update(final Context context) {
        // Whole-package updates are requested, and the popup is switched off so the listener below
        // chooses what to show.
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.update(context);
        // Lets the check run on any network, not only Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // In this automatic path only status 0 shows the dialog; the statuses for no
                // update, no Wi-Fi and timeout are ignored silently.
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                        break;
                    case 1: // has no update
                        break;
                    case 2: // none wifi
                        break;
                    case 3: // time out
                        break;
                }
            }

        });
    }

    /**
     * 手动检查更新，并提示检查结果
     *
     * @param context
     */
    public static void updateManual(final Context context) {
        // Unlike update(), the Wi-Fi-only setting is not set here, so the value last set on
        // UmengUpdateAgent applies.
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.update(context);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    // Each status gives the user feedback: the dialog for 0 and 2, a toast for 1,
                    // and the not-connected string for 3.
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                        break;
                    case 1: // has no update
                        ToastUtil.showToast(context, "已经是最新的了");
                        break;
                    case 2: // none wifi
                        UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                        break;
                    case 3: // time out
                        ToastUtil.showToast(context, context.getString(R.string.NETWORK_NOT_CONNECTED));
                        break;
                }
            }

        });
    }

    // ////////////////////////////////////////////////////////////////友盟反馈///////////////////////////////////////////////////////////////////////////

    public static void feedback(Context context) {
        // A new FeedbackAgent is built on each call and opens the SDK's feedback screen.
        FeedbackAgent agent = new FeedbackAgent(context);
        agent.startFeedbackActivity();
    }

    // ////////////////////////////////////////////////////////////////网络数据缓存///////////////////////////////////////////////////////////////////////////

    /**
     * 获取网络缓存数据
     *
     * @param keySource
     * @param time
     * @return 缓存数据，无网络时为null
     */
    @SuppressWarnings("unused")
    public static String fetchNativeJson(String keySource, int time, Context context) {

        // Offline callers get null before the cache is read, so null here means no network, not a
        // cache miss.
        if (!NetworkUtils.isConnect(context)) {
            return null;
        }

        String cacheKey = keySource.toString();

        // The key and the time are passed to the cache lookup as given; their meaning is decided
        // by NetCacheDBTask.
        String responseStr = NetCacheDBTask.getCache(cacheKey, time, context);

        // On a null or empty cache result, the value in responseNetworkStr is saved under the same
        // key and becomes the return value.
        if (TextUtils.isEmpty(responseStr)) {

            String responseNetworkStr = "";

            /**
             * 缓存为空时保存并返回该数据
             */
            if (responseNetworkStr != null) {

                responseStr = responseNetworkStr;

                NetCacheDBTask.saveCache(cacheKey, responseStr, context);
            }
        }

        return responseStr;
    }
}
