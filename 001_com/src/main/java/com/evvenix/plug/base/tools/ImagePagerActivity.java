/*
 * Shows a list of images full screen in a swipeable pager, opened with an Intent from
 * createIntent. onCreate reads the extras, or finishes early if they are missing or not UrlsBean.
 * It then sets up the shared-element callback and gives the pager an adapter that makes one
 * ViewHDImageFragment per image. mCurrentPosition is the shared state: page swipes update it, it
 * is saved when the activity is recreated, and it drives the page counter, the save button,
 * progress filtering and the result sent back on finishAfterTransition. Fragments report loading
 * through the ViewImageInterface callbacks, and saving looks up the downloaded file for the
 * current page through ViewHDImageFragment's static getImageFile.
 */
package com.evvenix.plug.base.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.bean.UrlsBean;
import com.evvenix.custom.widget.CatchExceptionViewPager;
import com.evvenix.custom.widget.CircleProgressBar;
import com.evvenix.plug.base.R;
import com.evvenix.plug.base.tools.transition.ImageTransitionUtil;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImagePagerActivity extends BaseActivity implements ViewHDImageFragment.ViewImageInterface {
    /**
     * These three keys label the result extras that finishAfterTransition sends back to the
     * caller.
     */
    public static final String EXTRA_STARTING_ALBUM_POSITION = "extra_starting_item_position";
    public static final String EXTRA_CURRENT_ALBUM_POSITION = "extra_current_item_position";
    public static final String EXTRA_CURRENT_IMG_URL = "extra_current_url";
    /**
     * Read as an int extra, where 1 means full screen and landscape. createIntent does not set it,
     * so a caller must add it separately.
     */
    public static final String LANDSCAPE = "LANDSCAPE";

    private static final String EXTRA_URLS = "key_urls";
    private static final String EXTRA_THUMBS = "key_thumbs";
    private static final String EXTRA_THUMBS_FOR_PRELOAD = "key_thumbs_for_preload";
    private static final String EXTRA_WIDTH = "width";
    private static final String EXTRA_HEIGHT = "height";
    private static final String EXTRA_CURRENT_POS = "key_current_pos";
    private static final String EXTRA_TRANSITION_ENABLED = "key_transition_enabled";
    private static final String STATE_CURRENT_PAGE_POSITION = "state_current_page_position";

    /**
     * Same string as EXTRA_URLS, and KEY_CURPOS matches EXTRA_CURRENT_POS, so intents built by
     * hand with these public keys land in the same extras that getExtraData reads.
     */
    public static final String KEY_URLS = "key_urls";

    public static final String KEY_CURPOS = "key_current_pos";

    /**
     * mStartingPosition stays the page the viewer opened on, while mCurrentPosition follows
     * swipes. The return transition compares the two.
     */
    private int mStartingPosition;
    private int mCurrentPosition = 0;
    /**
     * Becomes true only in finishAfterTransition, so the shared-element remapping below applies
     * only on the way back.
     */
    private boolean mIsReturning;
    private boolean mTransitionEnabled;
    private int mPreferredWidth;
    private int mPreferredHeight;
    private Activity ctx;
    /**
     * Set by the adapter's setPrimaryItem. It stays null until the pager has chosen a primary
     * page.
     */
    private ViewHDImageFragment mCurrentFragment;
    private View saveImg;
    private CircleProgressBar loadingView;
    private TextView pageNum;
    private CatchExceptionViewPager imgPager;
    private ArrayList<UrlsBean> dataList;

    /**
     * Lists parallel to dataList and indexed by page position. When not null, they must be at
     * least as long as the URL list, because getItem calls get(position) on them.
     */
    private List<String> thumbUrlList;
    private List<String> thumbUrlListForPreload;


    /**
     * 新建Intent
     *
     * @param context              上下文
     * @param urls                 图片的urls
     * @param curPos               当前position
     * @param width                图片的width
     * @param height               图片的height
     * @param transitionEnabled    是否是共享元素动画
     * @return 目标intent
     */
    public static Intent createIntent(@NonNull Context context, @NonNull ArrayList<UrlsBean> urls,
                                      @Nullable ArrayList<String> thumbUrlList,
                                      @Nullable ArrayList<String> thumbUrlListForPreload,
                                      int curPos, int width, int height, boolean transitionEnabled) {
        // Either thumbnail list may be null; getExtraData then reads null, and each fragment gets
        // a null thumbnail URL.
        Intent intent = new Intent(context, ImagePagerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_URLS, urls);
        bundle.putStringArrayList(EXTRA_THUMBS, thumbUrlList);
        bundle.putStringArrayList(EXTRA_THUMBS_FOR_PRELOAD, thumbUrlListForPreload);
        bundle.putInt(EXTRA_CURRENT_POS, curPos);
        bundle.putInt(EXTRA_WIDTH, width);
        bundle.putInt(EXTRA_HEIGHT, height);
        bundle.putBoolean(EXTRA_TRANSITION_ENABLED, transitionEnabled);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        // Full screen is set before the layout is inflated, and the landscape orientation is
        // requested after it.
        int landscape = getIntent().getIntExtra(LANDSCAPE, 0);
        if (landscape == 1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getExtraData(savedInstanceState);
        // getExtraData calls finish() on bad extras. Stopping here keeps initView from running
        // with a null dataList.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_image_pager);
        startShareElementCallbackCompat();
        hiddenAcitonBar();
        if (landscape == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        initView();
    }

    /**
     * 获取传递过来的参数
     *
     * @param savedInstanceState
     */
    private void getExtraData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.image_urls_not_found));
            finish();
            return;
        }
        thumbUrlList = extras.getStringArrayList(EXTRA_THUMBS);
        thumbUrlListForPreload = extras.getStringArrayList(EXTRA_THUMBS_FOR_PRELOAD);
        mTransitionEnabled = extras.getBoolean(EXTRA_TRANSITION_ENABLED);

        ArrayList<Parcelable> urls = extras.getParcelableArrayList(EXTRA_URLS);
        if (urls == null || urls.size() == 0) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.image_urls_not_found));
            finish();
            return;
        } else {
            // Only the first element's type is checked. The loop below casts every element to
            // UrlsBean.
            Parcelable parcelable = urls.get(0);
            if (parcelable instanceof UrlsBean){

            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.image_urls_not_found));
                finish();
                return;
            }
        }
        // Reused and cleared if the list already exists, so a second call never appends
        // duplicates.
        if (dataList == null) {
            dataList = new ArrayList<UrlsBean>();
        } else {
            dataList.clear();
        }
        for (Parcelable parcelable : urls) {
            UrlsBean urlsBean = (UrlsBean) parcelable;
            dataList.add(urlsBean);
        }
        // Always read from the intent, even after recreation, so the starting page survives a
        // restore while the current page comes from saved state.
        mStartingPosition = extras.getInt(EXTRA_CURRENT_POS, 0);
        if (savedInstanceState == null) {
            mCurrentPosition = extras.getInt(EXTRA_CURRENT_POS, 0);

            // Keeps a start position past the end within range. For example, curPos 5 with 3 URLs
            // opens on page 0.
            if (mCurrentPosition >= dataList.size()) {
                mCurrentPosition = 0;
            }
        } else {
            // The restored value is used as it is, without the range check above.
            mCurrentPosition = savedInstanceState.getInt(STATE_CURRENT_PAGE_POSITION);
        }

        // These default to 0 when the caller did not supply them.
        mPreferredWidth = extras.getInt(EXTRA_WIDTH);
        mPreferredHeight = extras.getInt(EXTRA_HEIGHT);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        imgPager = (CatchExceptionViewPager) UiUtils.findViewById(ctx, R.id.img_pager);
        pageNum = (TextView) UiUtils.findViewById(ctx, R.id.page_num);
        saveImg = UiUtils.findViewById(ctx, R.id.save_img);
        loadingView = (CircleProgressBar) UiUtils.findViewById(ctx, R.id.empty);
        loadingView.setProgressColor(getResources().getColor(R.color.progress_progress_color));
        loadingView.setTrackColor(getResources().getColor(R.color.progress_track_color));

        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager());
        imgPager.setAdapter(adapter);
        // The page listener is attached later in setListener, so this initial jump does not reach
        // onPageSelected. That is why updateUI is called directly below.
        imgPager.setCurrentItem(mCurrentPosition);
        // Keeps up to 9 pages on each side of the current one alive, so their fragments keep
        // loading and can report progress.
        imgPager.setOffscreenPageLimit(9);

        clearImageFragment();

        updateUI();
        setListener();
    }

    /**
     * 清除下载的图片
     */
    private void clearImageFragment() {
        ViewHDImageFragment.clearImageFile();
    }

    /**
     * 事件监听
     */
    private void setListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePagerActivity.this.finish();
            }
        });

        imgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every swipe updates the shared position first, so updateUI and the progress
                // filter use the new page.
                mCurrentPosition = position;
                updateUI();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is visible only when updateSaveButton found a file for this page.
                // Otherwise saveImage's catch handles the failure.
                saveImage(ViewHDImageFragment.getImageFile(mCurrentPosition));
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startShareElementCallbackCompat() {
        // On platforms without transition support, no callback is registered and mIsReturning has
        // no effect.
        if (ImageTransitionUtil.isTransitionSupported()) {
            postponeEnterTransition();
            SharedElementCallback callback = new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // On entry the mapping the framework built is left as is. Only the return trip
                    // is adjusted to the current fragment's view.
                    if (mIsReturning) {
                        View sharedElement = mCurrentFragment.getTransitionView();
                        if (sharedElement == null) {
                            // If shared element is null, then it has been scrolled off screen and
                            // no longer visible. In this case we cancel the shared element transition by
                            // removing the shared element from the shared elements map.
                            names.clear();
                            sharedElements.clear();
                        } else if (mStartingPosition != mCurrentPosition || sharedElements.isEmpty()) {
                            // If the user has swiped to a different ViewPager page, then we need to
                            // remove the old shared element and replace it with the new shared element
                            // that should be transitioned instead.
                            names.clear();
                            names.add(sharedElement.getTransitionName());
                            sharedElements.clear();
                            sharedElements.put(sharedElement.getTransitionName(), sharedElement);
                        }
                    }
                }
            };
            setEnterSharedElementCallback(callback);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the visible page so the restore branch in getExtraData can reopen it.
        outState.putInt(STATE_CURRENT_PAGE_POSITION, mCurrentPosition);
    }

    /**
     * 结束
     */
    @Override
    public void finish() {
        super.finish();
        if (ImageTransitionUtil.isTransitionSupported()) {
            overridePendingTransition(0, 0); //去掉Activity切换动画
        }
    }

    /**
     * 结束动画
     */
    @Override
    public void finishAfterTransition() {
        // Set before calling super, so onMapSharedElements sees the return state when the
        // framework asks for the mapping.
        mIsReturning = true;
        Intent data = new Intent();
        data.putExtra(EXTRA_STARTING_ALBUM_POSITION, mStartingPosition);
        data.putExtra(EXTRA_CURRENT_ALBUM_POSITION, mCurrentPosition);
        // The result carries the start page, the current page and its URL, which lets the caller
        // match its own list to the page the user left on.
        String url = dataList.get(mCurrentPosition).getUrl();
        data.putExtra(EXTRA_CURRENT_IMG_URL, url);
        setResult(RESULT_OK, data);
        super.finishAfterTransition();
    }

    /**
     * 保存图片
     *
     * @param from
     */
    private void saveImage(File from) {
        try {
            // Any exception from the copy shows the failure toast and returns, so the success
            // toast appears only after a copy that did not throw.
            FileUtils.copyFileToAlbums(ctx, from, false);
        } catch (Exception e) {
            ToastUtil.showToast(getApplicationContext(), "保存失败：图片不存在或者SD卡不可用");
            return;
        }
        ToastUtil.showToastLong(getApplicationContext(),
                "图片已保存（手机相册 -> " + GlobalDefine.APP_PATH_NAME + "）");
    }

    /**
     * 更新界面
     */
    private void updateUI() {
        updateSaveButton();
        updatePageNumText();
    }

    /**
     * 更新保存按钮
     */
    private void updateSaveButton() {
        // A null file means this page's image is not available yet. In that case the save button
        // is hidden and the progress ring restarts from 0.
        File imgFile = ViewHDImageFragment.getImageFile(mCurrentPosition);
        if (imgFile == null) {
            saveImg.setVisibility(View.INVISIBLE);
            loadingView.setProgress(0);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            saveImg.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新图片序号text
     */
    private void updatePageNumText() {
        // Shown one-based. For example, index 2 of 5 images reads as 3 and 5 in the formatted
        // string.
        String text = String.format(getString(R.string.image_page_number), mCurrentPosition + 1,
                dataList.size());
        pageNum.setText(text);
    }

    @Override
    public void onThumbLoadCompleted() {
    }

    @Override
    public void onImageLoadCompleted() {
        // Checks the current page's file again, which shows the save button once the download has
        // finished.
        updateUI();
    }

    @Override
    public void onThumbLoadFailed() {
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onImageLoadFailed() {
        // Resets progress to 0 as well as hiding it, unlike onThumbLoadFailed, which only hides
        // the view.
        loadingView.setProgress(0);
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onImageProgressChanged(int progress, int urlIndex) {
        //只显示当前页的加载进度
        if (urlIndex == mCurrentPosition) {
            // Zero progress neither shows the ring nor changes its value, so a page starting at 0
            // leaves the ring unchanged.
            if (progress > 0) {
                loadingView.setProgress(progress);
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Caches created fragments by position, so getItem hands back the same instance whenever
         * the adapter asks for that position again.
         */
        private SparseArray<ViewHDImageFragment> imgFragments;

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (imgFragments == null) {
                imgFragments = new SparseArray<ViewHDImageFragment>();
            }
            ViewHDImageFragment fragment = imgFragments.get(position);
            if (fragment == null) {
                String url = dataList.get(position).getUrl();
                String thumbUrl = null;
                if (thumbUrlList != null) {
                    thumbUrl = thumbUrlList.get(position);
                }
                String thumbUrlForPreload = null;
                if (thumbUrlListForPreload != null) {
                    thumbUrlForPreload = thumbUrlListForPreload.get(position);
                }
                // Only the fragment built for the page showing at creation time gets the
                // shared-element flag. Every other page gets false.
                fragment = ViewHDImageFragment.newInstance(
                        url, thumbUrl, thumbUrlForPreload, position,
                        mStartingPosition, mPreferredWidth, mPreferredHeight,
                        mCurrentPosition == position ? mTransitionEnabled : false);
                imgFragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Keeps the page the pager currently treats as primary, so the return transition uses
            // that page's view.
            mCurrentFragment = (ViewHDImageFragment) object;
        }

        @Override
        public int getCount() {
            // The page count follows dataList, which must stay the same size as the thumbnail
            // lists.
            return dataList.size();
        }
    }

}
