/*
 * Turns a list of CommentBean items into rows of a news comment list. Each row is either an advert
 * view or a comment row showing avatar, name, time, like count, text, an image grid and an
 * optional quoted parent comment. getView builds or reuses a row, applies theme colors, stores the
 * t_6 text color in mTextColor, then calls bindDataToView and setListener; bindDataToView calls
 * processContent and bindImagesData, which both append to the same content container. Taps on
 * rows, names, avatars, likes and quoted comments go to the ITopicDetailItemClickListener given at
 * construction, and image taps open ImagePagerActivity after a storage permission check. Advert
 * rows are filled by bindAdvertView through the IBindViewListener set with setAdvertBindListener.
 */
package com.evvenix.module.sns.news;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.advert.control.IBindViewListener;
import com.evvenix.advert.view.AdvertMultiView;
import com.evvenix.advert.view.BaseAdvertView;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.UrlsBean;
import com.evvenix.custom.widget.CircleImageView;
import com.evvenix.custom.widget.NoLineClickSpan;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.helper.UpDownCacheHelper;
import com.evvenix.plug.base.tools.ImagePagerActivity;
import com.evvenix.module.sns.topic.adapter.AbstractCommentsAdapter;
import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.module.sns.topic.bean.FeedsBean;
import com.evvenix.plug.base.tools.ViewHDImageFragment;
import com.evvenix.module.sns.topic.listener.ITopicDetailItemClickListener;
import com.evvenix.module.sns.topic.utils.FaceImgUtil;
import com.evvenix.permission.PermissionListener;
import com.evvenix.permission.PermissionManager;
import com.evvenix.report.AvatarMaskManager;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.plug.base.tools.transition.Fun1;
import com.evvenix.ui.AnimateFirstDisplayListener;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses getList, mInflater, mContext and animation from AbstractCommentsAdapter; every item in
 * getList is cast to CommentBean.
 */
public class NewsCommentsAdapter extends AbstractCommentsAdapter {

    /**
     * View type returned for advert rows; all other rows use whatever the superclass returns.
     */
    private static final int ADVERT_TYPE = 1;
    private ITopicDetailItemClickListener mItemClickListener;
    /**
     * Overwritten on every non-advert getView call from the t_6 theme attribute and read by
     * processContent when it creates the comment text view.
     */
    private int mTextColor;
    private Context context;
    private AdvertManager advertManager;
    /**
     * Side in pixels of each grid thumbnail; keeps the default 100 if calculateImageSize throws,
     * for example when mContext is not an Activity.
     */
    private int mImageSize = 100;
    /**
     * Without this listener bindAdvertView empties the advert view instead of binding it.
     */
    private IBindViewListener mAdvertBindListener;

    public NewsCommentsAdapter(Context context,
                               ITopicDetailItemClickListener itemClick) {
        super(context);
        this.context = context;
        this.mItemClickListener = itemClick;
        // Computed once here, so the thumbnail size is fixed for the life of the adapter.
        calculateImageSize();
    }

    public void setAdvertManager(AdvertManager mgr) {
        advertManager = mgr;
    }

    public void setAdvertBindListener(IBindViewListener bindViewListener) {
        mAdvertBindListener = bindViewListener;
    }

