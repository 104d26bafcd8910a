package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for a platform of the share SDK (WeChat, QQ, Weibo, ...; the SDK is not served and the
 * platforms are not rebuilt). share takes the content, which no platform receives, and reports
 * onComplete; showUser signs in with the platform's stand-in account (a fixed id and name, a fresh
 * token) and reports onComplete; removeAccount signs out. Reports come later on the main thread.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public boolean isAuthValid() {
        return mDb.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        mDb.set(null, null, null);
    }

    public void share(ShareParams params) {
        report(ACTION_SHARE);
    }

    public void showUser(String account) {
        mDb.set(mName.toLowerCase(Locale.US) + "_user", UUID.randomUUID().toString(), mName + " user");
        report(ACTION_USER_INFOR);
    }

    private void report(final int action) {
        final PlatformActionListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, new HashMap<String, Object>());
                }
            }
        });
    }

    /** What is shared. */
    public static class ShareParams {
        private final HashMap<String, Object> mParams = new HashMap<String, Object>();

        public void setTitle(String title) {
            mParams.put("title", title);
        }

        public void setText(String text) {
            mParams.put("text", text);
        }

        public void setTitleUrl(String titleUrl) {
            mParams.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            mParams.put("url", url);
        }

        public void setImageData(Bitmap imageData) {
            mParams.put("imageData", imageData);
        }

        public void setSite(String site) {
            mParams.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            mParams.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            mParams.put("shareType", shareType);
        }
    }
}
