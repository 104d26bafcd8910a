/*
 * Shows one full-size image in a pager page, either from a cache file named after its URL or by
 * downloading it to that file first. setUserVisibleHint finds or fetches the file and records it
 * in a static SparseArray keyed by page position, which every instance shares. onCreateView and
 * onViewCreated build the view. updateView displays the file only once three things hold: the file
 * is recorded, the view is prepared and the transition is finished. The page the screen opened on
 * also resumes the activity's postponed shared-element enter transition on its next pre-draw.
 * Progress, completion and failure go to the host activity when it implements ViewImageInterface.
 */
package com.evvenix.viewtemplet.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.transition.Transition;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.support.component.util.DownloadingListener;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.zoomimage.ScaleImageView;
import com.evvenix.viewtemplet.transition.ImageTransitionUtil;

import java.io.File;

public class ViewHDImageFragment extends Fragment {

    private ScaleImageView imageView;
    private TextView tvReload;
    /**
     * Image URL from the arguments, read again by onCreateView and by setUserVisibleHint,
     * whichever runs first.
     */
    private String url;

    private static final String KEY_POS = "key_pos";
    private static final String KEY_URL = "key_url";
    private static final String KEY_START_POS = "key_start_pos";

    /**
     * Index of this page and of the page the screen opened on; only when the two are equal does
     * this page resume the postponed enter transition.
     */
    private int mPosition;
    private int mStartingPosition;

    /**
     * Gates for updateView: isShowView means a readable file is recorded for mPosition,
     * isViewPrepare means onViewCreated has run, and isLoaded means updateView has already done
     * its work for this view.
     */
    private boolean isShowView = false;
    private boolean isViewPrepare = false;
    private boolean isLoaded = false;
    /**
     * Both onCreateView (for non-starting pages) and updateView can reach
     * displayLargeImageAndUpdateMap; this flag lets only the first of them set the image.
     */
    private boolean isLargeImageDisplayed;

    private boolean isTransitionFinished = false;

    /**
     * Kept so onDestroyView can take it off the window's shared-element enter transition.
     */
    @Nullable
    private Transition.TransitionListener mTransitionListener;

    /**
     * Posts download progress from the background thread to the looper of the thread that created
     * this fragment.
     */
    private Handler mHandler = new Handler();
    /**
     * Static, so one map serves every instance and outlives each fragment; setUserVisibleHint
     * creates it lazily, clearImageFile empties it and getImageFile reads it.
     */
    private static SparseArray<File> imgFiles;

    @Nullable
    private ViewImageInterface mExtraInterface;

