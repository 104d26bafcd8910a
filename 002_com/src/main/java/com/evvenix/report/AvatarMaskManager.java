package com.evvenix.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evvenix.GlobalDefine;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The frames drawn over users' avatars: a frame id names the server's image of that frame; a user
 * without one ("" or "0") has no frame.
 */
public class AvatarMaskManager {
    private static AvatarMaskManager sInstance;

    public static synchronized AvatarMaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new AvatarMaskManager();
        }
        return sInstance;
    }

    public void loadMaskIcon(Context context, String frameId, ImageView frameView) {
        if (frameView == null) {
            return;
        }
        if (TextUtils.isEmpty(frameId) || "0".equals(frameId)) {
            frameView.setVisibility(View.GONE);
            return;
        }
        frameView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(context.getString(R.string.server_url) + "img/avatar_frame_" + frameId
                + ".png", frameView, GlobalDefine.emptyOption);
    }
}
