/*
 * Manages the footer of a reply list held in a LinearLayout and builds the styled text of a single
 * reply. The footer is inflated once by addFooter, and the returned view is then passed to the
 * hide, loading, load-more and no-more methods, which switch the progress bar, the label and the
 * click listener. Each buildSecondComment overload first joins the poster name, " 楼主 " markers,
 * the " 回复 " target, the content and an optional time into one string. It then walks that string
 * with a running offset, adding clickable name spans, owner badge images and colors. The offsets
 * depend on the exact order and spacing of the appended pieces, so the append steps and the span
 * steps must change together.
 */
package com.evvenix.module.sns.topic;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.module.sns.topic.widget.LongClickableSpan;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.component.util.StringUtils;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.ucm.UcmManager;

public class SecondCommentHelper {

    public enum SecondCommentStatus {
        INIT,// 初始化状态，不显示VIEW
        GROWING,// 显示正常
        GROWN// 压缩状态
    }

    /**
     * 增加一个添加底部View
     *
     * @param lv
     */
    public static View addFooter(LinearLayout lv) {
        // Inflating without attaching returns the footer itself, which is then added to lv, so
        // later findViewById calls on the result search only the footer.
        View footer = LayoutInflater.from(lv.getContext()).inflate(R.layout.footer_2nd_comments, lv, false);
        // The footer is added after the layout's existing children.
        lv.addView(footer);
        return footer;
    }

    /**
     * 隐藏底部view
     *
     * @param footer
     */
    public static void hideFooter(View footer) {
        // A null footer is ignored, so callers can pass one that was never added.
        if (footer != null) {
            View progressBar = footer.findViewById(R.id.loading_progressbar);
            TextView laoding = (TextView) footer.findViewById(R.id.laoding);
            progressBar.setVisibility(View.GONE);
            laoding.setVisibility(View.GONE);
            // Removing the listener means a hidden footer no longer requests more comments when
            // tapped.
            footer.setOnClickListener(null);
        }
    }

