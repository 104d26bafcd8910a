package com.evvenix.support.lib.pullToRefresh;

import android.graphics.drawable.Drawable;

/**
 * The texts and the image the pull header shows.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);
}
