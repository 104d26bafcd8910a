/*
 * Shows one pager page's image as a zoomable full-size picture, first showing a thumbnail and then
 * the large image from a file cache keyed by URL. When the page becomes visible,
 * setUserVisibleHint preloads a thumbnail with Glide and checks for a cached file, otherwise
 * downloading it on an AsyncTask. Both paths end in updateView, which acts only once the
 * visible-and-cached flag and the view-created flag are both set. A static SparseArray shared by
 * every instance maps page position to its downloaded file. Where transitions are supported, the
 * entry shared-element transition is held until the tapped page's thumbnail is about to draw.
 */
package com.evvenix.plug.base.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.helper.SaveNetworkEnableHelper;
import com.evvenix.plug.base.R;
import com.evvenix.plug.base.tools.transition.ImageTransitionUtil;
import com.evvenix.support.component.html.TextUtils;
import com.evvenix.support.component.util.DownloadingListener;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.zoomimage.ScaleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * Fragment that contained image
 */
public class ViewHDImageFragment extends Fragment {
    /**
     * Argument keys for the Bundle built by newInstance and read back in onCreateView and
     * setUserVisibleHint.
     */
    private static final String EXTRA_HEIGHT = "height";
    private static final String EXTRA_WIDTH = "width";
    private static final String KEY_THUMB = "key_thumb";
    private static final String KEY_THUMB_PRELOAD = "key_thumb_for_preload";
    private static final String KEY_POS = "key_pos";
    private static final String KEY_URL = "key_url";
    private static final String KEY_START_POS = "key_start_pos";
    private static final String EXTRA_TRANSITION_ENABLED = "key_transition_enabled";

    /**
     * Static, so shared by every instance: maps page position to its cached image file. It is
     * created lazily in setUserVisibleHint and emptied by clearImageFile.
     */
    private static SparseArray<File> imgFiles;
    private ScaleImageView imageView;
    private ImageView imgThumb;
    private String url;
    private String thumbUrl;
    private String thumbUrlForPreload;
    private int mPosition;
    private int mStartingPosition;

    /**
     * isShowView means a readable cached file is known for this page, isViewPrepare is set in
     * onViewCreated, and isLoaded stops updateView from running its body twice for the same view.
     */
    private boolean isShowView = false;
    private boolean isViewPrepare = false;
    private boolean isLoaded = false;
    private boolean isLargeImageDisplayed;
    private Handler mHandler = new Handler();
    private TextView tvReload;
    /**
     * isWaitingForTransition is true while a listener on the enter transition is pending.
     * isEnterTransitionDone stays true after the transition ends or is cancelled; neither is reset
     * in onCreateView, so a recreated view does not wait again.
     */
    private boolean isWaitingForTransition = false;
    private boolean isEnterTransitionDone = false;

    /**
     * Releases the postponed transition even on failure, so the entry animation is not left
     * blocked. It then shows the tap-to-reload text and gives the thumbnail a click handler that
     * retries through Glide.
     */
    private void handleIfThumbLoadFailed() {
        startPostponedEnterTransitionCompat();

        if (mExtraInterface != null) {
            mExtraInterface.onThumbLoadFailed();
        }
        tvReload.setVisibility(View.VISIBLE);
        imgThumb.setOnClickListener(new View.OnClickListener() {
            // Belongs to this one listener and blocks overlapping retries until the current Glide
            // load succeeds or fails.
            private boolean isLoadingThumb = false;

            @Override
            public void onClick(View v) {
                if (!isLoadingThumb) {
                    isLoadingThumb = true;
                    LogTool.e("ViewHDImageFragment", "preload3 thumbUrlForPreload=" + ViewHDImageFragment.this.thumbUrlForPreload);

                    // Loads into a bare Target rather than straight into the ImageView, so the
                    // callbacks can reset isLoadingThumb and set the drawable themselves.
                    Glide.with(getActivity())
                            .load(thumbUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new Target<GlideDrawable>() {
                                @Override
                                public void onLoadStarted(Drawable placeholder) {

                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    isLoadingThumb = false;
                                    ToastUtil.showToast(ViewHDImageFragment.this.getActivity(), ViewHDImageFragment.this.getString(R.string.image_load_failed));
                                }

                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    imgThumb.setImageDrawable(resource);
                                    isLoadingThumb = false;
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {

                                }

                                @Override
                                public void getSize(SizeReadyCallback cb) {
                                    // Reporting SIZE_ORIGINAL makes Glide decode the thumbnail at
                                    // its original dimensions instead of fitting it to a view.
                                    cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                                }

                                @Override
                                public void setRequest(Request request) {

                                }

                                @Override
                                public Request getRequest() {
                                    return null;
                                }

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onStop() {

                                }

                                @Override
                                public void onDestroy() {

                                }
                            });
                }
            }
        });
    }