    /**
     * 显示加载更多底部View
     *
     * @param footer
     */
    public static void showLoadMoreFooter(View footer, int leftCommentCount, final IPullToRefreshRetryListener retryListener) {
        if (footer != null) {
            View progressBar = footer.findViewById(R.id.loading_progressbar);
            TextView laoding = (TextView) footer.findViewById(R.id.laoding);
            // The label is shown again, since hideFooter may have set it to GONE.
            progressBar.setVisibility(View.GONE);
            laoding.setVisibility(View.VISIBLE);
            // For example, leftCommentCount 5 gives the label "更多5条评论 >".
            laoding.setText("更多" + leftCommentCount + "条评论 >");
            // Every tap calls onRequestLoadMoreRetry; with a null listener the footer is clickable
            // but does nothing.
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRequestLoadMoreRetry();
                    }
                }
            });
        }
    }

    /**
     * 显示正在加载用View
     *
     * @param footer
     */
    public static void showLoadingFooter(View footer) {
        if (footer != null) {
            View progressBar = footer.findViewById(R.id.loading_progressbar);
            TextView laoding = (TextView) footer.findViewById(R.id.laoding);
            progressBar.setVisibility(View.VISIBLE);
            laoding.setVisibility(View.VISIBLE);
            laoding.setText(R.string.loading);
            // The listener is removed so that taps while loading start no further request.
            footer.setOnClickListener(null);
        }
    }

    /**
     * 显示没有更多底部view
     *
     * @param footer
     */
    public static void showNoMoreFooter(View footer) {
        if (footer != null) {
            View progressBar = footer.findViewById(R.id.loading_progressbar);
            TextView laoding = (TextView) footer.findViewById(R.id.laoding);
            progressBar.setVisibility(View.GONE);
            laoding.setVisibility(View.VISIBLE);
            laoding.setText(R.string.no_more_content);
            // In the no-more state the footer shows only its label and ignores taps.
            footer.setOnClickListener(null);
        }
    }

    /**
     * 生成沙发组件
     *
     * @param context
     * @param commentBean
     * @param max
     * @param color
     * @param step
     * @return
     */
    public static SpannableStringBuilder buildSecondComment(Activity context, CommentBean commentBean, int max, int color, Object step, boolean needTime) {
        // Builds plain text with no HTML parsing, so each span offset is counted directly from the
        // pieces appended to sb. Worked example: user "Ann" as owner replying to "Bob" with
        // content "hi" and no time gives "Ann 楼主  回复 Bob ：hi". The name is spanned at 0..3 and the
        // badge at 4..6. The offset then skips " 回复 " to 11, and Bob is spanned at 11..14. The
        // content "：hi" is spanned at 15..18.
        int parameterStart = 0;
        int nameColor = ThemeUtil.getTextColor(context, R.attr.t_5);
        int contentColor = ThemeUtil.getTextColor(context, R.attr.t_6);
        int dateColor = ThemeUtil.getTextColor(context, R.attr.t_2);
        // 生成单个沙发
        StringBuilder sb = new StringBuilder();
        sb.append(commentBean.getUser_name());
        if ("1".equals(commentBean.getIs_lz())) {
            sb.append(" 楼主 ");
        }
        if (!StringUtils.isEmpty(commentBean.getTo_user_name())) {
            sb.append(" 回复 ");
            sb.append(commentBean.getTo_user_name() + " ");
        }
        if ("1".equals(commentBean.getTo_user_is_lz())) {
            sb.append(" 楼主 ");
        }
        // getContent must not return null, because trim runs before the try block. Trimming also
        // keeps surrounding whitespace out of the content span.
        String commentContent = commentBean.getContent().trim();
        if (!StringUtils.isEmpty(commentContent)) {
            sb.append("：" + commentContent);
        }
        String time = commentBean.getPublish_time();
        if (needTime) {
            time = DateUtils.newFriendlyTime(time);
        } else {
            // With needTime false the time is blanked, so neither the time text nor its span is
            // added.
            time = "";
        }
        if (!StringUtils.isEmpty(time)) {
            // U+202D is the left-to-right override character, so the time keeps left-to-right
            // order even after right-to-left text.
            sb.append(" \u202d" + time);
        }
        SpannableStringBuilder str = new SpannableStringBuilder(sb.toString());
        // An exception from any span step is printed, and the text is returned with only the spans
        // already set.
        try {
            // 添加用户名点击及颜色
            if (!StringUtils.isEmpty(commentBean.getUser_name())) {
                int textParameterEnd = commentBean.getUser_name().length();
                String userId = commentBean.getUser_id();
                LongClickableSpan clickSpan = new LongClickableSpan(avatarOnClickListener(context, userId), longClickListener());
                str.setSpan(clickSpan, 0, 0 + textParameterEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new ForegroundColorSpan(nameColor), parameterStart, parameterStart + textParameterEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The offset now points at the space that follows the name.
                parameterStart = textParameterEnd;
            }
            // 添加楼主标识
            if ("1".equals(commentBean.getIs_lz())) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.feeds_owner);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                int textParameterEnd = parameterStart + 3;
                // The image covers only the two characters "楼主" and skips the surrounding spaces.
                // The offset then moves 4 past the whole " 楼主 " marker, landing on the space that
                // opens " 回复 ".
                str.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), parameterStart + 1, textParameterEnd, Spanned.SPAN_MARK_MARK);
                parameterStart += 4;
            }
            // 添加回复用户名
            if (!StringUtils.isEmpty(commentBean.getTo_user_name())) {
                // Skipping the four characters of " 回复 " lands the offset on the first character
                // of the target name.
                parameterStart += 4;
                String toUserId = commentBean.getTo_user_id();
                LongClickableSpan clickSpan = new LongClickableSpan(avatarOnClickListener(context, toUserId), longClickListener());
                str.setSpan(clickSpan, parameterStart, parameterStart + commentBean.getTo_user_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new ForegroundColorSpan(nameColor), parameterStart, parameterStart + commentBean.getTo_user_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The extra 1 skips the space appended after the target name.
                parameterStart += commentBean.getTo_user_name().length() + 1;
            }
            // 添加楼主标识
            if ("1".equals(commentBean.getTo_user_is_lz())) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.feeds_owner);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                int textParameterEnd = parameterStart + 3;
                str.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), parameterStart + 1, textParameterEnd, Spanned.SPAN_MARK_MARK);
                // " 楼主 " is four characters, so the offset lands on the "：" of the content.
                parameterStart += 4;
            }
            // 添加评论内容
            if (!StringUtils.isEmpty(commentContent)) {
                // The +3 covers the leading "：" and, when a time follows, the space and U+202D
                // placed before it, so parameterStart ends on the time's first character.
                int textParameterEnd = parameterStart + commentContent.length() + (StringUtils.isEmpty(time) ? 1 : 3);
                str.setSpan(new ForegroundColorSpan(contentColor), parameterStart, textParameterEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Adding 3 for "：", the space and U+202D places the offset on the time's first
                // character. With no time it is only a running value that is not used again.
                parameterStart += commentContent.length() + 3;
            }
            // 添加评论时间
            if (needTime) {
                // The bounds check keeps the time span inside the text, so a wrong offset skips
                // the color instead of throwing.
                if (!StringUtils.isEmpty(time) && (parameterStart + time.length()) <= str.length()) {
                    str.setSpan(new ForegroundColorSpan(dateColor), parameterStart, parameterStart + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;

    }

    /**
     * 评论内容可以支持用其他自定义html标签，自行解析
     *
     * @param context
     * @param flg
     * @param commentBean
     * @param needTime
     * @return
     */
    public static SpannableStringBuilder buildSecondComment(Activity context, Html.ImageGetter flg, CommentBean commentBean, boolean needTime) {
        // Parses the joined text with Html.fromHtml, using flg to load images, so the content can
        // carry tags. Names are colored with a VIP color when the remote switch is on and the user
        // is a VIP.
        int parameterStart = 0;
        int nameColor = ThemeUtil.getTextColor(context, R.attr.t_5);
        int contentColor = ThemeUtil.getTextColor(context, R.attr.t_6);
        int dateColor = ThemeUtil.getTextColor(context, R.attr.t_2);
        // vip昵称色值，用于区分vip
        int vipColor = AppEngine.getInstance().getUserInfoHelper().getVipNameColor(context, ThemeUtil.getTextColor(context, R.attr.t_2));
        // 生成单个沙发
        StringBuilder sb = new StringBuilder();
        sb.append(commentBean.getUser_name());
        if ("1".equals(commentBean.getIs_lz())) {
            sb.append(" 楼主 ");
        }
        // 判断是否是评论的回复
        if (!StringUtils.isEmpty(commentBean.getTo_user_name())) {
            sb.append(" 回复 ");
            sb.append(commentBean.getTo_user_name() + " ");
        }
        if ("1".equals(commentBean.getTo_user_is_lz())) {
            sb.append(" 楼主 ");
        }
        String commentContent = commentBean.getContent().trim();
        // 添加评论内容
        if (!TextUtils.isEmpty(commentContent)) {
            sb.append("：" + commentContent);
        }
        // 添加时间
        String time = commentBean.getPublish_time();
        if (needTime) {
            time = DateUtils.newFriendlyTime(time);
        } else {
            time = "";
        }
        if (!StringUtils.isEmpty(time)) {
            // As in the plain overload, U+202D keeps the time in left-to-right order.
            sb.append(" \u202d" + time);
        }
        // Html.fromHtml folds each run of spaces into one, so every offset below is counted on the
        // folded text, not on sb. Tags or entities in names change the text length and move every
        // later offset.
        Spanned htmlSequence = Html.fromHtml(sb.toString(), flg, null);
        SpannableStringBuilder str = new SpannableStringBuilder(htmlSequence);
        // 判断vip开关是否打开的标志
        boolean vipEffect = UcmManager.getInstance().getBoolConfig("f_config_vip_effect");
        try {
            // 解析用户，并添加点击及颜色
            if (!StringUtils.isEmpty(commentBean.getUser_name())) {
                int textParameterEnd = commentBean.getUser_name().length();
                String userId = commentBean.getUser_id();
                // 在html文本片段第一段添加点击事件
                LongClickableSpan clickSpan = new LongClickableSpan(avatarOnClickListener(context, userId), longClickListener());
                // The click span starts at 0 and takes its length from the raw name, which assumes
                // the name is unchanged by HTML parsing.
                str.setSpan(clickSpan, 0, 0 + textParameterEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The VIP flag comes from getIs_vip for the poster; the reply target uses
                // getTo_user_is_vip further down.
                boolean vip = AppEngine.getInstance().getUserInfoHelper().isVipUser(commentBean.getIs_vip());
                if (vipEffect && vip) {
                    // 添加vip昵称颜色
                    str.setSpan(new ForegroundColorSpan(vipColor), parameterStart, parameterStart + textParameterEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // 添加昵称颜色
                    str.setSpan(new ForegroundColorSpan(nameColor), parameterStart, parameterStart + textParameterEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                parameterStart = textParameterEnd;
            }
            // 添加楼主标识
            if ("1".equals(commentBean.getIs_lz())) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.feeds_owner);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                int textParameterEnd = parameterStart + 3;
                str.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), parameterStart + 1, textParameterEnd, Spanned.SPAN_MARK_MARK);
                // The offset advances 3 rather than 4 because the space after " 楼主 " is folded
                // into the space before " 回复 ". For example, "Ann 楼主 回复 Bob" puts "回复" at 7..8 and
                // "Bob" at 10.
                parameterStart += 3;
            }
            // 添加回复用户名，并添加点击及颜色
            if (!StringUtils.isEmpty(commentBean.getTo_user_name())) {
                parameterStart += 4;
                String toUserId = commentBean.getTo_user_id();
                LongClickableSpan clickSpan = new LongClickableSpan(avatarOnClickListener(context, toUserId), longClickListener());
                str.setSpan(clickSpan, parameterStart, parameterStart + commentBean.getTo_user_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                boolean vip = AppEngine.getInstance().getUserInfoHelper().isVipUser(commentBean.getTo_user_is_vip());
                if (vipEffect && vip) {
                    str.setSpan(new ForegroundColorSpan(vipColor), parameterStart, parameterStart + commentBean.getTo_user_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new ForegroundColorSpan(nameColor), parameterStart, parameterStart + commentBean.getTo_user_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                parameterStart += commentBean.getTo_user_name().length() + 1;
            }
            // 添加楼主标识
            if ("1".equals(commentBean.getTo_user_is_lz())) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.feeds_owner);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // After folding, "Bob  楼主 " reads "Bob 楼主 ", so the offset already sits on "楼".
                // The image starts there and covers two characters.
                int textParameterEnd = parameterStart + 2;
                str.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), parameterStart, textParameterEnd, Spanned.SPAN_MARK_MARK);
                parameterStart += 2;
            }
            // 添加评论内容
            if (!StringUtils.isEmpty(commentContent)) {
                // The content runs up to the time, or to the end of the text when there is none,
                // whichever spaces or tags were folded before it.
                int textParameterEnd = StringUtils.isEmpty(time) ? str.length() : str.length() - time.length();
                str.setSpan(new ForegroundColorSpan(contentColor), parameterStart, textParameterEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The offset ends at the start of the time, or at the end of the text when there
                // is no time.
                parameterStart = textParameterEnd;
            }
            // 添加评论时间
            if (needTime) {
                if (!StringUtils.isEmpty(time) && (parameterStart + time.length()) <= str.length()) {
                    // The time span is measured back from the end of the text, so it lands on the
                    // time even when folding has shifted parameterStart.
                    str.setSpan(new ForegroundColorSpan(dateColor), str.length() - time.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Each click packs the user id under "user_id" in a Bundle and passes it with page type 1 to
     * the topic helper. The id is captured when the span is built.
     */
    private static View.OnClickListener avatarOnClickListener(final Activity context, final String userId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userId);
                AppEngine.getInstance().getTopicHelper().gotoExternalPage(context, 1, bundle);
            }
        };
    }

    /**
     * Returning true reports every long press as handled, so a long press on a name runs no other
     * long-click action.
     */
    private static View.OnLongClickListener longClickListener() {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        };
    }
}
