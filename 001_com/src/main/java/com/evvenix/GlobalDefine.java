package com.evvenix;

import android.content.Context;

import com.evvenix.base.ThemeUtil;
import com.evvenix.support.component.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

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
}
