package com.evvenix.module.sns.topic.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.EmotionHelper;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.FaceBean;
import com.evvenix.bean.FacePackageListBean;
import com.evvenix.bean.FacesPackageBean;
import com.evvenix.bean.UserBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.activity.PickImageActivity;
import com.evvenix.module.sns.topic.adapter.SmileyAdapter;
import com.evvenix.module.sns.topic.listener.IToolBarImageClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel under the comment bar: the emoji pages (one page of 20 faces per SmileyAdapter, the
 * packages in order), or the "more" choices: add pictures (PickImageActivity, answered to the page
 * as request 19999) and, when the page shows it, the VIP trial time left; the chosen pictures show
 * in a row, a tap takes one off.
 */
public class CommentToolBarLayout extends LinearLayout {
    public static final int REQUEST_PICK_IMAGES = 19999;
    private static final int FACES_PER_PAGE = 20;
    private final ViewPager mEmojiPager;
    private final View mSelectLayout;
    private final TextView mVipExperience;
    private final LinearLayout mImages;
    private Activity mActivity;
    private EditText mEditText;
    private boolean mShowExperience;

    public CommentToolBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.comment_tool_bar, this);
        mEmojiPager = (ViewPager) findViewById(R.id.tool_bar_emoji_pager);
        mSelectLayout = findViewById(R.id.tool_bar_select);
        mVipExperience = (TextView) findViewById(R.id.tool_bar_vip_experience);
        mImages = (LinearLayout) findViewById(R.id.tool_bar_images);
    }

    /** The page and the text the faces go into. */
    public void bind(final Activity activity, EditText editText) {
        mActivity = activity;
        mEditText = editText;
        findViewById(R.id.tool_bar_pick_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivityForResult(new Intent(mActivity, PickImageActivity.class), REQUEST_PICK_IMAGES);
            }
        });
    }

    public void showEmojiLayout() {
        if (mEmojiPager.getAdapter() == null) {
            mEmojiPager.setAdapter(new EmojiPagerAdapter());
        }
        mEmojiPager.setVisibility(VISIBLE);
        mSelectLayout.setVisibility(GONE);
    }

    public void showInitSelLayout() {
        mEmojiPager.setVisibility(GONE);
        mSelectLayout.setVisibility(VISIBLE);
        showVipExperien();
    }

    public void hiddenEmojiLayout() {
        mEmojiPager.setVisibility(GONE);
        mSelectLayout.setVisibility(VISIBLE);
    }

    public void setShowExperence(boolean show) {
        mShowExperience = show;
    }

    /** The VIP trial time the signed-in user has left, in minutes, while there is some. */
    public void showVipExperien() {
        UserBean user = AppEngine.getInstance().getUserInfoHelper().getUser();
        if (mShowExperience && user != null && user.getExperience_time() > 0) {
            mVipExperience.setText(getContext().getString(R.string.vip_experience_left,
                    (user.getExperience_time() + 59) / 60));
            mVipExperience.setVisibility(VISIBLE);
        } else {
            mVipExperience.setVisibility(GONE);
        }
    }

    /** The codes of the faces of the VIP packages (a text holding one is sent marked). */
    public List<String> getVipFaceNameList() {
        List<String> names = new ArrayList<String>();
        EmotionHelper helper = AppEngine.getInstance().getEmotionHelper();
        for (FacePackageListBean.FacePackageItemBean item : helper.getEmotionsPics().getData()) {
            FacesPackageBean pkg = "1".equals(item.getIs_vip())
                    ? helper.getEmotionsPicsByPkgName(item.getPkg_md5(), item.isDefault()) : null;
            if (pkg != null) {
                for (FaceBean face : pkg.getFaces()) {
                    names.add(face.getSend_code());
                }
            }
        }
        return names;
    }

    /** The comment went: no pictures show and the panel closes. */
    public void clearData() {
        mImages.removeAllViews();
        mImages.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void updateImages(final List<String> paths, final IToolBarImageClickListener listener) {
        mImages.removeAllViews();
        int side = Math.round(56 * getResources().getDisplayMetrics().density);
        for (final String path : paths) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> remaining = new ArrayList<String>(paths);
                    remaining.remove(path);
                    listener.onDelImageCountClick(remaining);
                }
            });
            LayoutParams params = new LayoutParams(side, side);
            params.rightMargin = side / 8;
            mImages.addView(image, params);
        }
        mImages.setVisibility(paths.isEmpty() ? GONE : VISIBLE);
    }

    public void onThemeChange() {
        TypedValue value = new TypedValue();
        ThemeUtil.setBackGroundColor(R.attr.b_2, value, this);
        ThemeUtil.setTextColor(R.attr.t_5, value, mVipExperience);
    }

    /** One page per 20 faces of each package. */
    private class EmojiPagerAdapter extends PagerAdapter {
        private final List<Object[]> mPages = new ArrayList<Object[]>();

        EmojiPagerAdapter() {
            EmotionHelper helper = AppEngine.getInstance().getEmotionHelper();
            for (FacePackageListBean.FacePackageItemBean item : helper.getEmotionsPics().getData()) {
                FacesPackageBean pkg = helper.getEmotionsPicsByPkgName(item.getPkg_md5(), item.isDefault());
                int count = pkg == null ? 0 : pkg.getFaces().size();
                for (int page = 0; page * FACES_PER_PAGE < count; page++) {
                    mPages.add(new Object[]{item, page});
                }
            }
        }

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView grid = new GridView(getContext());
            grid.setNumColumns(7);
            grid.setAdapter(new SmileyAdapter(getContext(),
                    (FacePackageListBean.FacePackageItemBean) mPages.get(position)[0],
                    (Integer) mPages.get(position)[1], mEditText));
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