    /**
     * These interfaces provide listeners that enable you to take proper actions on view transition.
     * For example, through callback, you can start share transition after loading of the thumb has finished.
     * On the other side, you may also provide more extra handling for image loading, such as to support Thumb-Preview mode.
     * Usage can be found by searching usage of <code>mExtraInterface</code>
     */
    public interface ViewImageInterface {
        /**
         * progress is a percentage computed in executeDownloadTask, and position is the page's
         * mPosition.
         */
        void onImageProgressChanged(int progress, int position);

        /**
         * Called by updateView just before the large image URI is set, not after decoding
         * finishes.
         */
        void onImageLoadCompleted();

        /**
         * Called when no network is found before the download or when the download reports
         * failure.
         */
        void onImageLoadFailed();

        void onThumbLoadCompleted();

        void onThumbLoadFailed();
    }

    /**
     * Set in onAttach only when the activity implements the interface, and cleared in onDetach;
     * every use checks for null.
     */
    @Nullable
    private ViewImageInterface mExtraInterface;

    /*
     * Create a new instance.
     */
    public static ViewHDImageFragment newInstance(String url, String thumbUrl, String thumbUrlForPreload, int position, int startPosition, int width, int height, boolean transitionEnabled) {
        // All state goes into the arguments Bundle so it survives fragment recreation. If width or
        // height is 0 or less, onCreateView keeps the thumbnail's layout size.
        ViewHDImageFragment f = new ViewHDImageFragment();
        Bundle b = new Bundle();
        b.putString(KEY_URL, url);
        b.putString(KEY_THUMB, thumbUrl);
        b.putString(KEY_THUMB_PRELOAD, thumbUrlForPreload);
        b.putInt(KEY_POS, position);
        b.putInt(KEY_START_POS, startPosition);
        b.putInt(EXTRA_WIDTH, width);
        b.putInt(EXTRA_HEIGHT, height);
        b.putBoolean(EXTRA_TRANSITION_ENABLED, transitionEnabled);
        f.setArguments(b);
        return f;
    }

