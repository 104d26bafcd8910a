/*
 * Finds #topic# runs in text with the pattern #[^#]+# and gives them a theme text color and a
 * click span that opens the topic filter screen. The String version styles every match and adds
 * clicks only when a relation list is given. The Spanned version keeps existing spans and styles
 * only matches whose inner text equals a relation title. Clicks resolve the topic by title when
 * they happen, against the same list, and pass its id and the game alias.
 */
package com.evvenix.module.sns.topic.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.activity.TopicFilterActivity;
import com.evvenix.module.sns.topic.bean.FeedsBean;
import com.evvenix.module.sns.topic.widget.LongClickableSpan;
import com.evvenix.support.component.util.ActivityUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicProcessUtils {


    /**
     * 将文本中的话题解析出来
     * 特别注意，会把之前过滤的表情，全部翻译成字符
     */
    public static void processTopics(TextView titleText, List<FeedsBean.TopicRelationBean> topics, String gameAlias) {
        if (titleText != null) {
            titleText.setText(processTopics((Activity) titleText.getContext(), titleText.getText().toString(), topics, gameAlias));
        }
    }


    /**
     * 匹配外层字符串
     */
    public static SpannableStringBuilder processTopics(Activity activity, String target, List<FeedsBean.TopicRelationBean> tmpTopics, String gameAlias) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null activity or target yields an empty builder.
        if (activity == null || target == null) {
            return builder;
        }
        int default_color = ThemeUtil.getTextColor(activity, R.attr.t_18);
        builder.append(target);
        Pattern pattern = Pattern.compile("#[^#]+#", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(target);
        // Example: in "see #news# now", characters 4 to 10 are colored and linked. "##" is not a
        // match, and in "#a#b#" only "#a#" matches, because the search resumes after the closing
        // #.
        while (matcher.find()) {
            String topic = matcher.group();
            int start = matcher.start();
            int end = matcher.start() + topic.length();
            builder.setSpan(new ForegroundColorSpan(default_color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (tmpTopics != null) {
                // Clicks are attached even if the title matches no relation; such a click then
                // does nothing.
                builder.setSpan(new LongClickableSpan(clickListener(activity, topic, gameAlias, tmpTopics), longClickListener()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * 处理带有超级链接的文本，匹配话题 在spannableStringBuilder基础上进行字体颜色和超级链接处理
     *
     * @param activity
     * @param spanned
     */
    public static SpannableStringBuilder processTopics(Activity activity, Spanned spanned, List<FeedsBean.TopicRelationBean> tmpTopics, String gameAlias) {
        // Matching runs over the builder's own text; setting spans does not change that text, so
        // match offsets stay valid.
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        if (activity == null) {
            return builder;
        }

        int default_color = ThemeUtil.getTextColor(activity, R.attr.t_18);
        Pattern pattern = Pattern.compile("#[^#]+#", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(builder);
        while (matcher.find()) {
            String topic = matcher.group();
            int start = matcher.start();
            int end = matcher.start() + topic.length();
            // With a null relation list, isTopic throws and the catch skips the match, so nothing
            // is styled.
            try {
                String tmp = topic.substring(1, topic.length() - 1);
                if (isTopic(tmpTopics, tmp)) {
                    builder.setSpan(new ForegroundColorSpan(default_color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new LongClickableSpan(clickListener(activity, topic, gameAlias, tmpTopics), longClickListener()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
            }
        }
        return builder;
    }

    /**
     * 判断是否是话题
     */
    public static boolean isTopic(List<FeedsBean.TopicRelationBean> tmpTopics, String target) {
        // An empty or null target never matches; the list itself must not be null.
        boolean result = false;
        for (FeedsBean.TopicRelationBean topic : tmpTopics) {
            if (!TextUtils.isEmpty(target) && target.equals(topic.getTitle())) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * 点击跳转话题
     */
    private static View.OnClickListener clickListener(final Activity activity, final String topic, final String gameAlias, final List<FeedsBean.TopicRelationBean> tmpTopics) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the surrounding # marks before comparing with titles; the first relation
                // with an equal title wins, and no match means no navigation.
                String tmp = topic.replace("#", "");
                for (FeedsBean.TopicRelationBean topic : tmpTopics) {
                    if (tmp.equals(topic.getTitle())) {
                        Intent intent = new Intent(activity, TopicFilterActivity.class);
                        intent.putExtra("subject_id", topic.getId());
                        intent.putExtra("game_alias", gameAlias);
                        ActivityUtils.next(activity, intent);
                        break;
                    }
                }

            }
        };
    }


    /**
     * Returns true, reporting the long click as handled.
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
