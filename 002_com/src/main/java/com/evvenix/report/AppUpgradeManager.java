package com.evvenix.report;

import android.app.Activity;

import com.evvenix.UMengAgent;

/**
 * The app's update check, through the update service (UMengAgent): a manual check tells its
 * outcome, an automatic one speaks only of an update. A channel's market may check instead
 * (setBaiduManager).
 */
public class AppUpgradeManager {
    private static AppUpgradeManager sInstance;
    private IBaiduMarketManager mBaiduManager;

    public interface AppUdateListener {
        void isUpdating(boolean updating);
    }

    /** A market's own update check. */
    public interface IBaiduMarketManager {
        void baiduCheckUpdate();
    }

    public static synchronized AppUpgradeManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppUpgradeManager();
        }
        return sInstance;
    }

    public void setBaiduManager(IBaiduMarketManager manager) {
        mBaiduManager = manager;
    }

    public IBaiduMarketManager getBaiduManager() {
        return mBaiduManager;
    }

    public void checkUpdate(Activity activity, AppUdateListener listener, boolean manual) {
        if (manual) {
            UMengAgent.updateManual(activity);
        } else {
            UMengAgent.update(activity);
        }
        listener.isUpdating(false);
    }
}
