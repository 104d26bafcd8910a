package com.evvenix.module.sns.topic;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evvenix.base.AppEngine;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.bean.CommentBean;

/**
 * The menu of a long-pressed comment: copy, report and, on the user's own comment, delete. Each item
 * goes to the page's listener. The news page (isNews) reads the report type from the report item's
 * tag; the topic page keeps its own.
 */
public class CommentDialogHelper {

    public PopupWindow buildCommentDialog(Activity activity, CommentBean comment, View anchor,
                                          View.OnClickListener listener, boolean isNews) {
        return buildCommentDialog(activity, comment, anchor, listener, isNews, "1");
    }

    public PopupWindow buildCommentDialog(Activity activity, CommentBean comment, View anchor,
                                          View.OnClickListener listener, boolean isNews, String reportType) {
        View menu = LayoutInflater.from(activity).inflate(R.layout.popup_comment_menu, null);
        menu.findViewById(R.id.copy).setOnClickListener(listener);
        View report = menu.findViewById(R.id.report);
        report.setTag(isNews ? reportType : null);
        report.setOnClickListener(listener);
        View delete = menu.findViewById(R.id.delete);
        boolean own = AppEngine.getInstance().getUserInfoHelper().isLogin() && comment != null
                && AppEngine.getInstance().getUserInfoHelper().getUserIdDefaultZero().equals(comment.getUser_id());
        delete.setVisibility(own ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(listener);
        PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        return popup;
    }

    /** Shows the menu under the comment, or over it when it would cover the bottom bar (bottomY). */
    public void showCommentDialog(Activity activity, PopupWindow popup, View anchor, int bottomY) {
        popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = popup.getContentView().getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int yOff = location[1] + anchor.getHeight() + height > bottomY ? -(anchor.getHeight() + height) : 0;
        popup.showAsDropDown(anchor, 0, yOff);
    }
}
