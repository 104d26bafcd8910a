/*
 * Shows a full-screen, swipeable pager of wallpaper images. The pages come from the intent's list
 * of maps, and each page is a ViewHDImageFragment built from the item's "pic_url". Selecting a
 * page updates mCurrentPosition and refreshes the save button from ViewHDImageFragment's file for
 * that page. Scrolling at a batch boundary fetches more items through ViewTempletDao, and
 * onSuccess appends them to dataList and notifies the adapter. The set-wallpaper button decodes
 * the current page's cached file on a worker thread and reports the result through EventHandler on
 * the main looper. When the activity finishes after a transition, it returns the starting and
 * current positions, and its own enter callback remaps the shared element to the page now shown.
 */
package com.evvenix.viewtemplet.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.custom.widget.CatchExceptionViewPager;
import com.evvenix.custom.widget.CircleProgressBar;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;
import com.evvenix.viewtemplet.RingFileUtils;
import com.evvenix.viewtemplet.bean.RingListBean;
import com.evvenix.viewtemplet.transition.ImageTransitionUtil;
import com.evvenix.viewtemplet.ui.fragment.ViewHDImageFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MImagePagerActivity extends BaseActivity implements
        IRequestStatusListener, ViewHDImageFragment.ViewImageInterface {

    /**
     * Bundle key under which onSaveInstanceState stores the current page index.
     */
    private static final String STATE_CURRENT_PAGE_POSITION = "state_current_page_position";

    /**
     * Result extras set in finishAfterTransition: the page the pager opened on and the page shown
     * when it closed.
     */
    public static final String EXTRA_STARTING_ALBUM_POSITION = "extra_starting_item_position";
    public static final String EXTRA_CURRENT_ALBUM_POSITION = "extra_current_item_position";

    private Activity ctx;
    private CatchExceptionViewPager imgPager;
    private TextView pageNum;
    private View saveImg;
    private CircleProgressBar loadingView;

    /**
     * Batch size from the extras; onPageScrolled starts a fetch when (i + 1) is a multiple of it.
     */
    private int list_size;

    private ImagePagerAdapter adapter;
    private ArrayList<Map<String, Object>> dataList;
    private ViewHDImageFragment mCurrentFragment;

    /**
     * Paging cursor sent as params[lastId]; onSuccess replaces it with the id of the last item
     * accumulated so far.
     */
    private String mLastId;
    private String mRoleId;
    private ViewTempletDao mViewTempletDao;
    /**
     * Holds every batch received so far; null until the first non-empty response.
     */
    private RingListBean mRingListBean;
    private ViewTempletListBean.ViewTemplet mViewTemplet;
    /**
     * Both positions are read from the same "index" extra but with different defaults (0 and -1),
     * so a missing extra starts at page 0 and leaves the current position at -1 until initView
     * resolves it.
     */
    private int mStartingPosition;
    private int mCurrentPosition = 0;
    /**
     * Set only in finishAfterTransition, so the shared-element callback remaps views only when the
     * activity exits, not when it enters.
     */
    private boolean mIsReturning;
    private TextView mSetWall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ctx = this;
        setActionBar();
        mViewTempletDao = new ViewTempletDao(ctx);
        mViewTempletDao.setListener(this);
        setTitle(getString(R.string.image_wallpager_title));
        Bundle args = getIntent().getExtras();
        // "gridItems" must be a serializable ArrayList whose maps carry "pic_url"; the adapter and
        // getDrawable index into it by page position.
        dataList = (ArrayList<Map<String, Object>>) args
                .getSerializable("gridItems");
        mStartingPosition = args.getInt("index", 0);
        mCurrentPosition = args.getInt("index", -1);
        list_size = args.getInt("list_size", -1);
        mViewTemplet = args.getParcelable("mViewTemplet");
        mLastId = args.getString("mLastId");
        mRoleId = args.getString("mRoleId");

        // The layout must be set before initView looks up its views by id.
        setContentView(R.layout.my_activity_image_pager);
        startShareElementCallbackCompat();
        hiddenAcitonBar();
        initView();
    }

    private void initView() {
        imgPager = (CatchExceptionViewPager) UiUtils.findViewById(ctx,
                R.id.img_pager);
        pageNum = (TextView) UiUtils.findViewById(ctx, R.id.page_num);
        saveImg = UiUtils.findViewById(ctx, R.id.save_img);
        loadingView = (CircleProgressBar) UiUtils.findViewById(ctx,
                R.id.empty);
        mSetWall = (TextView) UiUtils.findViewById(ctx, R.id.setWall);

        adapter = new ImagePagerAdapter(getSupportFragmentManager());
        imgPager.setAdapter(adapter);
        // -1 means no start index was passed: the pager stays on page 0 and mCurrentPosition is
        // set to match. Otherwise the offscreen limit equals the item count, so every loaded
        // page's fragment is kept rather than only its neighbours.
        if (mCurrentPosition != -1) {
            imgPager.setCurrentItem(mCurrentPosition);
            imgPager.setOffscreenPageLimit(dataList.size());
        } else {
            mCurrentPosition = 0;
        }
        // Runs before updateUI so the save button's first state is computed after
        // ViewHDImageFragment.clearImageFile.
        clearImageFragment();
        updateUI();
        setListener();
    }

    private void clearImageFragment() {
        ViewHDImageFragment.clearImageFile();
    }

    /**
     * Last value from onPageScrollStateChanged; 1 is ViewPager.SCROLL_STATE_DRAGGING, so the "no
     * more data" toast appears only while the user drags.
     */
    private int isScroll;

    /**
     * Lets only one fetch run at a time; it is set on the UI thread and cleared in onSuccess or
     * onError.
     */
    private volatile boolean mIsLoadingMore;

    private void setListener() {
        mSetWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays unclickable until EventHandler.handleMessage re-enables it, so one
                // wallpaper job runs at a time.
                mSetWall.setClickable(false);
                new Thread() {
                    private EventHandler mOwnLooperThreadHandler = null;

                    @Override
                    public void run() {
                        Looper.prepare();
                        Looper looper = Looper.getMainLooper();
                        mOwnLooperThreadHandler = new EventHandler(looper);
                        int msgobj = 0;
                        mOwnLooperThreadHandler.removeMessages(0);
                        // Returns null when the page's file is missing or cannot be decoded, which
                        // leads to the failure message (what 0).
                        Bitmap nowWallBitmap = getDrawable(mCurrentPosition, 0);
                        Message msg;
                        try {
                            if (nowWallBitmap != null) {
                                // what 1 produces the success toast; the bitmap is recycled once
                                // setWallpaper has consumed it.
                                setWallpaper(nowWallBitmap);
                                msg = mOwnLooperThreadHandler.obtainMessage(1, 1, 1, msgobj);
                                nowWallBitmap.recycle();
                            } else {
                                msg = mOwnLooperThreadHandler.obtainMessage(0, 1, 1, msgobj);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            msg = mOwnLooperThreadHandler.obtainMessage(0, 1, 1, msgobj);
                        }

                        // The handler runs on the main looper, so this thread ends here.
                        mOwnLooperThreadHandler.sendMessage(msg);
                    }
                }.start();
            }
        });
        imgPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // onPageScrolled fires many times per drag, so the flag blocks repeats. Example:
                // with list_size 10, scrolling from index 9 gives (9 + 1) % 10 == 0 and fetches
                // the next batch off the UI thread with the current mLastId.
                if ((i + 1) % list_size == 0 && !mIsLoadingMore) {
                    mIsLoadingMore = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            initImageWallPagerList(mLastId, false);
                        }
                    }).start();
                }
                if ((i + 1) % list_size != 0) {
                    // On the last loaded page when it is not a batch boundary, a drag means
                    // nothing more can be fetched, so the user is told there is no more data.
                    if (i + 1 == dataList.size() && isScroll == 1) {
                        ToastUtil.showToast(ctx, "没有更多数据了");
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {
                mCurrentPosition = i;
                updateUI();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                isScroll = i;
            }
        });
        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the file that ViewHDImageFragment holds for the shown page; saveImage turns
                // any exception from the copy into a failure toast.
                File file = ViewHDImageFragment.getImageFile(mCurrentPosition);
                saveImage(file);
            }
        });
    }

    @TargetApi(21)
    private void startShareElementCallbackCompat() {
        // Shared-element transitions need API 21, so older devices skip both the postponement and
        // the callback.
        if (ImageTransitionUtil.isTransitionSupported()) {
            postponeEnterTransition();
            SharedElementCallback callback = new SharedElementCallback() {
                @Override
                public void onMapSharedElements(
                        List<String> names,
                        Map<String, View> sharedElements) {
                    // On return, map the shared element to the image view of the
                    // fragment that is currently shown.
                    if (mIsReturning) {
                        // mCurrentFragment is the adapter's primary item, recorded in
                        // setPrimaryItem, so this is the page on screen when exiting.
                        View sharedElement = mCurrentFragment.getTransitionView();
                        if (sharedElement == null) {
                            // If shared element is null, then it has been scrolled off screen and
                            // no longer visible. In this case we cancel the shared element transition by
                            // removing the shared element from the shared elements map.
                            names.clear();
                            sharedElements.clear();
                        } else if (mStartingPosition != mCurrentPosition
                                || sharedElements.isEmpty()) {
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
        outState.putInt(STATE_CURRENT_PAGE_POSITION, mCurrentPosition);
    }

    @Override
    public void finishAfterTransition() {
        // Set before super.finishAfterTransition so onMapSharedElements sees it during the exit
        // mapping.
        mIsReturning = true;
        Intent data = new Intent();
        data.putExtra(EXTRA_STARTING_ALBUM_POSITION, mStartingPosition);
        data.putExtra(EXTRA_CURRENT_ALBUM_POSITION, mCurrentPosition);
        setResult(RESULT_OK, data);
        super.finishAfterTransition();
    }

    /**
     * Builds the paging request: type is fixed at 1, api comes from mViewTemplet, and generalId is
     * sent only for a non-empty role id. The response arrives in onSuccess or onError under
     * request code 100.
     */
    public void initImageWallPagerList(String mLastId, boolean isUseCache) {
        HashMap<String, String> params = new HashMap<>();
        params.put("params[lastId]", mLastId);
        params.put("params[type]", 1 + "");
        params.put("api", mViewTemplet.getApi());
        if (!TextUtils.isEmpty(mRoleId)) {
            params.put("params[generalId]", mRoleId);
        }
        mViewTempletDao.getRingOrImageWallList(params, 100, isUseCache);
    }

    private void saveImage(File imgFile) {
        try {
            // One catch covers any failure of the copy, so only a completed copy reaches the
            // success toast.
            FileUtils.copyFileToAlbums(ctx, imgFile, false);
        } catch (Exception e) {
            ToastUtil.showToast(this, "保存失败：图片不存在或者SD卡不可用");
            return;
        }
        ToastUtil.showToastLong(this, "图片已保存（手机相册 -> " + GlobalDefine.APP_PATH_NAME + "）");
    }

    private void updateUI() {
        updateSaveButton();
    }

    // 保存图片

    public static String savePicToSdcard(Bitmap b, String strFileName,
                                         String name) {

        // Returns "" when the bitmap is null or writing fails, otherwise the written path.
        // strFileName is used directly as a directory prefix, so it must end with a separator.
        // mkdir creates only the last directory level.
        String path = "";

        if (b != null) {

            File storeDirectory = new File(strFileName);

            if (!storeDirectory.exists()) {

                storeDirectory.mkdir(); // 创建目录

            }

            path = strFileName + name; // 拼接绝对路径

            File myCaptureFile = new File(path);

            // Avoids overwriting an existing file: if "/d/a.jpg" exists the path becomes
            // "/d/(1)a.jpg", then "/d/(2)a.jpg", until a free name is found.
            int i = 1;
            while (myCaptureFile.exists()) { // 创建时判断是否存在同名文件
                path = strFileName + "(" + i + ")" + name;
                myCaptureFile = new File(path);
                i++;
            }
            try {

                OutputStream bos = new FileOutputStream(myCaptureFile); // 输出流

                // Always writes JPEG at quality 100, whatever the name's extension.
                b.compress(Bitmap.CompressFormat.JPEG, 100, bos); // 压缩

                bos.flush(); // 刷新

                bos.close(); // 关闭

            } catch (IOException e) {

                path = ""; // 保存过程中出现了意外情况

            }

        }

        return path;

    }

    private void updateSaveButton() {
        // A null file means the shown page's image is not available yet: the save button is hidden
        // and the progress ring is shown from 0.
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

    private void updatePageNumText() {
    }

    @Override
    public void onThumbLoadCompleted() {
    }

    @Override
    public void onImageLoadCompleted() {
        updateUI();
    }

    @Override
    public void onThumbLoadFailed() {
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onImageLoadFailed() {
        loadingView.setProgress(0);
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onImageProgressChanged(int progress, int position) {
        // Progress from pages other than the shown one is ignored, as is 0, so the ring reflects
        // only the visible download.
        if (position == mCurrentPosition && progress > 0) {
            loadingView.setProgress(progress);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void loadSuccess(int pos) {
        updateUI();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                ActivityUtils.goBack(this);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    String nowWallFileName;

    @SuppressWarnings("deprecation")
    public Bitmap getDrawable(int position, int zoom) {
        // An OutOfMemoryError while decoding is caught and leaves bm null, which the caller treats
        // as failure.
        System.gc();
        Bitmap bm = null;
        String picPath = dataList.get(position).get("pic_url") + "";
        String path = RingFileUtils.getFile(picPath, 0);
        nowWallFileName = picPath.substring(0, picPath.lastIndexOf("/") - 1);
        nowWallFileName = nowWallFileName.substring(nowWallFileName.lastIndexOf("/") + 1)
                + "_" + picPath.substring(picPath.lastIndexOf("/") + 1);
        try {
            bm = BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError outOfMemoryError) {
        }
        // On a failed decode the cached file is deleted and getFile is called again for the same
        // URL; this call still returns null.
        if (bm == null) {
            RingFileUtils.deleteFile(picPath, 0);
            RingFileUtils.getFile(picPath, 0);
        }
        return bm;
    }

    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 means the wallpaper was set. what 2 carries a saved file path in obj and
            // broadcasts a media-scan request so the gallery indexes it. Any other value shows the
            // failure toast.
            switch (msg.what) {
                case 1:
                    ToastUtil.showToast(MImagePagerActivity.this, "壁纸设置成功！");
                    break;
                case 2:
                    ToastUtil.showToast(MImagePagerActivity.this, "壁纸已下载到:" + msg.obj);
                    Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri localUri = Uri.fromFile(new File(msg.obj + ""));
                    localIntent.setData(localUri);
                    sendBroadcast(localIntent);
                    break;
                default:
                    ToastUtil.showToast(MImagePagerActivity.this, "操作失败，请重试！");
                    break;
            }
            // Re-enables the button after every outcome.
            mSetWall.setClickable(true);
        }
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fragments cached by position and created on first getItem; positions beyond dataList get
         * null.
         */
        private SparseArray<ViewHDImageFragment> imgFragments;

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (imgFragments == null) {
                imgFragments = new SparseArray<>();
            }
            ViewHDImageFragment image;
            image = imgFragments.get(position);
            if (image == null && dataList != null
                    && position < dataList.size()) {
                String cimgPath = (String) dataList.get(position).get(
                        "pic_url");
                image = ViewHDImageFragment.newInstance(cimgPath, position,
                        mStartingPosition);
                imgFragments.put(position, image);
            }
            return image;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            super.setPrimaryItem(container, position, object);
            // Records the shown page so the shared-element callback can ask it for its transition
            // view.
            mCurrentFragment = (ViewHDImageFragment) object;
        }

        @Override
        public int getCount() {
            // Grows as onSuccess appends items; notifyDataSetChanged makes the pager read the new
            // count.
            return dataList.size();
        }
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onSuccess(int requestCode, BaseBean data) {
        ArrayList<Map<String, Object>> AddDataList;
        Map<String, Object> wallItem;
        RingListBean.RingMasterModel nowData;
        // Cleared before any checks, so a null or empty response still allows the next boundary
        // scroll to fetch again.
        mIsLoadingMore = false;
        if (data == null) {
            ToastUtil.showToast(ctx, "没有更多数据了");
            return;
        }
        // An empty batch changes nothing, including the cursor.
        if (!((RingListBean) data).getData().isEmpty()) {
            if (mRingListBean == null) {
                mRingListBean = (RingListBean) data;
            } else {
                mRingListBean.getData().addAll(((RingListBean) data).getData());
            }
            // The cursor becomes the id of the last item accumulated, which is the last item of
            // this batch.
            mLastId = ((RingListBean.RingMasterModel) mRingListBean.getData()
                    .get(mRingListBean.getData().size() - 1)).getId();
            AddDataList = new ArrayList<>();
            // Only the new page goes after the pages already shown.
            for (int i = 0; i < ((RingListBean) data).getData().size(); i++) {
                nowData = ((RingListBean) data).getData().get(i);
                wallItem = new HashMap<>();
                wallItem.put("pic_url", nowData.getResource_path());
                AddDataList.add(wallItem);
            }
            dataList.addAll(AddDataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError error, int requestCode) {
        // Clearing the flag lets the next boundary scroll retry the fetch.
        mIsLoadingMore = false;
    }
}
