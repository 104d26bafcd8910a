package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the share SDK's listener of a platform's share or sign-in (action is
 * Platform.ACTION_*).
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
