package com.evvenix.base;

import android.content.Context;
import android.view.View;

/**
 * Builds the template tiles of an entrance; the main screen creates it and registers it in AppEngine.
 */
public abstract class TemplateHelper {

    public abstract void setmContext(Context context);

    public abstract void preLoad();

    public abstract void setClickListener(View.OnClickListener listener);

    public abstract View getTemplateView(EntranceEnum entrance);

    public abstract View getFaxianAdsView();
}
