package com.evvenix.support.component.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.support.component.R;

/**
 * The view a list shows when it has nothing: an image (none for -1) and a message.
 */
public class EmptyViewUtils {

    public static View getEmptyView(Context context, String message) {
        return getEmptyView(context, R.drawable.empty_icon__4, message, 0);
    }

    public static View getEmptyView(Context context, int image, String message) {
        return getEmptyView(context, image, message, 0);
    }

    /** textColor: a theme attr or colour for the message; 0 keeps the layout's colour. */
    public static View getEmptyView(Context context, int image, String message, int textColor) {
        View view = LayoutInflater.from(context).inflate(R.layout.global_empty_view, null);
        TextView text = (TextView) view.findViewById(R.id.empty_text);
        text.setText(message);
        ImageView imageView = (ImageView) view.findViewById(R.id.empty_image);
        if (image != -1) {
            imageView.setImageResource(image);
        } else {
            imageView.setVisibility(View.GONE);
        }
        if (textColor != 0) {
            ThemeUtil.setTextColor(textColor, text);
        }
        return view;
    }
}