    /**
     * The values go into arguments, which survive fragment recreation, so later methods read url
     * and both positions from getArguments rather than relying on fields.
     */
    public static ViewHDImageFragment newInstance(String url, int position, int startPosition) {
        ViewHDImageFragment fragment = new ViewHDImageFragment();
        Bundle b = new Bundle();
        b.putString(KEY_URL, url);
        b.putInt(KEY_POS, position);
        b.putInt(KEY_START_POS, startPosition);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that implements ViewImageInterface receives load and progress callbacks; any
        // other host gets none, because every call site checks for null.
        if (activity instanceof ViewImageInterface) {
            mExtraInterface = (ViewImageInterface) activity;
        }
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks from a download still running after detach reach no activity.
        mExtraInterface = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTransitionListener != null && getActivity() != null) {
            Transition transition = getActivity().getWindow().getSharedElementEnterTransition();
            // The transition belongs to the activity window and outlives this view; removing the
            // listener stops a later onTransitionEnd from running updateView for this fragment.
            if (transition != null) transition.removeListener(mTransitionListener);
            mTransitionListener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        // Reset for each new view, so a page that the pager destroys and rebuilds loads and
        // displays its image again.
        isViewPrepare = false;
        isLoaded = false;
        isLargeImageDisplayed = false;
        url = getArguments().getString(KEY_URL);
        mPosition = getArguments().getInt(KEY_POS, 0);
        mStartingPosition = getArguments().getInt(KEY_START_POS, 0);
        View rootView = inflater.inflate(R.layout.fragment_image,
                container, false);

        imageView = (ScaleImageView) UiUtils.findViewById(rootView, R.id.imageView);
        imageView.setHandleEventBeforeReady(true);
        tvReload = (TextView) UiUtils.findViewById(rootView, R.id.hd_tv_tap2reload);

        // 处理ui转场效果
        if (ImageTransitionUtil.isTransitionSupported()) {
            // The name is built from the position, so the shared element matches only the image at
            // this index.
            imageView.setTransitionName(getTransitionName(getActivity(), mPosition));
            Transition transition = getActivity().getWindow().getSharedElementEnterTransition();
            if (transition != null) {
                transition.addListener(mTransitionListener = new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        isTransitionFinished = true;
                        updateView();
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                    }
                });
            }
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a click that arrives after the activity is gone or already finishing.
                if (getActivity() == null || getActivity().isFinishing()) return;
                ActivityCompat.finishAfterTransition(getActivity());
            }
        });

        final File file;

        // Set true here whatever the transition state, so updateView waits only for visibility and
        // onViewCreated, not for onTransitionEnd.
        isTransitionFinished = true;
        // A file that is already cached is shown here without waiting for visibility; a missing
        // file is left for setUserVisibleHint to download.
        if (mPosition != mStartingPosition) {
            // 如果不是开始的位置，可以不必延迟过渡效果
            file = getSdcardImg(url);
            if (file != null && file.exists() && file.canRead()) {
                displayLargeImageAndUpdateMap(file);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepare = true;
        updateView();
    }

    private void updateView() {
        // 因为切换ViewPager setUserVisibleHint和onCreateView 调用顺序不定每次需要先判断满足条件
        if (!(isShowView && isViewPrepare && isTransitionFinished)) return;
        // isLoaded lets the body run at most once per view, whichever caller arrives last with all
        // three conditions true.
        if (!isLoaded) {
            isLoaded = true;
        } else return;

        // Called before the image is set; its pre-draw listener resumes the transition on the next
        // frame.
        startPostponedEnterTransitionCompat();
        if (mExtraInterface != null) {
            mExtraInterface.onImageLoadCompleted();
        }
        // isShowView becomes true only right after a file is put under mPosition, so this lookup
        // finds it unless clearImageFile ran in between.
        displayLargeImageAndUpdateMap(imgFiles.get(mPosition));
    }

    private void displayLargeImageAndUpdateMap(@NonNull File file) {
        // The image is set at most once per created view, because onCreateView resets this flag.
        if (!isLargeImageDisplayed) {
            isLargeImageDisplayed = true;
            imageView.setImageUri(file.getAbsolutePath());
            // The map may not exist yet when onCreateView runs before the first
            // setUserVisibleHint(true).
            if (imgFiles != null)
                imgFiles.put(mPosition, file);
        }
    }

    /**
     * Empties the map shared by all instances; getImageFile then returns null for every position
     * until pages record their files again.
     */
    public static void clearImageFile() {
        if (imgFiles != null)
            imgFiles.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { // 切换ViewPager会调用
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can mark its page visible before the page is attached: then onAttach loads it.
        if (isVisibleToUser && getActivity() != null) {
            // 因为切换ViewPager setUserVisibleHint和onCreateView 调用顺序不定每次需要获取参数
            url = getArguments().getString(KEY_URL);
            mPosition = getArguments().getInt(KEY_POS, 0);
            mStartingPosition = getArguments().getInt(KEY_START_POS, 0);

            if (imgFiles == null) imgFiles = new SparseArray<>();

            // Dropped to false first, so updateView stays blocked until a readable file is
            // recorded for this page.
            isShowView = false;
            final File imgFile = getSdcardImg(url);
            boolean localImgExist = imgFile != null && imgFile.exists() && imgFile.canRead();
            if (localImgExist) {
                // 在磁盘中找到图片
                imgFiles.put(mPosition, imgFile);
                isShowView = true;
                updateView();
            } else {
                // downloading
                executeDownloadTask(imgFile);
            }
        }
    }

    /**
     * Downloads url into imgFile on a background thread, then on the main thread either records
     * the file and calls updateView, or reports failure.
     */
    private void executeDownloadTask(final File imgFile) {
        final AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override protected void onPreExecute() {
                // Cancelling inside onPreExecute happens before doInBackground starts, so
                // AsyncTask calls onCancelled instead of onPostExecute, and the activity is
                // closed.
                if (!NetworkUtils.isConnect(getActivity())) {
                    ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.NETWORK_NOT_CONNECTED));
                    cancel(true);
                    getActivity().finish();
                }
            }

            @Override protected Boolean doInBackground(Void... params) {
                return NetworkUtils.GetFileFromNet(url, imgFile, new DownloadingListener() {
                    @Override public void onDownloadStarted(int totalLength) {

                    }

                    @Override public void onProgressChanged(final int totalLength,
                            final int downloaded) {
                        // Progress arrives on the download thread; posting moves the callback onto
                        // the handler's thread.
                        mHandler.post(new Runnable() {
                            @Override public void run() {
                                // totalLength > 0 avoids dividing by zero when the size is
                                // unknown; for example, 512 of 2048 bytes gives 512*100/2048 = 25
                                // percent.
                                if (totalLength > 0 && downloaded >= 0) {
                                    if (mExtraInterface != null) {
                                        mExtraInterface.onImageProgressChanged(downloaded * 100 / totalLength, mPosition);
                                    }
                                }
                            }
                        });
                    }
                });
            }

            @Override protected void onPostExecute(Boolean result) {
                boolean isPostResult;
                // Failure is reported only while the fragment is added, since the toast and
                // getString need its activity.
                if (!result && isAdded()) {
                    ToastUtil.showToast(getActivity(), getString(R.string.image_load_failed));

                    if (mExtraInterface != null) {
                        mExtraInterface.onImageLoadFailed();
                    }
                    isPostResult = false;
                } else if (imgFile != null && imgFile.exists() && imgFile.canRead()) { // 大图成功的情况（有图片且可读）
                    imgFiles.put(mPosition, imgFile);
                    isPostResult = true;
                } else {
                    // Reached when a download failed after the fragment left, or reported success
                    // but left no readable file.
                    isPostResult = false;
                }
                if (isPostResult) {
                    isShowView = true;
                } else {
                    isShowView = false;
                }
                // With isShowView false this returns at once; on success it shows the image if the
                // view is ready.
                updateView();
            }
        };
        task.execute();
    }

    /**
     * 通过指定位置获取文件
     * @param pos pos
     * @return file
     */
    public static File getImageFile(int pos) {
        // Null before any page has become visible, or for a position with no recorded file.
        return imgFiles == null ? null : imgFiles.get(pos);
    }

    private String urlToName(String url) {
        final String assignString = "/";
        String picName = url.substring(0, url.lastIndexOf(assignString) - 1);
        picName = picName.substring(picName.lastIndexOf(assignString) + 1)
                + "_" + url.substring(url.lastIndexOf(assignString) + 1);
        if (picName.contains("."))
            picName = picName.substring(0, picName.lastIndexOf("."));
        return picName;
    }

    /**
     * Only builds the path under GlobalDefine.CACHE_DIR, without checking the disk, so callers
     * test exists and canRead themselves.
     */
    private File getSdcardImg(String url) {
        String photoName = urlToName(url);
        return new File(GlobalDefine.CACHE_DIR, photoName);
    }

    /**
     * Implemented by the host activity; onImageProgressChanged receives the integer percentage
     * together with the page position, so a host serving several pages can tell them apart.
     */
    public interface ViewImageInterface {
        void onImageLoadCompleted();
        void onImageLoadFailed();
        void onImageProgressChanged(int progress, int position);
        void onThumbLoadCompleted();
        void onThumbLoadFailed();
    }

    /**
     * 开始推迟进度动画<p>
     * 使用{@link ActivityCompat#postponeEnterTransition(Activity)}推迟动画执行<br>
     * 调用{@link ActivityCompat#startPostponedEnterTransition(Activity)}继续执行动画
     */
    private void startPostponedEnterTransitionCompat() {
        if (!ImageTransitionUtil.isTransitionSupported()) return;

        // Only the page the screen opened on resumes the transition; other pages never start it.
        if (mPosition == mStartingPosition) {
            imageView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removes itself first so it fires once; returning true lets that
                            // frame draw.
                            imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                            ActivityCompat.startPostponedEnterTransition(getActivity());
                            return true;
                        }
                    }
            );
        }
    }

    /**
     * 获取在可视范围的当前图片View
     * @return view
     */
    @Nullable
    public View getTransitionView() {
        // Needs an attached activity; returns null while the image lies fully outside the decor
        // view.
        if (isViewInBounds(getActivity().getWindow().getDecorView(), imageView))
            return imageView;
        return null;
    }

    /**
     * 确认给定视图当前是否正在显示在View层次结构的窗口中
     * @param container 控件容器
     * @param view 目标view
     * @return 如果加载的视图层次结构，且目标view被测绘至少1像素则返回true
     */
    private static boolean isViewInBounds(@NonNull View container, @NonNull View view) {
        Rect containerBounds = new Rect();
        container.getHitRect(containerBounds);
        // getLocalVisibleRect overwrites the rect with the visible part of view in its own
        // coordinates and returns whether any of it is visible.
        return view.getLocalVisibleRect(containerBounds);
    }

    /**
     * Static, so other code can build the same name for an index as the one this page gives its
     * image in onCreateView.
     */
    public static String getTransitionName(Context context, int index) {
        return context.getString(R.string.transition_view_hd, index);
    }
}
