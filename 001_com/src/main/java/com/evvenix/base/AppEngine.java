/*
 * Process-wide singleton that creates and hands out the app's helper objects and copies user state
 * into AppContext. init(Application) must run first: it stores the Application, creates the
 * emotion, guess, strategy and download helpers, and copies the emotion pictures into AppContext.
 * The user helper is either set from outside or created lazily as a UserManager. If
 * setPackageContext has supplied a package name, that UserManager reads through the other
 * package's context. Each time a helper is set, setUserHelper copies the user id, token, local
 * data version, device id and emoji into AppContext.
 */
package com.evvenix.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evvenix.AppContext;
import com.evvenix.bean.CurrencyNameBean;
import com.evvenix.bean.FacePackageListBean;

/**
 * 工程应用全局单例，管理App内各具体引擎实例。
 */
public class AppEngine {

    private static AppEngine sSelf = null;
    private EmotionHelper mEmotionHelper;
    private GuessHelper mGuessHelper;
    private StrategyHelper mStrategyHelper;
    private DownloadHelper mDownloadHelper;
    private AdvertHelper advertHelper;
    private NotificationDownloadHelper notificationDownloadHelper;
    private String mPackageContextName;


    private UserInfoHelper mUserInfoHelper;
    private TopicHelper mTopicHelper;
    private Application mApp;

    /**
     * Public static beans shared across the app; nothing in this class assigns them.
     */
    public static FacePackageListBean mFacePackageListBean;
    public static CurrencyNameBean mCurrencyNameBean;

    /**
     * The instance is created lazily on first call; synchronized so that concurrent first calls
     * share one instance.
     */
    public static synchronized AppEngine getInstance() {
        if (sSelf == null) {
            sSelf = new AppEngine();
        }
        return sSelf;
    }

    private AppEngine() {

    }

    /**
     * getApp, getPackageName and the user-helper methods use mApp, so they depend on this having
     * run first.
     */
    public void init(Application app) {
        this.mApp = app;
        AppContext.getInstance().setApp(mApp);
        mEmotionHelper = new EmotionHelper(app);
        mGuessHelper = new GuessHelper();
        mStrategyHelper = new StrategyHelper();
        mDownloadHelper = new DownloadHelper();
        AppContext.getInstance().setmEmotionsPics(mEmotionHelper.getEmotionsPics());
    }

    /**
     * 设置userinfoHelper
     *
     * @param helper
     */
    public void setUserHelper(UserInfoHelper helper) {
        // A null helper is stored, but AppContext is left unchanged and keeps its earlier user
        // values.
        this.mUserInfoHelper = helper;
        if (mUserInfoHelper != null) {
            AppContext.getInstance().setmUserId(mUserInfoHelper.getUserIdDefaultZero());
            AppContext.getInstance().setmUserToken(mUserInfoHelper.getToken());
            // When no local data version is stored, "0" is used.
            AppContext.getInstance().setmLocalDataVersion(mUserInfoHelper.getExtraInfo("APP_LOCAL_DATA_VERSION", "0"));
            AppContext.getInstance().setDeviceId(mUserInfoHelper.getDeviceId());

            // The emoji is copied only when the user exists and has a non-empty emoji; otherwise
            // AppContext keeps its previous value.
            if (mUserInfoHelper.getUser() != null && !TextUtils.isEmpty(mUserInfoHelper.getUser().getEmoji())) {
                AppContext.getInstance().setmEmoji(mUserInfoHelper.getUser().getEmoji());
            }

        }
    }

    /**
     * 设置topichelper
     *
     * @param helper
     */
    public void setTopicHelper(TopicHelper helper) {
        this.mTopicHelper = helper;
    }

    public Context getApp() {
        return mApp;
    }

    public String getPackageName() {
        return mApp.getPackageName();
    }

    public DownloadHelper getDownloadHelper() {
        return mDownloadHelper;
    }

    /**
     * Created lazily with the default constructor if no helper was set.
     */
    public TopicHelper getTopicHelper() {
        if (mTopicHelper == null) {
            mTopicHelper = new TopicHelper();
        }
        return mTopicHelper;
    }

    /**
     * 获取userinfohelper
     *
     * @return
     */
    public UserInfoHelper getUserInfoHelper() {
        // If the named package is not installed, the exception is only printed and null is
        // returned; the field stays null, so the next call tries again.
        if (mUserInfoHelper == null) {
            try {
                if(TextUtils.isEmpty(mPackageContextName)){
                    mUserInfoHelper = new UserManager(getApp());
                }else{
                    Context friendContext = getApp().createPackageContext(mPackageContextName, Context.CONTEXT_IGNORE_SECURITY);
                    mUserInfoHelper = new UserManager(friendContext);
                }
                setUserHelper(mUserInfoHelper);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return mUserInfoHelper;
    }

    /**
     * Always rebuilds the helper. A missing package falls back to this app's context, and
     * AppContext is refreshed from the new helper on that path too.
     */
    public void updateUserInfoHelper(Context context) {
        try {
            if(TextUtils.isEmpty(mPackageContextName)){
                mUserInfoHelper = new UserManager(getApp());
            }else{
                // The package context is created from the caller's context, not from mApp as in
                // getUserInfoHelper.
                Context friendContext = context.createPackageContext(mPackageContextName, Context.CONTEXT_IGNORE_SECURITY);
                mUserInfoHelper = new UserManager(friendContext);

            }
            setUserHelper(mUserInfoHelper);
        } catch (PackageManager.NameNotFoundException e) {
            // When the named package is missing, the helper is rebuilt on this app's own context
            // and AppContext is still refreshed.
            mUserInfoHelper = new UserManager(getApp());
            setUserHelper(mUserInfoHelper);
        }
    }

    public void setPackageContext(String mPackageContext) {
        this.mPackageContextName = mPackageContext;
    }

    /**
     * 返回表情帮助类的实例
     *
     * @return
     */
    public EmotionHelper getEmotionHelper() {
        return mEmotionHelper;
    }

    /**
     * 返回猜题的帮助类
     *
     * @return
     */
    public GuessHelper getGuessHelper() {
        return mGuessHelper;
    }

    public StrategyHelper getmStrategyHelper() {
        return mStrategyHelper;
    }

    /**
     * The advert and notification helpers are never created here; they stay null until their
     * setters are called.
     */
    public AdvertHelper getAdvertHelper() {
        return advertHelper;
    }

    public void setAdvertHelper(AdvertHelper advertHelper) {
        this.advertHelper = advertHelper;
    }

    public NotificationDownloadHelper getNotificationDownloadHelper() {
        return notificationDownloadHelper;
    }

    public void setNotificationDownloadHelper(NotificationDownloadHelper notificationDownloadHelper) {
        this.notificationDownloadHelper = notificationDownloadHelper;
    }


}
