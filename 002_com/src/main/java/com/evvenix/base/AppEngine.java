/*
 * Process-wide singleton that holds the application and the helpers the rest of the code looks up.
 * init must run first: it stores the Application, creates the emotion, guess, strategy, download
 * and JS-version helpers, and loads emotion pictures on a background thread. Other helpers are
 * injected through setters or, for topics and user info, created lazily. User details from the
 * user helper are copied into AppContext whenever that helper is set.
 */
package com.evvenix.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evvenix.AppContext;
import com.evvenix.bean.CurrencyNameBean;
import com.evvenix.bean.FacePackageListBean;

public class AppEngine {

    /**
     * Static, so shared across the process and not tied to the singleton instance.
     */
    public static CurrencyNameBean mCurrencyNameBean;
    public static FacePackageListBean mFacePackageListBean;
    private static AppEngine sSelf = null;
    private Application mApp;
    private TopicHelper mTopicHelper;
    private UserInfoHelper mUserInfoHelper;
    private AdvertHelper advertHelper;
    private DolitHelper dolitHelper;
    private String mPackageContextName;
    private EmotionHelper mEmotionHelper;
    private GuessHelper mGuessHelper;
    private StrategyHelper mStrategyHelper;
    private DownloadHelper mDownloadHelper;
    private NotificationDownloadHelper notificationDownloadHelper;
    private JsObserveHelper mJsObserveHelper;
    private TemplateHelper templateHelper;
    public String AppSysUA;
    /**
     * Synchronized so concurrent first calls create exactly one instance.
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
     * Calling it again replaces the helpers it creates with new instances, including any
     * JsVersionHelper set before.
     */
    public void init(Application app) {
        mApp = app;
        AppContext.getInstance().setApp(mApp);
        mEmotionHelper = new EmotionHelper(mApp);
        mGuessHelper = new GuessHelper();
        mStrategyHelper = new StrategyHelper();
        mDownloadHelper = new DownloadHelper();
        jsVersionHelper = new JsVersionHelper(mApp);
        // The pictures are loaded off the calling thread, so AppContext may not have them yet when
        // init returns.
        new Thread(new Runnable() {

            @Override
            public void run() {
                AppContext.getInstance().setmEmotionsPics(mEmotionHelper.getEmotionsPics());
            }
        }).start();
    }

    /**
     * Copies id, token, device id, local data version (defaulting to "0") and, if non-empty, the
     * user's emoji into AppContext; a null helper is stored but leaves AppContext unchanged.
     */
    public void setUserHelper(UserInfoHelper helper) {
        mUserInfoHelper = helper;
        if (helper != null) {
            AppContext.getInstance().setmUserId(helper.getUserIdDefaultZero());
            AppContext.getInstance().setmUserToken(helper.getToken());
            AppContext.getInstance().setDeviceId(helper.getDeviceId());
            AppContext.getInstance().setmLocalDataVersion(helper.getExtraInfo("APP_LOCAL_DATA_VERSION", "0"));
            if (helper.getUser() != null && !TextUtils.isEmpty(helper.getUser().getEmoji())) {
                AppContext.getInstance().setmEmoji(helper.getUser().getEmoji());
            }
        }
    }

    public void setTopicHelper(TopicHelper helper) {
        mTopicHelper = helper;
    }

    public Context getApp() {
        return mApp;
    }

    /**
     * Needs init first, since mApp is null until then.
     */
    public String getPackageName() {
        return mApp.getPackageName();
    }

    public DownloadHelper getDownloadHelper() {
        return mDownloadHelper;
    }

    public TopicHelper getTopicHelper() {
        if (mTopicHelper == null) {
            mTopicHelper = new TopicHelper();
        }
        return mTopicHelper;
    }

    /**
     * Built once on first call: with no package name set it uses this app's context, otherwise a
     * context of that other package, so setPackageContext must come before the first call to take
     * effect. If the package is missing the error is printed and null is returned, and the next
     * call tries again.
     */
    public UserInfoHelper getUserInfoHelper() {
        if (mUserInfoHelper == null) {
            try {
                if (TextUtils.isEmpty(mPackageContextName)) {
                    mUserInfoHelper = new UserManager(getApp());
                } else {
                    Context c = getApp().createPackageContext(mPackageContextName, Context.CONTEXT_IGNORE_SECURITY);
                    mUserInfoHelper = new UserManager(c);
                }
                setUserHelper(mUserInfoHelper);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mUserInfoHelper;
    }

    /**
     * Unlike getUserInfoHelper this always rebuilds the helper; the given context is used only to
     * reach the named package, and with no name set the app context from init is used.
     */
    public void updateUserInfoHelper(Context c) {
        try {
            if (TextUtils.isEmpty(mPackageContextName)) {
                mUserInfoHelper = new UserManager(getApp());
            } else {
                Context context = c.createPackageContext(mPackageContextName, Context.CONTEXT_IGNORE_SECURITY);
                mUserInfoHelper = new UserManager(context);
            }
            setUserHelper(mUserInfoHelper);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package falls back to this app's own context, and AppContext is refreshed
            // from the new helper on this path too.
            mUserInfoHelper = new UserManager(getApp());
            setUserHelper(mUserInfoHelper);
        }
    }
    /**
     * Read only when a user helper is built, so changing it has no effect on one already created.
     */
    public void setPackageContext(String name) {
        mPackageContextName = name;
    }

    public EmotionHelper getEmotionHelper() {
        return mEmotionHelper;
    }

    public GuessHelper getGuessHelper() {
        return mGuessHelper;
    }

    public StrategyHelper getmStrategyHelper() {
        return mStrategyHelper;
    }

    /**
     * Null until setAdvertHelper is called; AdvertHelper.addClickPostion checks for that.
     */
    public AdvertHelper getAdvertHelper() {
        return advertHelper;
    }

    public void setAdvertHelper(AdvertHelper advertHelper) {
        this.advertHelper = advertHelper;
    }

    public DolitHelper getDolitHelper() {
        return dolitHelper;
    }

    public void setDolitHelper(DolitHelper dolitHelper) {
        this.dolitHelper = dolitHelper;
    }

    public NotificationDownloadHelper getNotificationDownloadHelper() {
        return notificationDownloadHelper;
    }

    public void setNotificationDownloadHelper(NotificationDownloadHelper notificationDownloadHelper) {
        this.notificationDownloadHelper = notificationDownloadHelper;
    }

    public void setJsObserveHelper(JsObserveHelper jsObserverHelper) {
          this.mJsObserveHelper = jsObserverHelper;
    }

    public JsObserveHelper getJsObserveHelper() {
        return mJsObserveHelper;
    }

    public TemplateHelper getTemplateHelper() {
        return templateHelper;
    }

    public void setTemplateHelper(TemplateHelper templateHelper) {
        this.templateHelper = templateHelper;
    }
    /**
     * Created in init; the setter can replace it afterwards.
     */
    private JsVersionHelper jsVersionHelper;
    public JsVersionHelper getJsVersionHelper() {
        return jsVersionHelper;
    }
    public void setJsVersionHelper(JsVersionHelper jsVersionHelper) {
        this.jsVersionHelper = jsVersionHelper;
    }

    public String getAppSysUA() {
        return AppSysUA;
    }

    public void setAppSysUA(String appSysUA) {
        AppSysUA = appSysUA;
    }

}
