package com.evvenix.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evvenix.support.component.R;
import com.evvenix.ui.BaseApplication;

/**
 * The day/night theme of the screens. The choice is kept in preferences; the colours come from the
 * theme attrs (R.attr.t_*, b_*, l_* ...) of the current theme. Where a colour or drawable resource
 * is passed in place of an attr it is used as it is.
 */
public class ThemeUtil {
    private static final String PREFS = "theme";
    private static final String KEY_NIGHT = "night";
    private static Boolean sNight;

    public static boolean isNight() {
        if (sNight == null) {
            Context context = BaseApplication.mContext;
            sNight = context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_NIGHT, false);
            DayNightManager.saveTheme(sNight);
        }
        return sNight;
    }

    /** The style of the current theme. */
    public static int getTheme() {
        return isNight() ? R.style.AppTheme_Night : R.style.AppTheme_Day;
    }

    /** Switches to night (or day) and keeps the choice; open screens follow on notifyThemeChange. */
    public static void changeTheme(Context context, boolean night) {
        sNight = night;
        DayNightManager.saveTheme(night);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_NIGHT, night).apply();
    }

    public static int getTextColor(Context context, int id) {
        return getTextColor(context, id, new TypedValue());
    }

    public static int getTextColor(Context context, int id, TypedValue value) {
        if (!resolve(context, id, value)) {
            return id;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return ContextCompat.getColor(context, value.resourceId);
    }

    public static int getTextColorByTheme(int attr, Context context) {
        return getTextColor(context, attr);
    }

    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void setTextColor(int id, TextView... views) {
        setTextColor(id, new TypedValue(), views);
    }

    public static void setTextColor(int id, TypedValue value, TextView... views) {
        for (TextView view : views) {
            view.setTextColor(getTextColor(view.getContext(), id, value));
        }
    }

    public static void setTextColorSelector(int id, TextView... views) {
        setTextColorSelector(id, new TypedValue(), views);
    }

    /** For a colour state list (selected / pressed states). */
    public static void setTextColorSelector(int id, TypedValue value, TextView... views) {
        for (TextView view : views) {
            Context context = view.getContext();
            if (resolve(context, id, value) && value.resourceId != 0) {
                view.setTextColor(ContextCompat.getColorStateList(context, value.resourceId));
            } else {
                view.setTextColor(getTextColor(context, id, value));
            }
        }
    }

    public static void setBackGroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void setBackGroundColor(int id, View... views) {
        setBackGroundColor(id, new TypedValue(), views);
    }

    /** A view not there (null) is left out. */
    public static void setBackGroundColor(int id, TypedValue value, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setBackgroundColor(getTextColor(view.getContext(), id, value));
            }
        }
    }

    public static void setBackGroundResource(int id, View... views) {
        setBackGroundResource(id, new TypedValue(), views);
    }

    /** 0 clears the background. */
    public static void setBackGroundResource(int id, TypedValue value, View... views) {
        for (View view : views) {
            if (id == 0 || !isAttr(view.getContext(), id)) {
                view.setBackgroundResource(id);
            } else if (view.getContext().getTheme().resolveAttribute(id, value, true)) {
                if (value.resourceId != 0) {
                    view.setBackgroundResource(value.resourceId);
                } else {
                    view.setBackgroundColor(value.data);
                }
            }
        }
    }

    private static boolean isAttr(Context context, int id) {
        try {
            return "attr".equals(context.getResources().getResourceTypeName(id));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /** An attr through the theme, a resource by itself; false for a plain colour value. */
    private static boolean resolve(Context context, int id, TypedValue value) {
        try {
            if (isAttr(context, id)) {
                return context.getTheme().resolveAttribute(id, value, true);
            }
            context.getResources().getValue(id, value, true);
            return true;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
