package com.evvenix.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.GlobalDefine;

/**
 * Paints texts with the colour gradient of the setting GlobalDefine.FontGradient ("#start,#end",
 * InitHelper.initFontGradient); with no gradient set the texts keep their colours.
 */
public class FontGradientHelper {
    /** The type of a text shown plainly (an unselected tab). */
    private static final int TYPE_PLAIN = 3;

    public static void setFontGradient(TextView view, int type) {
        int[] colors = gradient();
        if (view == null || colors == null) {
            return;
        }
        Shader shader = null;
        if (type != TYPE_PLAIN) {
            float width = view.getPaint().measureText(String.valueOf(view.getText()));
            shader = new LinearGradient(0, 0, Math.max(width, 1), 0, colors, null, Shader.TileMode.CLAMP);
        }
        view.getPaint().setShader(shader);
        view.invalidate();
    }

    /** The screen's title; with no gradient set nothing changes. */
    public static void setTitleGradient(final Activity activity) {
        if (gradient() == null) {
            return;
        }
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                View bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
                for (int i = 0; bar instanceof ViewGroup && i < ((ViewGroup) bar).getChildCount(); i++) {
                    if (((ViewGroup) bar).getChildAt(i) instanceof TextView) {
                        setFontGradient((TextView) ((ViewGroup) bar).getChildAt(i), 0);
                    }
                }
            }
        });
    }

    private static int[] gradient() {
        if (TextUtils.isEmpty(GlobalDefine.FontGradient)) {
            return null;
        }
        try {
            String[] parts = GlobalDefine.FontGradient.split(",");
            return new int[]{Color.parseColor(parts[0].trim()), Color.parseColor(parts[parts.length - 1].trim())};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
