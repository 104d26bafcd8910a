package com.evvenix;

import android.content.Context;

import com.evvenix.base.ThemeUtil;
import com.evvenix.support.component.R;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Process-wide settings: the game alias, the version, the storage folders (InitHelper fills them).
 */
public class GlobalDefine {
    public static String APP_NAME = "";
    public static String MERGE_GAME_ALIAS;
    public static int APP_VERSION_CODE;
    public static boolean MOCK_MODE = false;
    public static String mUserId = "0";
    public static String mToken = "";
    public static String FontGradient;
    /** The user's extra info under which the last notification list the server sent is kept. */
    public static final String TOPIC_TIP_CACHE_KEY = "topic_tip_cache";

    public static String APP_PATH_NAME;
    public static String APP_PATH;
    public static String IMAGE_DIR;
    public static String VERSION_IMAGE_DIR;
    public static String JSON_DIR;
    public static String CACHE_DIR;
    public static String DB_DIR;
    public static String DATA_DIR_ROM;
    public static String TMP_DIR;
    public static String PHOTO_FILE_TMP;
    public static String PHOTO_FILE;
    public static String PLAY_INDEX_DIR;
    public static String PLUG_INDEX_DIR;
    public static String PLUG_BAK_INDEX_DIR;
    public static String VIDEO_DOWNLOAD_INDEX_DIR;
    public static String PATCH_DIR;
    public static String AUDIO_DIR;
    public static String VIDEO_DIR;
    public static String TALENT_DIR;
    public static String DOWNLOAD_DIR;
    public static String FACES_DOWNLOAD_PATH;
    public static String ADVERT_DOWNLOAD_PATH;
    public static int FACE_SIZE;
    /** The bundle key under which a page hands a bean to a fragment. */
    public static final String DATA = "data";
    /** Longest text of a post and of a news comment, in characters. */
    public static final int MAX_FEED_CONTENT_COUNT = 500;
    public static final int MAX_NEWS_COMMENT_COUNT = 500;
    /** The web page that offers the app's video platform for download (set by the host, if it has one). */
    public static String URL_ZYB_DOWNLOAD;

    /** How the lists show images: a placeholder while loading, on failure and for no address. */
    public static final DisplayImageOptions topicImageOption = options(R.drawable.placeholder_image);
    public static final DisplayImageOptions recommendImageOption = options(R.drawable.placeholder_image);
    public static final DisplayImageOptions avatarImageOption = options(R.drawable.placeholder_avatar);
    public static final DisplayImageOptions roleImageOption = options(R.drawable.placeholder_image);
    public static final DisplayImageOptions gloablImageWhiteOption = options(R.drawable.placeholder_white);
    /** No placeholder: the view keeps what it shows until the image arrives. */
    public static final DisplayImageOptions emptyOption = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
    private static final DisplayImageOptions nightImageOption = options(R.drawable.placeholder_image_night);

    /** The recommend-list option of the current theme. */
    public static DisplayImageOptions getRecommendImageOption(Context context) {
        return ThemeUtil.isNight() ? nightImageOption : recommendImageOption;
    }

    public static DisplayImageOptions getFeedbackImageOption(Context context) {
        return ThemeUtil.isNight() ? nightImageOption : topicImageOption;
    }

    private static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(placeholder).showImageOnFail(placeholder).showImageForEmptyUri(placeholder)
                .build();
    }

    /** Marks a view whose image arrived (its tag tag_image_loaded), so a tap knows the picture is there. */
    public static ImageLoadingListener getImageLoadingListenerForEmtpy() {
        return new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                view.setTag(R.id.tag_image_loaded, Boolean.TRUE);
            }
        };
    }
}