    /**
     * Splits the width left after 50dp, 12dp and two gaps each of 5dp and 13dp into three equal
     * cells. If dip2px returns 150, 36, 15 and 39 on a 1080 px screen, the size is (1080 - 150 -
     * 36 - 30 - 78) / 3 = 786 / 3 = 262, with integer division dropping any remainder.
     */
    private void calculateImageSize() {
        try {
            mImageSize = (UiUtils.getScreenWidth((Activity) mContext)
                    - UiUtils.dip2px(mContext, 50)
                    - UiUtils.dip2px(mContext, 12)
                    - UiUtils.dip2px(mContext, 5) * (3 - 1) - UiUtils.dip2px(
                    mContext, 13) * (3 - 1)) / 3;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Beans that report isAdvert get ADVERT_TYPE; all others, including null entries, fall back to
     * the superclass type.
     */
    public int getItemViewType(int position) {
        CommentBean bean = (CommentBean) getList().get(position);
        if (bean != null && bean.isAdvert()) {
            return ADVERT_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Empty override, so calls to addFadeItem on this adapter do nothing.
     */
    @Override
    public void addFadeItem() {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        try {
            final CommentBean commentBean = (CommentBean) getList().get(position);
            // A row is built only when nothing is recycled: an advert row is a fresh
            // AdvertMultiView whose holder keeps all fields null, while a comment row is inflated
            // and each holder field is looked up once.
            if (convertView == null) {
                holder = new ViewHolder();
                if (commentBean.isAdvert()) {
                    v = new AdvertMultiView(context);
                } else {
                    v = mInflater.inflate(R.layout.news_comment_item, parent, false);
                    holder.root = (LinearLayout) v.findViewById(R.id.root_view);
                    holder.avatar = (CircleImageView) v.findViewById(R.id.user_avatar);
                    holder.avatarFrame = (ImageView) v.findViewById(R.id.avatar_frame);
                    holder.imgVipFlag = (ImageView) UiUtils.findViewById(v, R.id.img_user_vip_flag);
                    holder.username = (TextView) v.findViewById(R.id.username);
                    holder.publishTime = (TextView) v.findViewById(R.id.publish_time);
                    holder.upCount = (TextView) v.findViewById(R.id.up_count);
                    holder.contentContainer = (LinearLayout) v
                            .findViewById(R.id.content_container);
                    holder.deletedQuoted = (TextView) v.findViewById(R.id.deleted_quoted);
                    holder.quotedComment = (RelativeLayout) v
                            .findViewById(R.id.quoted_comment);
                    holder.quotedUsername = (TextView) v.findViewById(R.id.quoted_username);
                    holder.quotedContentContainer = (LinearLayout) v
                            .findViewById(R.id.quoted_content_container);
                    holder.div = v.findViewById(R.id.div);
                    holder.vipMarkIv1 = (ImageView) v
                            .findViewById(R.id.comment_vip_mark1);
                    holder.vipMarkIv2 = (ImageView) v
                            .findViewById(R.id.comment_vip_mark2);
                    holder.userVipIv = (ImageView) v
                            .findViewById(R.id.user_vip_icon);
                }
                // The holder travels with the view so a recycled convertView can skip the
                // findViewById calls.
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            // Advert binding happens only when the row really is an AdvertMultiView; otherwise the
            // reused view is returned as it is.
            if (commentBean.isAdvert()) {
                if (v instanceof AdvertMultiView) {
                    bindAdvertView((AdvertMultiView) v, commentBean.getAdvertListBean());
                }
            } else {
                // One TypedValue is shared by the ThemeUtil calls below, and colors are reapplied
                // on every bind so a reused row follows the current theme.
                TypedValue typedValue = new TypedValue();
                context.getTheme();
                ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, v);
                ThemeUtil.setTextColor(R.attr.t_2, typedValue, holder.upCount);
                ThemeUtil.setTextColor(R.attr.t_2, typedValue,
                        holder.publishTime);
                ThemeUtil.setTextColor(R.attr.t_2, typedValue,
                        holder.deletedQuoted);
                ThemeUtil.setBackGroundColor(R.attr.b_5, typedValue,
                        holder.deletedQuoted);
                ThemeUtil.setBackGroundColor(R.attr.l_3, typedValue, holder.div);
                ThemeUtil.setBackGroundColor(R.attr.b_5, typedValue,
                        holder.quotedComment);
                // Must be stored before bindDataToView, because processContent reads mTextColor
                // for the comment and quoted text.
                mTextColor = ThemeUtil.getTextColor(context, R.attr.t_6, typedValue);
                bindDataToView(holder, commentBean, position);
                setListener(holder, commentBean, position);
            }
        } catch (Exception e) {
            // Replaces the row with a blank View on any failure during inflation or binding,
            // including a null bean or a holder with missing views.
            v = new View(mContext);
        }

        return v;
    }

    /**
     * Reattached on every bind so the captured position and commentBean always match the row
     * currently shown.
     */
    private void setListener(final ViewHolder holder, final CommentBean commentBean,
                             final int position) {
        holder.upCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When offline only the network check runs and no like is sent.
                if (!NetworkUtils.isConnect(mContext)) {
                    NetworkUtils.checkNetWork(mContext);
                    return;
                }
                // Only is_up "0" counts as not yet liked: the animation plays and the listener is
                // asked to like the row at position; any other value, including null, shows the
                // already-liked toast.
                if ("0".equals(commentBean.getIs_up())) {

                    holder.upCount.startAnimation(animation);
                    mItemClickListener.onCommentUpClick(position);
                } else {
                    ToastUtil.showToast(mContext, "您已经点过赞了");
                }
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mItemClickListener.onUserAvatarClick(commentBean);
            }
        });
        holder.username.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mItemClickListener.onUserAvatarClick(commentBean);
            }
        });
        holder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mItemClickListener.onCommentItemClick(position, commentBean,
                        holder.contentContainer);
            }
        });
        // Returning false leaves the long press unconsumed, so Android can still deliver the
        // root's click when the finger lifts.
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                mItemClickListener.onCommentItemLongClick(position, commentBean,
                        holder.contentContainer);
                return false;
            }
        });
        holder.userVipIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Casts context to Activity, so this tap throws if the adapter was built with a
                // non-Activity context.
                AppEngine.getInstance().getTopicHelper().gotoExternalPage((Activity) context, 19, null);

            }
        });
    }

    /**
     * Fills one comment row: avatar and frame, VIP styling, name, time, like state, text, images,
     * then the quoted parent or its deleted placeholder.
     */
    private void bindDataToView(final ViewHolder holder,
                                final CommentBean commentBean, final int pos) {

        ImageLoader.getInstance().displayImage(commentBean.getAvatar_url(),
                holder.avatar, GlobalDefine.avatarImageOption,
                new AnimateFirstDisplayListener());

        AvatarMaskManager.getInstance().loadMaskIcon(mContext, commentBean.getUserLogoFrameId(),
                holder.avatarFrame);

        // VIP styling needs both the user's is_vip flag and the remote switch f_config_vip_effect;
        // isVipEnable is reused below for the quoted name.
        boolean isVip = AppEngine.getInstance().getUserInfoHelper()
                .isVipUser(commentBean.getIs_vip());
        boolean isVipEnable = UcmManager.getInstance().getBoolConfig(
                "f_config_vip_effect");
        int color = ThemeUtil.getTextColor(mContext, R.attr.t_1);
        // The container sits in a RelativeLayout, so its params are cast to
        // RelativeLayout.LayoutParams; new ones are created only when none exist and are written
        // back in both branches.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentContainer
                .getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // Both branches set every property they touch, since a recycled row may still carry the
        // other branch's padding, margins, background and icon visibility.
        if (isVip && isVipEnable) {
            int paddingPx = UiUtils.dip2px(mContext, 13);
            int verticalPaddingPx = UiUtils.dip2px(mContext, 11);
            int marginPx = UiUtils.dip2px(mContext, 10);
            color = AppEngine.getInstance().getUserInfoHelper()
                    .getVipNameColor(mContext, color);
            holder.userVipIv.setVisibility(View.VISIBLE);
            holder.contentContainer.setPadding(paddingPx, verticalPaddingPx,
                    paddingPx, verticalPaddingPx);
            params.topMargin = marginPx;
            params.bottomMargin = marginPx;
            holder.contentContainer.setLayoutParams(params);
            if (ThemeUtil.isNight()) {
                holder.contentContainer
                        .setBackgroundResource(R.drawable.bg_vip_comment_night);
            } else {
                holder.contentContainer
                        .setBackgroundResource(R.drawable.bg_vip_comment);
            }
            holder.vipMarkIv1.setVisibility(View.VISIBLE);
            holder.vipMarkIv2.setVisibility(View.VISIBLE);
        } else {
            holder.userVipIv.setVisibility(View.GONE);
            holder.contentContainer.setBackgroundResource(0);
            holder.contentContainer.setPadding(0, 0, 0, 0);
            params.topMargin = 0;
            params.bottomMargin = 0;
            holder.contentContainer.setLayoutParams(params);
            holder.vipMarkIv1.setVisibility(View.GONE);
            holder.vipMarkIv2.setVisibility(View.GONE);
        }
        holder.username.setTextColor(color);
        holder.username.setText(commentBean.getUser_name());
        holder.publishTime.setText(DateUtils.newFriendlyTime(commentBean
                .getPublish_time()));
        // Runs before good_count and is_up are read, because it may change both on the bean.
        checkUpCache(commentBean);
        // A count of "0" shows only the icon with no number.
        if ("0".equals(commentBean.getGood_count())) {
            holder.upCount.setText("");
        } else {
            holder.upCount.setText(commentBean.getGood_count());
        }

        // INVISIBLE rather than GONE keeps the flag's space in the layout.
        if (commentBean.getCertification_title() == 1) {
            holder.imgVipFlag.setVisibility(View.VISIBLE);
        } else {
            holder.imgVipFlag.setVisibility(View.INVISIBLE);
        }

        Resources res = mContext.getResources();
        // Bounds are set by hand because setCompoundDrawables draws with whatever bounds the
        // drawable already has.
        Drawable drawableZanSelected = res.getDrawable(R.drawable.global_up_p);
        Drawable drawableZan = res.getDrawable(R.drawable.global_up_d);
        drawableZanSelected.setBounds(0, 0,
                drawableZanSelected.getMinimumWidth(),
                drawableZanSelected.getMinimumHeight());
        drawableZan.setBounds(0, 0, drawableZan.getMinimumWidth(),
                drawableZan.getMinimumHeight());
        // An is_up value other than "0" or "1" leaves whichever icon the reused row already had.
        if ("0".equals(commentBean.getIs_up())) {
            holder.upCount.setCompoundDrawables(drawableZan, null, null, null);
        } else if ("1".equals(commentBean.getIs_up())) {
            holder.upCount.setCompoundDrawables(drawableZanSelected, null,
                    null, null);
        }
        String content = commentBean.getContent();
        // Cleared first because processContent and bindImagesData both append to this container on
        // every bind.
        holder.contentContainer.removeAllViews();
        // The main comment is marked with setDelete(true) before its content is drawn; the quoted
        // comment below gets false.
        commentBean.setDelete(true);
        if (!TextUtils.isEmpty(content)) {
            processContent(pos, holder.contentContainer, holder.root,
                    commentBean, content);
        }

        // Added after the text, so the image grid appears under the comment text in the same
        // container.
        ArrayList<FeedsBean.FeedsImageBean> images = commentBean.getImage_urls();
        bindImagesData(holder,images);
        // No parent comment hides both the quoted block and the deleted placeholder.
        if (commentBean.getParent() == null) {
            holder.quotedComment.setVisibility(View.GONE);
            holder.deletedQuoted.setVisibility(View.GONE);
        } else {
            final CommentBean quotedBean = commentBean.getParent();
            String quotedContent = quotedBean.getContent();
            int picSize;
            int imagesSize = quotedBean.getImage_urls() == null ? 0 : quotedBean.getImage_urls().size();

            if (quotedBean.getImage_urls() != null && imagesSize != 0) {
                picSize = imagesSize;
                String tmp = "";
                // Each pass feeds the previous result into the format string, so n images nest the
                // text n times; with two images tmp is format(s, format(s, "")) where s is the
                // include_comment_pic string.
                for (int i = 0; i < picSize; i++) {
                    tmp = String.format(mContext.getResources().getString(R.string.include_comment_pic), tmp);
                }
                quotedContent += tmp;
            }

            // Status "1" shows the quoted comment in full; any other status shows only
            // deletedQuoted with the quoted text, image suffix included.
            if (quotedBean.getStatus().equals("1")) {
                holder.quotedComment.setVisibility(View.VISIBLE);
                holder.deletedQuoted.setVisibility(View.GONE);
                String quotedName = quotedBean.getUser_name();
                boolean isQuotedVip = AppEngine.getInstance().getUserInfoHelper().isVipUser(quotedBean.getIs_vip());
                int quotedColor = ThemeUtil.getTextColor(mContext, R.attr.t_5);
                if (isQuotedVip && isVipEnable) {
                    quotedColor = AppEngine.getInstance().getUserInfoHelper().getVipNameColor(mContext, quotedColor);
                    // Builds name, two spaces, then a "vip1" placeholder that the ImageSpan draws
                    // as the VIP icon. For name "abc" the text is "abc  vip1", start = 5 and end =
                    // 9, so the icon covers 5 to 9 while the name click and color spans cover 0 to
                    // 5, spaces included.
                    String quotedNameVipIcon = new StringBuilder(quotedName)
                            .append("  ").append("vip1")
                            .toString();
                    SpannableString ss = new SpannableString(quotedNameVipIcon);
                    ImageSpan vipImageSpan = new ImageSpan(mContext, R.drawable.vip_ic);
                    int start = quotedName.length() + "  ".length();
                    int end = start + "vip1".length();
                    ss.setSpan(vipImageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ClickableSpan clickableSpan = new NoLineClickSpan(null) {

                        @Override
                        public void onClick(View widget) {
                            AppEngine.getInstance().getTopicHelper()
                                    .gotoExternalPage((Activity) mContext, 19, null);
                        }
                    };
                    ClickableSpan clickableSpanName = new NoLineClickSpan(null) {

                        @Override
                        public void onClick(View widget) {
                            mItemClickListener.onUserAvatarClick(quotedBean);
                        }
                    };
                    ss.setSpan(clickableSpanName, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan fCSpan = new ForegroundColorSpan(quotedColor);
                    ss.setSpan(fCSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod routes taps to the ClickableSpans; without it neither the
                    // name nor the icon would respond.
                    holder.quotedUsername.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.quotedUsername.setText(ss);
                } else {
                    holder.quotedUsername.setText(quotedName);
                    holder.quotedUsername.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mItemClickListener.onUserAvatarClick(quotedBean);
                        }
                    });
                }
                // Applied after both branches so a plain, non-VIP quoted name is colored too.
                holder.quotedUsername.setTextColor(quotedColor);
                // Cleared because the quoted container is refilled on every bind.
                holder.quotedContentContainer.removeAllViews();
                quotedBean.setDelete(false);
                if (!TextUtils.isEmpty(quotedContent)) {
                    processContent(pos, holder.quotedContentContainer,
                            holder.quotedComment, quotedBean,
                            quotedContent);
                }
                holder.quotedComment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // pos is the outer row's position, passed along with the quoted bean.
                        mItemClickListener.onCommentItemClick(pos, quotedBean, holder.quotedContentContainer);
                    }
                });
                holder.quotedComment
                        .setOnLongClickListener(new View.OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View v) {
                                // Passes 0 as the second argument and returns false, so the long
                                // press is not consumed.
                                mItemClickListener.onSecondCommentLongClick(pos, 0, quotedBean, holder.quotedContentContainer);
                                return false;
                            }
                        });
            } else {
                holder.deletedQuoted.setVisibility(View.VISIBLE);
                holder.quotedComment.setVisibility(View.GONE);
                holder.deletedQuoted.setText(quotedContent);
                holder.deletedQuoted.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mItemClickListener.onCommentItemClick(pos, quotedBean, holder.deletedQuoted);
                    }
                });
            }
        }
    }

    /**
     * process image in news' comment.
     *
     * @param images images of the comment
     */
    private void bindImagesData(final ViewHolder holder, ArrayList<FeedsBean.FeedsImageBean> images) {

        // Nothing is added for a null or empty list, so comments without images get no grid.
        if (images != null && images.size() != 0) {
            // A fresh layout is inflated on every bind, since the content container was emptied
            // earlier in bindDataToView.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.comment_pic_layout,null);
            GridLayout gridView = (GridLayout) layout.findViewById(R.id.images_grid);
            gridView.setColumnCount(3);

            // Two index-aligned lists, large URLs wrapped in UrlsBean and small URL strings, so
            // the tapped index selects the same picture in both.
            ArrayList<UrlsBean> localEntityLargerList = new ArrayList<>();
            ArrayList<String> localEntityList1 = new ArrayList<>();
            for (FeedsBean.FeedsImageBean image : images) {
                UrlsBean localEntity = new UrlsBean();
                localEntity.setUrl(image.getUrl());
                localEntityLargerList.add(localEntity);
                localEntityList1.add(image.getSmall_url());
            }

            int length = images.size();

            // Only ImageViews already in the grid are used: the first images.size() cells load and
            // later cells go GONE; with two images, cells 0 and 1 show and each later cell is
            // hidden.
            for (int i = 0; i < gridView.getChildCount(); i++) {
                ImageView imageView = (ImageView) gridView.getChildAt(i);
                imageView.getLayoutParams().width = mImageSize;
                imageView.getLayoutParams().height = mImageSize;
                if (i < length) {
                    imageView.setVisibility(View.VISIBLE);
                    // Cleared first so no earlier bitmap shows while the small image loads.
                    imageView.setImageBitmap(null);
                    ImageLoader.getInstance().displayImage(images.get(i).getSmall_url(), imageView, GlobalDefine.topicImageOption,
                            GlobalDefine.getImageLoadingListenerForEmtpy());
                    openImages(imageView,i,localEntityLargerList,localEntityList1);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.topMargin = UiUtils.dip2px(mContext,10);
            layout.setLayoutParams(linearParams);
            holder.contentContainer.addView(gridView);
        }


    }

    /**
     * Sets a click on one thumbnail that records transition info on the host activity and, once
     * storage permission is granted, opens the pager at index pos.
     */
    private void openImages(final ImageView imageView, final int pos,
                            final ArrayList<UrlsBean> list, final ArrayList<String> thumbList) {

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isImageLoaded = false;
                try {
                    // If the tag is absent, unboxing the null Boolean throws and the empty catch
                    // leaves isImageLoaded false.
                    isImageLoaded = (Boolean) imageView.getTag(R.id.tag_image_loaded);
                } catch (Exception e) {
                }
                // Assumes the adapter's context is a BaseActivity; other contexts make this cast
                // throw.
                BaseActivity baseActivity = (BaseActivity) mContext;

                ViewParent parent = imageView.getParent();
                // Each host activity gets a finder that maps an image index back to a child of
                // this thumbnail's parent, so the transition can find the thumbnail for a given
                // index.
                if (baseActivity instanceof NewsDetailActivity) {
                    ((NewsDetailActivity) mContext).setTransitionInWebView(false);

                    if (parent != null && parent instanceof ViewGroup) {
                        final ViewGroup viewGroup = (ViewGroup) parent;
                        ((NewsDetailActivity) mContext).setTransitionViewFinder(new Fun1<Integer, View>() {
                            @Override
                            public View call(Integer integer) {
                                View view = null;
                                // Gives null for an index beyond the parent's children.
                                if (viewGroup.getChildCount() >= integer) {
                                    view = viewGroup.getChildAt(integer);
                                }
                                return view;
                            }
                        });
                    }
                }else  if (baseActivity instanceof NewsCommentsActivity) {
                    ((NewsCommentsActivity) mContext).setIsTransitionIn(false);

                    if (parent != null && parent instanceof ViewGroup) {
                        final ViewGroup viewGroup = (ViewGroup) parent;
                        ((NewsCommentsActivity) mContext).setTransitionViewFinder(new Fun1<Integer, View>() {
                            @Override
                            public View call(Integer integer) {
                                View view = null;
                                if (viewGroup.getChildCount() >= integer) {
                                    view = viewGroup.getChildAt(integer);
                                }
                                return view;
                            }
                        });
                    }
                }

                // Copied into a final local so the permission callback can read it.
                final boolean isLoaded = isImageLoaded;

                 // On success the pager gets the large URLs, the thumbnail list twice, the tapped
                 // index, the thumbnail's size and the loaded flag, and animates from imageView
                 // using a transition name built from pos.
                 PermissionManager.Storage(mContext, new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        ActivityUtils.nextWithTransition((Activity) mContext,
                                ImagePagerActivity.createIntent(mContext, list,
                                        thumbList, thumbList, pos, imageView
                                                .getWidth(), imageView
                                                .getHeight(), isLoaded),
                                imageView, ViewHDImageFragment.getTransitionName(imageView.getContext(), pos));
     
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                     // Denied permission only shows a toast; the viewer is not opened.
                     ToastUtil.showToast(mContext, "未授权存储权限，无法查看大图");
                    }
                });

            }
        });
    }

    /**
     * Adjusts the bean's like state and count in place from UpDownCacheHelper before the row shows
     * them.
     */
    private void checkUpCache(CommentBean commentBean) {
        if (commentBean == null) {
            return;
        }
        // Already liked: the bean is left unchanged.
        if ("1".equals(commentBean.getIs_up())) {

        } else {
            int actionCache = UpDownCacheHelper
                    .getNewsCommentCacheUpAction(commentBean.getId());
            // A non-zero cached action leaves the bean unchanged; only a zero result reaches the
            // increment below.
            if (actionCache != 0) {

            } else {

                // A numeric count goes up by one, so "4" becomes "5"; a non-numeric count stays as
                // it is while is_up still becomes "1"; an empty or null count becomes "1".
                if (!TextUtils.isEmpty(commentBean.getGood_count())) {
                    try {
                        int count = Integer.parseInt(commentBean
                                .getGood_count());
                        count = count + 1;
                        commentBean.setGood_count(String.valueOf(count));
                    } catch (Exception e) {
                    }
                } else {
                    commentBean.setGood_count("1");
                }
                commentBean.setIs_up("1");
            }
        }
    }

    /**
     * Appends one 16sp TextView colored with mTextColor and lets FaceImgUtil fill it from content.
     */
    private void processContent(int position, LinearLayout contentContainer,
                                ViewGroup root, CommentBean commentBean, String content) {
        try {
            TextView contentText = new TextView(mContext);
            contentText.setTextColor(mTextColor);
            contentText.setTextSize(16);
            contentContainer.addView(contentText);
            FaceImgUtil faceImgUtil = new FaceImgUtil(context, contentText,
                    content);
            faceImgUtil.loadText();

        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Views of one comment row, found once in getView; for advert rows each field stays null.
     */
    private static class ViewHolder {

        LinearLayout root;
        CircleImageView avatar;
        ImageView avatarFrame;
        TextView username;
        TextView publishTime;
        TextView upCount;
        LinearLayout contentContainer;
        RelativeLayout quotedComment;
        TextView quotedUsername;
        LinearLayout quotedContentContainer;
        TextView deletedQuoted;
        View div;
        ImageView vipMarkIv1;
        ImageView vipMarkIv2;
        ImageView userVipIv;
        ImageView imgVipFlag;
    }

    /**
     * Fills an advert row from its AdvertListBean, handing each usable advert detail and its bind
     * and cover views to mAdvertBindListener.
     */
    private void bindAdvertView(AdvertMultiView advertMultiView, AdvertListBean advertListBean) {
        if (null == advertMultiView) {
            return;
        }

        // A missing bean or an empty detail list empties the view so a recycled advert row does
        // not keep old content.
        if (advertListBean == null) {
            advertMultiView.removeAllViews();
        } else {
            List<AdvertDetailBean> advertDetailBeanList = advertListBean.getData();
            if (null == advertDetailBeanList || advertDetailBeanList.isEmpty()) {
                advertMultiView.removeAllViews();
                return;
            }
            // Form "6" skips setType and setData, but the per-item binding below still runs.
            if (!"6".equals(advertListBean.getAdvert_form())) {
                advertMultiView.setType("news_comment");
                advertMultiView.setData(advertListBean);
            }
            int size = advertDetailBeanList.size();
            for (int i = 0; i < size; i++) {
                AdvertDetailBean advertDetailBean = advertDetailBeanList.get(i);
                // Details that are null or have no provider are skipped, and their index is not
                // bound.
                if (null == advertDetailBean || TextUtils.isEmpty(advertDetailBean.getProvider())) {
                    continue;
                }

                // Index i of the data list selects the matching bind and cover views in the advert
                // view.
                BaseAdvertView bindView = advertMultiView.getBindView(i);
                ViewGroup coverView = advertMultiView.getCoverLayout(i);

                List<View> bindViewList = new ArrayList<>();
                bindViewList.add(bindView);
                // With no listener the view is emptied and binding stops at the first usable
                // detail.
                if (null == mAdvertBindListener) {
                    advertMultiView.removeAllViews();
                    return;
                }
                // The same one-element list is passed as both view-list arguments.
                mAdvertBindListener.bindAdvertView(advertMultiView, coverView, bindViewList, bindViewList, advertDetailBean);
            }
        }
    }

}
