package constants;

/**
 * The app's ids at the ad networks: the Mobgi ("LeDou") app key and block ids, the Toutiao app id
 * and code ids. An empty value switches that path off. These are placeholders: the real ids are
 * the network accounts', and the networks' SDKs are stand-ins here (they answer "no fill").
 */
public class Constants {
    public static final String APP_KEY = "ledou-app-key";
    public static final String POS_ID_SPLASH = "ledou-splash";
    public static final String POS_ID_BANNER_1 = "ledou-banner-1";
    public static final String POS_ID_FEED_AD = "ledou-feed";
    public static final String POS_ID_NATIVE = "ledou-native";
    public static final String POS_ID_VIDEO = "ledou-video";

    public static final String TOUTIAO_APP_KEY = "toutiao-app-id";
    public static final String TOUTIAO_POS_ID_SPLASH = "toutiao-splash";
    public static final String TOUTIAO_POS_ID_FEED_AD = "toutiao-feed";
    public static final String TOUTIAO_POS_ID_FEED_FORMWORK_1 = "toutiao-feed-large";
    public static final String TOUTIAO_POS_ID_FEED_FORMWORK_2 = "toutiao-feed-small";
    public static final String TOUTIAO_POS_ID_BANNER_AD = "toutiao-banner";
}
