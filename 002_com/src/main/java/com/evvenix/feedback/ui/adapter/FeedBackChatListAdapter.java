/*
 * Binds a list of feedback chat messages to a ListView, drawing the user's own messages with the
 * right-hand layout and the other side's replies with the left-hand layout. getItemViewType splits
 * rows by the bean's is_user flag, and dynamicCreateView inflates the matching layout. getView
 * then fills a ViewHolder with bubble padding, an optional time header, text, image, avatar and
 * status views. Tapping an image asks for storage permission through PermissionManager before
 * opening a full-size viewer, and tapping the failure icon of a user message hands that bean to
 * the DefineListener for resending. The question type and status strings passed to the constructor
 * stay fixed for the life of the adapter.
 */
package com.evvenix.feedback.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.UrlsBean;
import com.evvenix.custom.widget.CircleImageView;
import com.evvenix.feedback.R;
import com.evvenix.feedback.bean.FeedBackChatBean;
import com.evvenix.permission.PermissionListener;
import com.evvenix.permission.PermissionManager;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.BitmapUtils;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedBackChatListAdapter extends BaseAdapter {
    public static final String IMAGEACTIVITY = "com.evvenix.plug.base.tools.ImagePagerActivity";
    public static final String LOCALIMAGEACTIVITY = "com.evvenix.sy_yys.tool.DisplayLocalImage";
    public static final String KEY_URLS = "key_urls";
    public static final String IAMGE_DATA = "iamge_data";
    /**
     * The caller's list is stored by reference, so every method reads whatever it currently holds;
     * getCount, getItem and getView tolerate null here, but getItemViewType does not.
     */
    private List<FeedBackChatBean> list;
    private LayoutInflater inflater;
    private Activity context;
    private String questionType;
    private String questionStatus;
    /**
     * When questionStatus equals this value, the last row shows the chat status label if that row
     * is not the user's.
     */
    public static final String IS_CLOSED = "2";
    private DefineListener listener;
    /**
     * Bubble paddings are converted from dp to pixels once in the constructor, so getView does not
     * recompute them for each row.
     */
    private int twoDp;
    private int sevenDp;
    private int tenDp;
    private int thirteenDp;
    private int fifteenDp;


    public FeedBackChatListAdapter(Activity context, List<FeedBackChatBean> list, String questionType, String questionstatus, DefineListener listener) {
        super();
        this.list = list;
        this.context = context;
        this.questionType = questionType;
        this.questionStatus = questionstatus;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        twoDp=UiUtils.dp2px(2,context);
        sevenDp=UiUtils.dp2px(7,context);
        tenDp= UiUtils.dp2px(10,context);
        thirteenDp=UiUtils.dp2px(13,context);
        fifteenDp=UiUtils.dp2px(15,context);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // A missing list or a null row returns a bare View with no holder tag, so the row renders
        // empty instead of failing.
        if (list == null || list.get(pos) == null) {
            convertView = new View(context);
            return convertView;
        }
        final FeedBackChatBean bean = list.get(pos);
        boolean is_user = bean.getIs_user();
        final ViewHolder viewHolder;
        // Because getViewTypeCount is 2, a recycled convertView always comes from a row of the
        // same side, so its holder already has the side-specific views looked up below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = dynamicCreateView(pos);
            viewHolder.chatContent = (RelativeLayout) convertView.findViewById(R.id.rl_chat_item_content);
            viewHolder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);//头像
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);//文字
            viewHolder.imageContent = (ImageView) convertView.findViewById(R.id.image_content);//图片
            viewHolder.time = (TextView) convertView.findViewById(R.id.im_tv_time);
            // Only the left layout is searched for the chat status label, and only the right
            // layout for the question type, progress bar and failure icon; the other fields stay
            // null for that side and are touched only in the matching branch at the end.
            if (!is_user) {
                viewHolder.chatStatus = (TextView) convertView.findViewById(R.id.chat_status);
            } else {
                viewHolder.questionType = (TextView) convertView.findViewById(R.id.question_type);
                viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_status);
                viewHolder.msgStatus = (ImageView) convertView.findViewById(R.id.iv_msg_status);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, not just when the view is created, so a recycled left bubble picks
        // up a change between night and day themes.
        onThemeChanged(is_user, viewHolder);
        // A bubble holding only a picture with no text, and not the question message, gets a tight
        // 2dp border with 7dp on the tail side (right for user rows, left for others); every other
        // bubble gets the roomier text padding.
        if (bean.getIs_user())
            if(TextUtils.isEmpty(bean.getContent())&&!TextUtils.isEmpty(bean.getPic_path())&&!bean.getIs_question()){
                viewHolder.chatContent.setPadding(twoDp,twoDp,sevenDp,twoDp);
            }else{
                viewHolder.chatContent.setPadding(tenDp,thirteenDp,fifteenDp,thirteenDp);
            }

        else{
            if(TextUtils.isEmpty(bean.getContent())&&!TextUtils.isEmpty(bean.getPic_path())&&!bean.getIs_question()){
                viewHolder.chatContent.setPadding(sevenDp,twoDp,twoDp,twoDp);
            }else{
                viewHolder.chatContent.setPadding(fifteenDp,tenDp,tenDp,tenDp);
            }
        }

        // The first row always shows its time; later rows show it only when create_time exceeds
        // the previous row's by more than DIS_INTERVAL. For example, 1000 after 650 gives a gap of
        // 350 and shows the time, while 1000 after 700 gives exactly 300 and hides it.
        if(pos==0){
            viewHolder.time.setText(DateUtils.chatTime(bean.getCreate_time()+""));
            viewHolder.time.setVisibility(View.VISIBLE);
        }else{
            if(LongInterval(Long.valueOf(bean.getCreate_time()),Long.valueOf(list.get(pos-1).getCreate_time()))){
                viewHolder.time.setText(DateUtils.chatTime(bean.getCreate_time()+""));
                viewHolder.time.setVisibility(View.VISIBLE);
            }else {
                viewHolder.time.setVisibility(View.GONE);
            }
        }

        String text = bean.getContent();
        if (!TextUtils.isEmpty(text)) {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            int maxWidth;
            // Text bubbles are capped at 150dp when AndroidApiUtils reports a screen width of 480
            // or less, and at 240dp otherwise, so long messages wrap instead of stretching the
            // bubble.
            if (AndroidApiUtils.getScreenWidth(context) <= 480) {
                maxWidth = UiUtils.dp2px(150, context);
            } else {
                maxWidth = UiUtils.dp2px(240, context);
            }
            viewHolder.tvContent.setMaxWidth(maxWidth);
            viewHolder.tvContent.setText(text);
        } else {
            viewHolder.tvContent.setVisibility(View.GONE);
        }

        final String imagePath = bean.getPic_path();
        if (TextUtils.isEmpty(imagePath)) {
            viewHolder.imageContent.setVisibility(View.GONE);
        } else {
            viewHolder.imageContent.setVisibility(View.VISIBLE);
            // The bean is stored on the image view so the click handler reads the path of the row
            // currently bound to this recycled view.
            viewHolder.imageContent.setTag(R.id.tag_first, bean);
            // Local pictures are decoded right here into a thumbnail of 94dp by 94dp; remote ones
            // load through ImageLoader with the feedback display options.
            if (bean.getIsLocal()) {
                Bitmap image = BitmapUtils.getImageThumbnail(imagePath, UiUtils.dp2px(94, context), UiUtils.dp2px(94, context));
                viewHolder.imageContent.setImageBitmap(image);
            } else {
                ImageLoader.getInstance().displayImage(imagePath, viewHolder.imageContent, GlobalDefine.getFeedbackImageOption(context));
            }
        }
        final ViewHolder holder = viewHolder;
        // A new listener is set on every bind and captures this bind's bean and pos, so the choice
        // of viewer and the transition name follow the most recent binding.
        viewHolder.imageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building the bundle or launching the viewer is swallowed, so
                // a failed tap does nothing.
                try {
                    ArrayList<UrlsBean> list = new ArrayList<>();
                    String imgPath = ((FeedBackChatBean) v.getTag(R.id.tag_first)).getPic_path();
                    Bundle b = new Bundle();
                    // Local images open LOCALIMAGEACTIVITY with the path as IAMGE_DATA. Remote
                    // images open IMAGEACTIVITY with KEY_URLS. Both pass "url" and use a transition
                    // name built from pos.
                    if (bean.getIsLocal()){
                        b.putString(IAMGE_DATA, imgPath);
                        b.putString("url", imgPath);
                        // The viewer opens only after storage permission is granted; a denial
                        // shows a toast and nothing else.
                        PermissionManager.Storage(context, new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                ActivityUtils.nextWithTransition(context, LOCALIMAGEACTIVITY, b, holder.imageContent, context.getString(R.string.transition_view_hd, pos));
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                ToastUtil.showToast(context, "未授权存储权限，无法查看大图");
                            }
                        });
                    }else {
                        // The remote viewer takes a list of UrlsBean, here holding only the tapped
                        // image; this local bean shadows the row's bean inside this branch.
                        UrlsBean bean = new UrlsBean();
                        bean.setUrl(imgPath);
                        list.add(bean);
                        b.putParcelableArrayList(KEY_URLS, list);
                        b.putString("url", imgPath);

                        PermissionManager.Storage(context, new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                ActivityUtils.nextWithTransition(context, IMAGEACTIVITY, b, holder.imageContent, context.getString(R.string.transition_view_hd, pos));
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                ToastUtil.showToast(context, "未授权存储权限，无法查看大图");
                            }
                        });
                    }

                } catch (Exception e) {
                }
            }
        });
        if (is_user) {
            try {
                // Any exception while reading the signed-in user's avatar, such as a null user,
                // falls back to the visitor drawable.
                String avatar = AppEngine.getInstance().getUserInfoHelper().getUser().getAvatar();
                ImageLoader.getInstance().displayImage(avatar, viewHolder.iv_avatar, GlobalDefine.avatarImageOption);
            } catch (Exception e) {
                viewHolder.iv_avatar.setImageResource(R.drawable.visitor_avator);
            }

            // Only the bean marked as the question carries the question type label passed to the
            // constructor.
            if (bean.getIs_question()) {
                viewHolder.questionType.setText(questionType);
                viewHolder.questionType.setVisibility(View.VISIBLE);
            } else {
                viewHolder.questionType.setVisibility(View.GONE);
            }
            // A status of "failed" shows the retry icon and "sending" below shows the progress
            // bar; any other status, including null, hides both.
            if ("failed".equals(bean.getStatus())) {
                viewHolder.msgStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.msgStatus.setVisibility(View.GONE);
            }
            // The icon carries its bean as a tag, so the listener resends the message of the row
            // it is currently bound to; exceptions from the callback are swallowed.
            viewHolder.msgStatus.setTag(bean);
            viewHolder.msgStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        FeedBackChatBean feedBackChatBean = (FeedBackChatBean) v.getTag();
                        listener.reSend(feedBackChatBean);
                    } catch (Exception e) {
                    }
                }
            });
            if ("sending".equals(bean.getStatus())) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
            }
        } else {
            // Replies from the other side always use the fixed customer avatar.
            viewHolder.iv_avatar.setImageResource(R.drawable.customer_avator);
            if (IS_CLOSED.equals(questionStatus) && pos == list.size() - 1) {
                viewHolder.chatStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.chatStatus.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Only left-hand bubbles change background with the night theme; user bubbles keep the
     * background set in their layout.
     */
    private void onThemeChanged(boolean is_user, ViewHolder viewHolder) {
        if (!is_user) {
            if (ThemeUtil.isNight()) {
                viewHolder.chatContent.setBackgroundResource(R.drawable.aio_left_pic_selector_night);
            } else {
                viewHolder.chatContent.setBackgroundResource(R.drawable.aio_left_pic_selector);
            }
        }
    }

    /**
     * Inflates with no parent, so layout attributes on the root element of the XML are ignored;
     * the null fallback cannot be reached while getItemViewType returns only 0 or 1.
     */
    private View dynamicCreateView(int pos) {
        int type = getItemViewType(pos);
        switch (type) {
            case 0://左边
                return this.inflater.inflate(R.layout.feedback_chat_left_items, null);
            case 1://右边
                return this.inflater.inflate(R.layout.feedback_chat_right_items, null);
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // User messages map to type 1 (right layout) and all others to type 0 (left layout);
        // unlike getCount, this assumes the list and the row are non-null.
        return (int) (list.get(position).getIs_user() ? 1 : 0);
    }

    public class ViewHolder {
        private CircleImageView iv_avatar;
        private TextView tvContent;
        private TextView time;
        private TextView chatStatus;
        private TextView questionType;
        private ProgressBar progressBar;
        private ImageView msgStatus;
        private ImageView imageContent;
        private RelativeLayout chatContent;
    }

    /**
     * Callback implemented by the host to resend a user message whose status is "failed".
     */
    public interface DefineListener {
        void reSend(FeedBackChatBean feedBackChatBean);
    }



    /**
     * Gap threshold, in the same units as create_time, that LongInterval uses to decide whether a
     * row shows its own time header.
     */
    public static final long DIS_INTERVAL=300;


    /**
     * 两条消息的时间差是否超过 DIS_INTERVAL
     */
    public boolean LongInterval(long create_time,long preDate){
      // A negative gap, which happens when a row is older than the one before it, also counts as
      // not exceeding the threshold and hides the header.
      long lastDate=create_time-preDate;
      if(DIS_INTERVAL<lastDate){
          return true;
      }else{
          return false;
      }
    };
}
