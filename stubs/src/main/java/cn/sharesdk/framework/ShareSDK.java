package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the share SDK's entry (the SDK is not served; the platforms are not rebuilt): one
 * stand-in Platform per name, kept while the process lives.
 */
public class ShareSDK {
    private static HashMap<String, Platform> sPlatforms;

    public static synchronized Platform getPlatform(String name) {
        if (sPlatforms == null) {
            sPlatforms = new HashMap<String, Platform>();
        }
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            sPlatforms.put(name, platform);
        }
        return platform;
    }
}