    //===========================================================================================//
    //                                       Fragment lifecycle
    //===========================================================================================//
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof ViewImageInterface) {
            // The activity itself is the only source of the listener; other activities simply get
            // no callbacks.
            mExtraInterface = (ViewImageInterface) activity;
        }
        // A pager can mark the page visible before it is attached, when getActivity() is null and
        // setUserVisibleHint skips its work; replaying the hint here runs that work now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Later async callbacks, such as download progress posts, then skip the listener through
        // their null checks.
        mExtraInterface = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view must be able to run updateView and show the large image again, so
        // these gates are reset.
        isViewPrepare = false;
        isLoaded = false;
        isLargeImageDisplayed = false;
        // getArguments() is expected to be non-null because instances come from newInstance.
        Bundle args = getArguments();
        url = args.getString(KEY_URL);
        mPosition = args.getInt(KEY_POS, 0);
        mStartingPosition = args.getInt(KEY_START_POS, 0);
        int mPreferredWidth = args.getInt(EXTRA_WIDTH);
        int mPreferredHeight = args.getInt(EXTRA_HEIGHT);

        View rootView = inflater.inflate(R.layout.fragment_image, container, false);
        imageView = (ScaleImageView) UiUtils.findViewById(rootView, R.id.imageView);
        imageView.setHandleEventBeforeReady(true);

        imgThumb = (ImageView) UiUtils.findViewById(rootView, R.id.hd_image_thumb);
        imgThumb.setVisibility(View.VISIBLE);

        // For example, 300 and 200 size the thumbnail to 300x200 pixels; a 0 in either value
        // leaves the layout's own size.
        if (mPreferredWidth > 0 && mPreferredHeight > 0) {
            ViewGroup.LayoutParams params = imgThumb.getLayoutParams();
            params.width = mPreferredWidth;
            params.height = mPreferredHeight;
            imgThumb.setLayoutParams(params);
        }

            tvReload = (TextView) UiUtils.findViewById(rootView, R.id.hd_tv_tap2reload);
            tvReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recomputes the cache path from the URL and starts a fresh download into it.
                    File imgFile = getSdcardImg(url);
                    reloadImage(imgFile);
                }
            });

        thumbUrl = getArguments().getString(KEY_THUMB);
        thumbUrlForPreload = getArguments().getString(KEY_THUMB_PRELOAD);

        // A no-op listener makes the thumbnail clickable but ignores taps until a failure handler
        // replaces it.
        imgThumb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        if (ImageTransitionUtil.isTransitionSupported()) {
            //Support transition animation to DetailPage and back,
            View mTransitionView = TextUtils.isEmpty(thumbUrl) ? imageView : imgThumb;
            mTransitionView.setTransitionName(getTransitionName(getActivity(), mPosition));

            //When the transition is enabled, start to load the HD image once the shared element transition ends.
            Transition transition = getActivity().getWindow().getSharedElementEnterTransition();
            boolean transitionEnabled = getArguments().getBoolean(EXTRA_TRANSITION_ENABLED);
            // At most one listener is added, and none once this instance has already seen the
            // transition finish.
            if (transitionEnabled && !isEnterTransitionDone && !isWaitingForTransition) {
                isWaitingForTransition = true;
                transition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        // The listener removes itself so later transitions on the window do not
                        // fire it. Cancel is handled like end so the large-image load is never
                        // left pending.
                        transition.removeListener(this);
                        isWaitingForTransition = false;
                        isEnterTransitionDone = true;
                        ViewHDImageFragment.this.updateView();
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                        transition.removeListener(this);
                        isWaitingForTransition = false;
                        isEnterTransitionDone = true;
                        ViewHDImageFragment.this.updateView();
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });
            } else {
                this.updateView();
            }
        } else {
            updateView();
        }

        // Tapping the large image closes the activity with the reverse shared-element transition,
        // unless the fragment is detached or the activity is already finishing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ActivityCompat.finishAfterTransition(getActivity());
                }
            }
        });

        if (!TextUtils.isEmpty(thumbUrl)) {//display the thumb image first
            boolean transitionEnabled = getArguments().getBoolean(EXTRA_TRANSITION_ENABLED);
            // The thumbnail is fetched when the save-network setting returns false or when a
            // transition is enabled. With the setting on and no transition, only a placeholder is
            // shown and the transition is released at once.
            if (!SaveNetworkEnableHelper.getSaveNetworkEnable(true) || transitionEnabled) {
                if (!transitionEnabled) {
                    // With a transition the placeholder is skipped, so the thumbnail view shows
                    // nothing until the loader fills it.
                    imgThumb.setImageResource(R.drawable.img_placeholder_large);
                }
                ImageLoader.getInstance().displayImage(thumbUrl, imgThumb,
                        GlobalDefine.topicImageOption, thumbListener);
                LogTool.e("ViewHDImageFragment", "preload2 thumbUrlForPreload=" + thumbUrlForPreload);
            } else {
                imgThumb.setImageResource(R.drawable.img_placeholder_large);
                startPostponedEnterTransitionCompat();
            }
        } else {
            // With no thumbnail URL nothing needs to be drawn first, so the transition is released
            // now and the thumbnail view is hidden.
            startPostponedEnterTransitionCompat();
            imgThumb.setVisibility(View.INVISIBLE);
        }

        if (mPosition != mStartingPosition) //不是点击进来的图片
        {
            // Here a page other than the tapped one shows its cached file at once, without waiting
            // for the visibility hint.
            File file = getSdcardImg(url);
            if (file != null && file.exists() && file.canRead()) {
                displayLargeImageAndUpdateMap(file);
            }
        }
        return rootView;
    }

    /**
     * Both outcomes release the postponed transition; on failure the reload handling is installed
     * as well.
     */
    private ImageLoadingListener thumbListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            startPostponedEnterTransitionCompat();

            if (mExtraInterface != null) {
                mExtraInterface.onThumbLoadCompleted();
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            handleIfThumbLoadFailed();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready for updateView.
        isViewPrepare = true;
        // While the shared element transition runs, its end loads the image instead.
        if (!isWaitingForTransition) {
            updateView();
        }
    }


    /*
     * Update view logic: runs once per created view, after both isShowView and isViewPrepare are true
     */
    private void updateView() {
        // Either order works: a cache hit in setUserVisibleHint before the view exists returns
        // here. onViewCreated then sets isViewPrepare and calls again, and that call passes.
        if (!isShowView || !isViewPrepare) return;

        if (isLoaded) return;

        // Set before any work, so calls from the transition listener, onViewCreated or
        // onPostExecute cannot display twice.
        isLoaded = true;

        if (mExtraInterface != null) {
            mExtraInterface.onImageLoadCompleted();
        }

        //hide imgThumb
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                imgThumb.setVisibility(View.INVISIBLE);
            }
        });

        // The file comes from the shared map, which setUserVisibleHint or onPostExecute fill
        // before setting isShowView.
        displayLargeImageAndUpdateMap(imgFiles.get(mPosition));
    }


    //Display the large image once and remember its file for the current position
    private void displayLargeImageAndUpdateMap(@NonNull File file) {
        // Once per created view: this flag is reset in onCreateView, so a recreated view sets the
        // URI again.
        if (!isLargeImageDisplayed) {
            // Stops a second setImageUri. For example, onCreateView may already have shown a
            // cached file for a non-start page before updateView reaches here.
            isLargeImageDisplayed = true;
            imageView.setImageUri(file.getAbsolutePath());

            // The map may still be null if no page has yet been marked visible.
            if (imgFiles != null) {
                imgFiles.put(mPosition, file);
            }
        }
    }

    //clear the img map that save the pics file
    public static void clearImageFile() {
        // Only the map entries are removed; the files on disk are left in place.
        if (imgFiles != null) {
            imgFiles.clear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // May run before onCreateView, so the arguments are read again here instead of relying on
        // fields set there. The pager can mark its page visible before the page is attached: then
        // onAttach loads it.
        if (isVisibleToUser && getActivity() != null) {
            url = getArguments().getString(KEY_URL);
            mPosition = getArguments().getInt(KEY_POS, 0);
            mStartingPosition = getArguments().getInt(KEY_START_POS, 0);
            thumbUrl = getArguments().getString(KEY_THUMB, null);
            thumbUrlForPreload = getArguments().getString(KEY_THUMB_PRELOAD, null);

            // Created by the first page that becomes visible while attached.
            if (imgFiles == null) {
                imgFiles = new SparseArray<>();
            }

            // Reset on every visibility change and set true again only once a readable file is
            // confirmed.
            isShowView = false;
            LogTool.e("ViewHDImageFragment", "preload1 thumbUrlForPreload=" + thumbUrlForPreload);
            // Fetches the preload URL into Glide's caches (source and result, via
            // DiskCacheStrategy.ALL), so a later Glide load of the same URL can be served without
            // the network.
            Glide.with(getActivity())
                    .load(thumbUrlForPreload)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload();

            // Cache hit: record the file and try to display it now.
            File imgFile = getSdcardImg(url);
            if (imgFile != null && imgFile.exists() && imgFile.canRead()) {
                imgFiles.put(mPosition, imgFile);

                isShowView = true;
                updateView();
            } else {
                // Cache miss: download into the same path; onPostExecute decides what to show.
                executeDownloadTask(imgFile);
            }
        }
    }

    private void executeDownloadTask(final File imgFile) {
        //download method
        new AsyncTask<Void, Void, Boolean>() {
            protected void onPreExecute() {
                // Runs on the main thread before the download. Cancelling here means onPostExecute
                // is not called for this task, so the failure callback is sent from here instead.
                if (!NetworkUtils.isConnect(getActivity())) {
                    ToastUtil.showToast(getActivity(),
                            getActivity().getResources().getString(R.string.NETWORK_NOT_CONNECTED));
                    cancel(true);
                    if (mExtraInterface != null) {
                        mExtraInterface.onImageLoadFailed();
                    }
                }
            }

            protected Boolean doInBackground(Void... args) {
                // Writes the image into imgFile; the Boolean it returns becomes downloadResult in
                // onPostExecute.
                return NetworkUtils.GetFileFromNet(url, imgFile, new DownloadingListener() {

                    @Override
                    public void onDownloadStarted(int totalLength) {
                    }

                    public void onProgressChanged(final int totalLength, final int downloaded) {
                        // Progress arrives on the worker thread and is posted to the handler
                        // before it reaches the listener.
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Unknown lengths (0 or less) are skipped. For example, 500 of
                                // 2000 bytes gives 100*500/2000 = 25.
                                if (totalLength > 0 && downloaded >= 0
                                        && null != mExtraInterface) {
                                    int progress = 100 * downloaded / totalLength;
                                    mExtraInterface.onImageProgressChanged(progress, mPosition);
                                }
                            }
                        });
                    }
                });
            }

            protected void onPostExecute(Boolean downloadResult) {
                // The fragment may have been detached during the download, so views and resources
                // are left alone.
                if (getActivity() == null) {
                    return;
                }

                // On failure, tapping the thumbnail retries into the same file through
                // reloadImage.
                if (!downloadResult) {
                    ToastUtil.showToast(getActivity(), getString(R.string.image_load_failed));

                    imgThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reloadImage(imgFile);
                        }
                    });

                    if (mExtraInterface != null) {
                        mExtraInterface.onImageLoadFailed();
                    }
                    isShowView = false;

                } else if (imgFile != null && imgFile.exists() && imgFile.canRead()) {
                    imgFiles.put(mPosition, imgFile);
                    isShowView = true;

                    tvReload.setVisibility(View.GONE);

                } else {
                    isShowView = false;
                    tvReload.setVisibility(View.GONE);
                }
                // Called on every outcome, but it proceeds only when isShowView is true and the
                // view has been created.
                updateView();
            }
        }.execute();
    }

    /**
     * Tells the listener progress is back at 0 and disables the thumbnail retry handler before
     * starting a new download.
     */
    private void reloadImage(File imgFile) {
        if (mExtraInterface != null) {
            mExtraInterface.onImageProgressChanged(0, mPosition);
        }

        //避免重复多次点击
        imgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        executeDownloadTask(imgFile);
    }

    /**
     * Returns null when the map was never created or holds no file for that position.
     */
    public static File getImageFile(int pos) {
        return imgFiles == null ? null : imgFiles.get(pos);
    }

    //===========================================================================================//
    //                                      Utility func
    //===========================================================================================//
    public static File getSdcardImg(String url) {
        // The same URL always maps to the same path under CACHE_DIR; the file itself is not
        // created here.
        String picName = FileUtils.urlToName(url);
        return new File(GlobalDefine.CACHE_DIR, picName);
    }

    private void startPostponedEnterTransitionCompat() {
        if (!ImageTransitionUtil.isTransitionSupported()) return;

        // Only the page the user tapped releases the postponed transition. It waits for the next
        // pre-draw pass, when the thumbnail has been laid out.
        if (mPosition == mStartingPosition) {
            imgThumb.getViewTreeObserver()
                    .addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    // Removed on its first call so the transition is started once;
                                    // returning true lets that frame draw.
                                    imgThumb.getViewTreeObserver().removeOnPreDrawListener(this);
                                    ActivityCompat.startPostponedEnterTransition(getActivity());
                                    return true;
                                }
                            }
                    );
        }
    }

    @Nullable
    public View getTransitionView() {
        ScaleImageView view = null;
        // The zoom view is returned only while at least part of it is visible. The transition name
        // then moves from the thumbnail to it, so the return animation uses the large image;
        // otherwise null is returned.
        if (isViewInBounds(getActivity().getWindow().getDecorView(), imageView)) {
            if (ImageTransitionUtil.isTransitionSupported()) {
                imgThumb.setTransitionName(null);
                imageView.setTransitionName(getTransitionName(getActivity(), mPosition));
            }
            view = imageView;
        }
        return view;
    }

    private static boolean isViewInBounds(@NonNull View container, @NonNull View view) {
        Rect containerBounds = new Rect();
        container.getHitRect(containerBounds);
        // getLocalVisibleRect overwrites the rect with the view's visible area and returns true
        // when that area is not empty.
        return view.getLocalVisibleRect(containerBounds);
    }

    public static String getTransitionName(Context context, int position) {
        // The position is formatted into the string resource, so each page gets its own name, and
        // onCreateView and getTransitionView produce the same one.
        return context.getString(R.string.transition_view_hd, position);
    }
}
