/*
 * Abstract video player view that inflates a layout chosen by a subclass, makes itself the
 * listener for its controls, and drives playback through the shared WQVideoManager singleton.
 * starPlay and startButtonLogic lead to prepareVideo, which registers this view as the manager's
 * listener, attaches a fresh WQTextureView and asks the manager to prepare mUrl. The manager then
 * calls back onPrepared, onInfo, onBufferingUpdate, onSeekComplete, onError and onCompletion.
 * mCurrentState, changed mostly through setStateAndUi, decides what each click, surface gesture
 * and callback does. A 300 ms Timer refreshes the progress bar while playing or paused, and a
 * battery broadcast receiver keeps the battery icon current.
 */
package com.evvenix.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvenix.anzoplayer.R;
import com.evvenix.base.SettingUtils;
import com.evvenix.permission.PermissionManager;
import com.evvenix.player.model.ErrorVideoModel;
import com.evvenix.player.utils.CommonUtil;
import com.evvenix.player.utils.Debuger;
import com.evvenix.player.video.WQBaseVideoPlayer;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Implements the surface-texture, click, touch and seek-bar listener interfaces itself, so init
 * can point every bound control at this one instance and each callback routes by view id.
 * Subclasses supply getLayoutId and startPlayLogic and may override the empty dialog, fail-view
 * and URL-selection hooks.
 */
public abstract class WQVideoPlayer extends WQBaseVideoPlayer implements TextureView.SurfaceTextureListener, View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "WQVideoPlayer";

    /**
     * Playback states stored in mCurrentState. setStateAndUi switches on them, and
     * ProgressTimerTask and getCurrentPositionWhenPlaying only act in PLAYING (2) or PAUSE (5).
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_END = 4;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /**
     * 隐藏控制栏时间
     */
    public static final int TIME_DISMISS_CONTROLVIEW = 5000;

    /**
     * Milliseconds after CLICK_QUIT_FULLSCREEN_TIME during which, while this view is still the
     * manager's listener, setUp refuses a new URL and release skips releaseAllVideos.
     */
    public static final int FULL_SCREEN_NORMAL_DELAY = 2000;

    /**
     * Static, so one value is shared by every player instance: onInfo saves mCurrentState here at
     * buffering start (701) and restores it at buffering end (702). A value of -1 means nothing is
     * saved, and the end branch then does nothing.
     */
    protected static int BACKUP_PLAYING_BUFFERING_STATE = -1;
    /**
     * Static flag read by onAutoCompletion and onCompletion; when it is set, they clear it and
     * forward onAutoCompletion to the manager's lastListener.
     */
    protected static boolean IF_FULLSCREEN_FROM_NORMAL = false;
    /**
     * Static and one-shot: when it is false, the next releaseAllVideos leaves the shared media
     * player alone and sets this back to true, so the following release acts normally.
     */
    public static boolean IF_RELEASE_WHEN_ON_PAUSE = true;

    /**
     * Replaced with a new Timer on each startProgressTimer, because a cancelled java.util.Timer
     * cannot schedule tasks again.
     */
    protected Timer UPDATE_PROGRESS_TIMER;


    /**
     * Playback position in ms captured when a horizontal swipe is classified as a seek; the seek
     * target in onTouch is computed relative to it.
     */
    protected int mDownPosition;

    /**
     * Tag and list position are copied into the manager by prepareVideo, so the manager records
     * which item started playback.
     */
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;

    /**
     * Created on the thread that constructs the view. The timer task and the audio-focus listener
     * post through it, so UI updates and releaseAllVideos run there and not on the Timer or audio
     * thread.
     */
    protected Handler mHandler = new Handler();
    protected ProgressTimerTask mProgressTimerTask;

    protected Surface mSurface;
    protected AudioManager mAudioManager;
    protected TextView mTimeView;
    protected ImageView mBatteryImageView;

    /**
     * Brightness as read in onBrightnessSlide, scaled there to the 0..1 window range. It is set
     * back to -1 when a touch on the progress bar ends.
     */
    protected float mBrightnessData = -1;
    /**
     * Pixels a finger must travel on either axis before a surface swipe is classified as a seek, a
     * volume change or a brightness change.
     */
    protected int mThreshold = 10;
    /**
     * True while a finger is on the surface container or dragging the seek bar; setProgressAndTime
     * then skips moving the bar, so the timer does not fight the finger.
     */
    protected boolean mTouchingProgressBar = false;
    protected boolean mIsTouchWiget = false;
    /**
     * Gesture classification flags, reset on each surface ACTION_DOWN. Classification only runs
     * while all three of mChangePosition, mChangeVolume and mBrightness are false, so a swipe ends
     * up with at most one of them set.
     */
    protected boolean mChangeVolume = false;
    protected boolean mChangePosition = false;
    /**
     * Set when a swipe starts in the edge band near the right or bottom screen edge; with mHideKey
     * it makes ACTION_UP consume the touch.
     */
    protected boolean mShowVKey = false;
    protected boolean mBrightness = false;
    /**
     * Lets the brightness-or-volume choice happen only on the first vertical classification of a
     * swipe; later classifications in the same swipe can only pick volume.
     */
    protected boolean mFirstTouch = false;
    protected float mDownX; //滑动开始的位置
    protected float mDownY;
    protected float mMoveY;
    protected int mGestureDownVolume; //手指调整的时候设置的音量
    protected int mSeekTimePosition; //手动改变滑动的位置
    /**
     * Edge band of 50 dp. Swipes starting within it of the right edge (horizontal) or bottom edge
     * (vertical) set mShowVKey instead of seeking or changing volume.
     */
    protected int mSeekEndOffset;
    /**
     * onVideoPause sets it and onVideoResume clears it to 0; onSeekAutoPlay restarts the player
     * after a completed seek only while it is 0.
     */
    protected long mPauseTime; //用户暂停的时间

    /**
     * Handed to the manager in prepareVideo before each prepare.
     */
    protected boolean isLocalPlayer = false;

    /**
     * Latest non-zero buffering percent from onBufferingUpdate. It is reset to 0 when the view
     * that owns playback returns to NORMAL.
     */
    protected int mBuffterPoint;

    /**
     * handPlayTry checks whether mSourceUrl contains this substring for live streams, to decide
     * whether the fail panel stays visible after reporting onVideoParseError.
     */
    protected String DOUYU_DOMAIN = "douyu.com";

    /**
     * Alternative sources looked at by handPlayTry when mUrl is empty; selOtherUrl is the
     * overridable hook that picks from them.
     */
    protected ArrayList<ErrorVideoModel> mErrorSelUrls = new ArrayList<>();


    /**
     * Guards regiest so that onAttachedToWindow, which can run after init has already registered,
     * does not add a second battery receiver.
     */
    private boolean isRegist;

    private BroadcastReceiver batteryReceiver;

    /**
     * Cleared on each surface ACTION_DOWN and set by onBrightnessSlide when it opens the
     * write-settings permission flow.
     */
    private boolean mWriteSettingsAsked;

    /**
     * Each constructor runs init right after the base constructor, so the layout is inflated and
     * its views are bound before any other method of this class is used.
     */
    public WQVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        init(context);
    }

    public WQVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WQVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public void setLocalPlayer(boolean isLocalPlayer) {
        this.isLocalPlayer = isLocalPlayer;
    }


    /**
     * Inflates getLayoutId() into this view and binds its children by id. Several results are used
     * right away (small_close, refresh, time and fail_layout, plus the fail layout's own
     * children), so the subclass layout must contain those ids or init throws. Listeners, screen
     * metrics, the audio manager and the battery receiver are only set up outside the layout
     * editor.
     */
    protected void init(Context context) {
        mContext = context;
        // getLayoutId is abstract and is reached from the constructor, so a subclass
        // implementation runs before the subclass's own field initialisers and must not depend on
        // them.
        View.inflate(context, getLayoutId(), this);
        mSmallClose = findViewById(R.id.small_close);
        mSmallClose.setOnClickListener(this);
        mRefreshView = findViewById(R.id.refresh);
        mRefreshView.setOnClickListener(this);
        mBackButton = (ImageView) findViewById(R.id.back);
        mCoverImageView = (ImageView) findViewById(R.id.cover);
        mFullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        mLoadingProgressBar = findViewById(R.id.loading);
        mLoadingSpeedView = (TextView) findViewById(R.id.loading_speed);
        mBatteryImageView =(ImageView) findViewById(R.id.battery);
        mTimeView = (TextView) findViewById(R.id.time);
        // The clock text is set once here; nothing else in this class updates mTimeView
        // afterwards.
        mTimeView.setText(DateUtils.getStandardTimeWithHour(new Date().getTime()));
        mCurrentQualityView = (TextView) findViewById(R.id.quality);
        mVideoFailView = findViewById(R.id.fail_layout);
        mFailSmallClose = (ImageView) mVideoFailView.findViewById(R.id.fail_small_close);
        mFailBack = (ImageView) mVideoFailView.findViewById(R.id.fail_back);

        mProgressBar = (SeekBar) findViewById(R.id.progress);
        mSettingTextView = (TextView) findViewById(R.id.setting);
        mCurrentTimeTextView = (TextView) findViewById(R.id.current);
        mTotalTimeTextView = (TextView) findViewById(R.id.total);
        mBottomContainer = (ViewGroup) findViewById(R.id.layout_bottom);
        mTextureViewContainer = (RelativeLayout) findViewById(R.id.surface_container);
        mTopContainer = (ViewGroup) findViewById(R.id.layout_top);


        // isInEditMode is true in the layout editor preview; everything below, including system
        // services and receiver registration, is skipped there.
        if (!isInEditMode()) {
            mFullscreenButton.setOnClickListener(this);
            mSettingTextView.setOnClickListener(this);

            mProgressBar.setOnSeekBarChangeListener(this);
            mBottomContainer.setOnClickListener(this);
            mTextureViewContainer.setOnClickListener(this);
            mProgressBar.setOnTouchListener(this);
            mBackButton.setOnClickListener(this);
            mTextureViewContainer.setOnTouchListener(this);
            mFullscreenButton.setOnTouchListener(this);

            // 获取屏幕的宽高
            mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // 50 dp converted to pixels for the current density, for example 150 px at density 3.
            mSeekEndOffset = CommonUtil.dip2px(getContext(), 50);
            regiest();
        }
    }

    private void regiest(){
        // isRegist keeps the battery receiver registered at most once. releaseAllVideos and
        // onDetachedFromWindow unregister it; onAttachedToWindow registers it again.
        if(!isRegist){
            isRegist = true;
            // The receiver turns the sticky battery intent into a percentage as level*100/scale.
            // For example, level 45 with scale 50 gives 90, which maps to the ninety-percent icon.
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Missing extras default to level 0 and scale 100, which gives 0 percent and
                    // therefore the lowest icon.
                    int level = intent.getIntExtra("level", 0);
                    int scale = intent.getIntExtra("scale", 100);
                    int percent = level * 100 / scale;
                    int percentDrawable = getBatteryIcon(percent);
                    if(mBatteryImageView != null){
                        mBatteryImageView.setBackgroundResource(percentDrawable);
                    }
                }
            };

            // 注册变电池量更改的广播
            mContext.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }

    }

    /**
     * Registers the battery receiver again when the view is reattached, after onDetachedFromWindow
     * or releaseAllVideos has unregistered it and cleared isRegist.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            regiest();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That exception is ignored here so the detach can finish and isRegist is
        // still cleared.
        if (batteryReceiver != null) {
            try {
                mContext.unregisterReceiver(batteryReceiver);
            } catch (Exception e) {
            }
            batteryReceiver = null;
        }
        isRegist = false;
    }

    /**
     * 根据电池电量获得ImageId
     * @param percent
     * @return
     */
    private int getBatteryIcon(int percent){
        // Buckets are 1-24, 25-59, 60-79, 80-95 and 96-100. Any other value, including 0 or
        // anything above 100, falls through to the lowest icon.
        if(percent >= 1 && percent <= 24){
            return R.drawable.player_fulscreen_battery_tenpercent;
        }else if(percent >= 25 && percent <= 59){
            return R.drawable.player_fulscreen_battery_thirtypercent;
        }else if(percent >= 60 && percent <= 79){
            return R.drawable.player_fulscreen_battery_sixtypercent;
        }else if(percent >= 80 && percent <= 95){
            return R.drawable.player_fulscreen_battery_ninetypercent;
        } else if(percent >= 96 && percent <= 100){
            return R.drawable.player_fulscreen_battery_full;
        } else {
            return R.drawable.player_fulscreen_battery_tenpercent;
        }

    }


    /**
     * 获取布局文件的layout id
     *
     * @return layout资源id
     */

    public abstract int getLayoutId();

    /**
     * 获取播放的逻辑
     */
    public abstract void startPlayLogic();

    /**
     * 全屏播放
     */
    @Override
    public WQBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return super.startWindowFullscreen(context, actionBar, statusBar);
    }

    /**
     * 显示小窗口
     */
    @Override
    public WQBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // Screen size is read again before the small window is shown, because the metrics cached
        // in init no longer match after a rotation.
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        return super.showSmallVideo(size, actionBar, statusBar);
    }

    /**
     * 设置播放URL
     *
     * @param url         播放url
     * @param sourceUrl   源地址
     * @param mapHeadData 请求头
     * @param objects     携带的参数
     * @return
     */
    @Override
    public boolean setUp(String url, String sourceUrl, HashMap mapHeadData, Object... objects) {
        // Origin URL, source URL and headers are stored before the guard below, so they change
        // even when setUp returns false and mUrl keeps the previous value.
        mOriginUrl = url;
        mSourceUrl = sourceUrl;
        mMapHeadData = mapHeadData;

        // For example, a call 1500 ms after CLICK_QUIT_FULLSCREEN_TIME, while this view still owns
        // playback, returns false and leaves state and mUrl unchanged. A call 2500 ms after it
        // goes through.
        if (isCurrentMediaListener() &&
                (System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME) < FULL_SCREEN_NORMAL_DELAY)
            return false;
        mCurrentState = CURRENT_STATE_NORMAL;
        mUrl = url;
        mObjects = objects;
        // Because setStateAndUi(NORMAL) releases the shared player when this view owns it, calling
        // setUp on the playing view stops its playback.
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /**
     * 设置播放显示状态
     *
     * @param state
     */
    @Override
    public void setStateAndUi(int state) {
        // Stores the state first and then applies the side effects of that state. States with no
        // case below, such as PLAYING_BUFFERING_END, only update mCurrentState.
        mCurrentState = state;
        // For live streams every state change shows the refresh button and hides
        // bottom_operate_layout.
        if(mIsLive){
            mRefreshView.setVisibility(VISIBLE);
            findViewById(R.id.bottom_operate_layout).setVisibility(GONE);
        }
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
                // Only the view registered as the manager's listener releases the shared player
                // and drops its pause cover. A non-owning view that resets to NORMAL leaves
                // another view's playback running, but it still abandons audio focus.
                if (isCurrentMediaListener()) {
                    cancelProgressTimer();
                    WQVideoManager.instance().releaseMediaPlayer();
                    // mCurrentState is already NORMAL here, so the not-PAUSE check inside
                    // releasePauseCoverAndBitmap passes and the cover bitmap is recycled if
                    // present.
                    releasePauseCoverAndBitmap();
                    mBuffterPoint = 0;
                }
                if (mAudioManager != null) {
                    mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
                }
                break;
            case CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                break;
            case CURRENT_STATE_PLAYING:
                // PLAYING and PAUSE both restart the 300 ms timer; those are the only two states
                // in which its task refreshes the bar.
                startProgressTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                // The spinner and speed text are shown here, but no case here hides them again.
                // Hiding is left to the layout logic of subclasses.
                mLoadingProgressBar.setVisibility(VISIBLE);
                mLoadingSpeedView.setVisibility(VISIBLE);
                mLoadingSpeedView.setText(getNetSpeedText());
                break;
            case CURRENT_STATE_PAUSE:
                startProgressTimer();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                // Stops refreshing and rewinds the bar and the current-time text to zero; the
                // total-time text keeps the last duration.
                cancelProgressTimer();
                mProgressBar.setProgress(0);
                mProgressBar.setSecondaryProgress(0);
                mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
                break;
            case CURRENT_STATE_ERROR:
                // An error releases the shared player only if this view owns it; the view keeps
                // its URL, so starPlay from ERROR prepares again through startButtonLogic.
                if (isCurrentMediaListener())
                    WQVideoManager.instance().releaseMediaPlayer();
                break;
        }
    }

    /**
     * 显示播放中的UI
     */
    protected void setVideoUIPlaying() {

    }

    @Override
    public void onClick(View v) {
        // Only the start and close ids act here. A click on the surface container in the error
        // state does nothing, and the other ids wired in init (fullscreen, back, refresh,
        // small_close, setting) are not acted on in this method.
        int i = v.getId();
        // Hides the navigation keys again on any click while fullscreen with mHideKey set.
        if (mHideKey && mIfCurrentIsFullscreen) {
            CommonUtil.hideNavKey(mContext);
        }
        if (i == R.id.start) {
            starPlay();
        } else if (i == R.id.surface_container && mCurrentState == CURRENT_STATE_ERROR) {

        } else if (i == R.id.close) {
            hideSmallVideo();
            releaseAllVideos();
        }
    }


    /**
     * 双击开始或暂停播放
     */
    protected void starPlayByDoubleClick() {
        // Play/pause toggle for double taps. Unlike starPlay, it skips the mobile-network panel
        // and just returns when off Wi-Fi unless mobile playback is allowed.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (!CommonUtil.isWifiConnected(getContext()) && !mIsUseMobileNetworkPlay) {
                return;
            }
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            try {
                WQVideoManager.instance().getMediaPlayer().pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickStopFullscreen");
                    mVideoAllCallBack.onClickStopFullscreen(mUrl, mObjects);
                } else {
                    Debuger.printfLog("onClickStop");
                    mVideoAllCallBack.onClickStop(mUrl, mObjects);
                }
            }
            // The state is set directly, and setStateAndUi is only called when the bottom controls
            // are visible, so the progress timer is restarted only in that case.
            mCurrentState = CURRENT_STATE_PAUSE;
            if (mBottomContainer.getVisibility() == VISIBLE) {
                setStateAndUi(CURRENT_STATE_PAUSE);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickResumeFullscreen");
                    mVideoAllCallBack.onClickResumeFullscreen(mUrl, mObjects);
                } else {
                    Debuger.printfLog("onClickResume");
                    mVideoAllCallBack.onClickResume(mUrl, mObjects);
                }
            }
            try {
                WQVideoManager.instance().getMediaPlayer().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCurrentState = CURRENT_STATE_PLAYING;
            if (mBottomContainer.getVisibility() == VISIBLE) {
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    /**
     * 开始播放
     */
    protected void starPlay() {
        // Central start, pause and resume toggle. It does nothing with an empty URL, and it shows
        // the network-fail panel instead of playing when on a connected non-Wi-Fi network without
        // mobile-play consent.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        // The isConnect term means that with no connection at all this check is skipped and
        // playback is attempted anyway.
        if (!SettingUtils.isUseNetworkPlay(mIsUseMobileNetworkPlay) && !NetworkUtils.isWifi(mContext) && NetworkUtils.isConnect(mContext)) {
            hiddenFailOtherView(1);
            mVideoFailView.setVisibility(VISIBLE);
            // Returning true swallows every touch on the panel, so gestures do not reach the
            // player underneath while it is shown.
            mVideoFailView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            mVideoFailView.findViewById(R.id.play_continue).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Consent is persisted and the state is forced to NORMAL, so the nested
                    // starPlay passes the network check and prepares from scratch through
                    // startButtonLogic.
                    SettingUtils.setUseNetworkPlay(true);
                    mIsUseMobileNetworkPlay = true;
                    mCurrentState = CURRENT_STATE_NORMAL;
                    starPlay();
                    mVideoFailView.setVisibility(GONE);
                    if (mVideoAllCallBack != null) {
                        mVideoAllCallBack.onClickMobilePlayContinue();
                    }
                }
            });

            return;
        }
        // NORMAL and ERROR prepare from scratch, PLAYING pauses, PAUSE resumes and AUTO_COMPLETE
        // restarts. PREPAREING and the buffering states fall through untouched.
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            try {
                WQVideoManager.instance().getMediaPlayer().pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickStopFullscreen");
                    mVideoAllCallBack.onClickStopFullscreen(mUrl, mObjects);
                } else {
                    Debuger.printfLog("onClickStop");
                    mVideoAllCallBack.onClickStop(mUrl, mObjects);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            // Resume callbacks fire before the player starts, while the pause branch above fires
            // its callbacks after the player is paused.
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickResumeFullscreen");
                    mVideoAllCallBack.onClickResumeFullscreen(mUrl, mObjects);
                } else {
                    Debuger.printfLog("onClickResume");
                    mVideoAllCallBack.onClickResume(mUrl, mObjects);
                }
            }

            try {
                WQVideoManager.instance().getMediaPlayer().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    /**
     * Reaction to a switch onto mobile data. It returns if the fail panel is already visible or
     * mobile play is already allowed. Otherwise it pauses, calls starPlay, and shows the network
     * panel on this view and on the player from getWQVideoPlayer, if any. The whole body sits in a
     * try whose exceptions are ignored.
     */
    public void showNetworkChange() {
        try {
            if (mVideoFailView.getVisibility() == View.VISIBLE || SettingUtils.isUseNetworkPlay(mIsUseMobileNetworkPlay)) {
                return;
            }

            if(mCurrentState == CURRENT_STATE_PLAYING) {
                WQVideoManager.instance().getMediaPlayer().pause();
                setStateAndUi(CURRENT_STATE_PAUSE);
            }
            // With the consent check above already failed, starPlay on a connected non-Wi-Fi
            // network shows this view's network panel rather than resuming.
            starPlay();

            mFailSmallClose.setVisibility(GONE);
            if (getWQVideoPlayer() != null) {
                getWQVideoPlayer().mVideoFailView.setVisibility(View.VISIBLE);
                getWQVideoPlayer().mVideoFailView.findViewById(R.id.fail_back).setVisibility(View.VISIBLE);
                getWQVideoPlayer().mVideoFailView.findViewById(R.id.fail_small_close).setVisibility(View.GONE);
                getWQVideoPlayer().mVideoFailView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                getWQVideoPlayer().mVideoFailView.findViewById(R.id.play_continue).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingUtils.setUseNetworkPlay(true);
                        mIsUseMobileNetworkPlay = true;
                        // PAUSE here makes the following starPlay resume the paused player instead
                        // of preparing it again, unlike the NORMAL used by this view's own
                        // continue button.
                        mCurrentState = CURRENT_STATE_PAUSE;
                        starPlay();
                        getWQVideoPlayer().mVideoFailView.setVisibility(GONE);
                        mVideoFailView.setVisibility(GONE);
                        if (mVideoAllCallBack != null) {
                            mVideoAllCallBack.onClickMobilePlayContinue();
                        }
                    }
                });
            }
            // The small close button is shown again after being hidden while the other player's
            // panel was set up, and the back button is hidden on this view.
            mFailSmallClose.setVisibility(VISIBLE);
            if (isIfCurrentIsFullscreen()) {
                getWQVideoPlayer().mVideoFailView.setVisibility(VISIBLE);
            }


            mFailBack.setVisibility(GONE);
            mVideoFailView.setVisibility(VISIBLE);
            mVideoFailView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            mVideoFailView.findViewById(R.id.play_continue).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingUtils.setUseNetworkPlay(true);
                    mIsUseMobileNetworkPlay = true;
                    mCurrentState = CURRENT_STATE_NORMAL;
                    starPlay();
                    mVideoFailView.setVisibility(GONE);
                    if (mVideoAllCallBack != null) {
                        mVideoAllCallBack.onClickMobilePlayContinue();
                    }
                }
            });

            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.showNetworkChange();
            }
            hiddenFailOtherView(1);
        }catch (Exception e){
        }
    }

    /**
     * True whenever the fail layout is visible, whichever of its completion, play-fail or network
     * panels is showing.
     */
    protected boolean isShowFail(){
        return mVideoFailView.getVisibility() == VISIBLE;
    }


    /**
     * 开始播放逻辑
     */
    protected void startButtonLogic() {
        // Reports onClickStartIcon when starting from NORMAL and onClickStartError from any other
        // state, then prepares in either case.
        if (mVideoAllCallBack != null && mCurrentState == WQVideoPlayer.CURRENT_STATE_NORMAL) {
            Debuger.printfLog("onClickStartIcon");
            mVideoAllCallBack.onClickStartIcon(mUrl, mObjects);
        } else if (mVideoAllCallBack != null) {
            Debuger.printfLog("onClickStartError");
            mVideoAllCallBack.onClickStartError(mUrl, mObjects);
        }
        prepareVideo();
    }

    /**
     * 准备播放视频
     */
    protected void prepareVideo() {
        // Ends the previous owner first: its onCompletion resets it to NORMAL, which releases the
        // shared player and, when it is not fullscreen, clears the manager's listener. Only then
        // does this view register. Listener, tag, position and local flag are set before prepare,
        // so every callback from this preparation reaches this view.
        if (WQVideoManager.instance().listener() != null) {
            WQVideoManager.instance().listener().onCompletion();
        }
        WQVideoManager.instance().setListener(this);
        WQVideoManager.instance().setPlayTag(mPlayTag);
        WQVideoManager.instance().setPlayPosition(mPlayPosition);
        WQVideoManager.instance().setLocalPlayer(isLocalPlayer);
        // A new texture view is attached on each prepare; its onSurfaceTextureAvailable passes the
        // new Surface to the manager.
        addTextureView();

        // Transient focus is requested: the focus listener pauses on a transient loss and releases
        // everything on a permanent loss. The next line casts getContext() to Activity to keep the
        // screen on, so the player must sit in an Activity context.
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WQVideoManager.instance().prepare(mContext, mUrl, mSourceUrl, mMapHeadData, mLooping, mSpeed);
        // The state becomes PREPAREING only after prepare has been requested; onPrepared ignores
        // any callback that arrives while the state is something else.
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }


    public void onVideoReset() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onVideoPause() {
        // Hook for a host pause. It records the position and the pause time, and sets
        // mIsClickPlayBtn so the next buffering start is not counted as a stall in onInfo.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
        mIsClickPlayBtn = true;
        mPauseTime = System.currentTimeMillis();
        try {
            mCurrentPosition = WQVideoManager.instance().getMediaPlayer().getCurrentPosition();
            if (WQVideoManager.instance().getMediaPlayer() != null) {
                WQVideoManager.instance().getMediaPlayer().pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoResume() {
        // Clearing mPauseTime lets onSeekAutoPlay restart playback after seeks again. A paused
        // player resumes only with a saved position above 0, seeking back to it first unless live;
        // from NORMAL it starts over.
        mPauseTime = 0;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mCurrentPosition > 0 && WQVideoManager.instance().getMediaPlayer() != null) {
                setStateAndUi(CURRENT_STATE_PLAYING);
                try {
                    if (!mIsLive) {
                        WQVideoManager.instance().getMediaPlayer().seekTo(mCurrentPosition);
                    }
                    mIsClickPlayBtn = true;
                    WQVideoManager.instance().getMediaPlayer().start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_NORMAL) {
            startButtonLogic();
        }
    }

    /**
     * 增加播放的textureview
     */
    @Override
    public void addTextureView() {
        // Removes the old texture view so only one surface feeds the manager. The rotation saved
        // in mRotate is applied to the new view.
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        mTextureView = null;
        mTextureView = new WQTextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        mTextureView.setRotation(mRotate);
        mTextureView.invalidate();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTextureViewContainer.addView(mTextureView, layoutParams);
    }

    /**
     * 设置小窗口时候触摸view
     */
    @Override
    protected void setSmallVideoTextureView(View.OnTouchListener onTouchListener) {
        // In the small window the texture view gets the given touch listener, and the seek bar and
        // fullscreen button stop routing touches to this view.
        mTextureView.setOnTouchListener(onTouchListener);
        mProgressBar.setOnTouchListener(null);
        mFullscreenButton.setOnTouchListener(null);
        mTextureView.setOnClickListener(null);
    }

    /**
     * mRotate keeps the angle for the next addTextureView and for the pause cover; mTextureView
     * must already exist.
     */
    public void setRotationView(int rotation){
        mRotate = rotation;
        mTextureView.setRotation(rotation);
    }

    public void refreshVideo(){
        if(mTextureView != null){
            mTextureView.requestLayout();
        }
    }

    /**
     * 处理播放进度条进度
     */
    protected class ProgressTimerTask extends TimerTask {
        /**
         * Runs on the Timer thread every 300 ms. It only checks the state there and posts the UI
         * update to mHandler. Passing 0 as secondary progress leaves the buffered bar as it is,
         * because setProgressAndTime skips a zero.
         */
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setTextAndProgress(0);
                    }
                });
            }
        }
    }

    /*********************************** 以下是SurfaceTexture和Button 等回调方法 ****************************/
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // Wraps the new texture in a Surface for the shared player. A saved pause frame is shown
        // over it until a new frame arrives while not paused.
        mSurface = new Surface(surfaceTexture);
        WQVideoManager.instance().setDisplay(mSurface);
        showPauseCover();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player's display is detached before the Surface and the texture are released, so the
        // player does not keep drawing into a released surface. The timer is stopped because
        // nothing is on screen to refresh.
        WQVideoManager.instance().setDisplay(null);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        surfaceTexture.release();
        cancelProgressTimer();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Called for each new frame. Once the state is no longer PAUSE, the first frame hides the
        // cover and drops its bitmap reference.
        releasePauseCover();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean isConsumeToTouch = false;

        int id = v.getId();
        if (id == R.id.fullscreen) {
            return false;
        }

        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Set on the surface as well, so the timer does not move the bar while a swipe
                    // may turn into a seek.
                    mTouchingProgressBar = true;

                    mDownX = x;
                    mDownY = y;
                    mMoveY = 0;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mShowVKey = false;
                    mBrightness = false;
                    mFirstTouch = true;
                    mWriteSettingsAsked = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Deltas are measured from the touch-down point; the brightness branch moves
                    // mDownY forward, so for brightness they are measured from the last applied
                    // step instead.
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    //全屏或允许手势时，根据首次滑动的方向决定调整进度、音量还是亮度
                    if ((mIfCurrentIsFullscreen || mIsTouchWiget) && !mChangePosition && !mChangeVolume && !mBrightness) {
                        // Once either axis passes mThreshold, horizontal wins even if the vertical
                        // move is larger. For example, dx 12 px with dy 40 px is treated as
                        // horizontal, while dx 8 px with dy 40 px is vertical.
                        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
                            cancelProgressTimer();
                            if (absDeltaX >= mThreshold) {
                                // Horizontal swipes that start more than mSeekEndOffset from the
                                // right edge become seeks, starting from the current position;
                                // nearer the edge they only set mShowVKey.
                                if (Math.abs(CommonUtil.getScreenWidth(getContext()) - mDownX) > mSeekEndOffset) {
                                    mChangePosition = true;
                                    mDownPosition = getCurrentPositionWhenPlaying();
                                } else {
                                    mShowVKey = true;
                                }
                            } else {
                                int screenHeightPixels = CommonUtil.getScreenHeight(getContext());
                                if (isIfCurrentIsFullscreen()) {
                                    mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                                }
                                // In a vertical swipe, the left half of the width picks brightness
                                // on the first classification, and otherwise volume is picked. A
                                // start within mSeekEndOffset of the bottom edge picks neither and
                                // sets mShowVKey.
                                boolean noEndArea = Math.abs(screenHeightPixels - mDownY) > mSeekEndOffset;
                                if (mFirstTouch) {
                                    mBrightness = (mDownX < mScreenWidth * 0.5f) && noEndArea;
                                    mFirstTouch = false;
                                }
                                if (!mBrightness) {
                                    mChangeVolume = noEndArea;
                                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                                mShowVKey = !noEndArea;
                            }
                        }
                    }
                    if (mChangePosition) {
                        int totalTimeDuration = getDuration();
                        // Maps the drag onto the whole duration over one screen width. For
                        // example, duration 600000 ms, width 1080 px and a 270 px drag from 60000
                        // ms give 60000 + 150000 = 210000 ms. Only the upper bound is clamped
                        // here.
                        mSeekTimePosition = (int) (mDownPosition + (totalTimeDuration * deltaX) / mScreenWidth);
                        if (mSeekTimePosition > totalTimeDuration)
                            mSeekTimePosition = totalTimeDuration;
                        String seekTime = CommonUtil.stringForTime(mSeekTimePosition);
                        String totalTime = CommonUtil.stringForTime(totalTimeDuration);
                        // Marks the coming buffering as user-caused, so onInfo does not count it
                        // as a stall; the seek preview dialog is not shown for live streams.
                        mIsClickPlayBtn = true;
                        if(!mIsLive){
                            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
                        }
                    } else if (mChangeVolume) {
                        if (isIfCurrentIsFullscreen()) {
                            mScreenHeight = getContext().getResources().getDisplayMetrics().widthPixels;
                        }
                        final float screenDeltaH = mScreenHeight;
                        deltaY = -deltaY;
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int maxModFactor = !isIfCurrentIsFullscreen() ? 4 : 3;
                        // Upward drags raise the volume. The basis height maps to 4 times the
                        // maximum steps inline or 3 times in fullscreen. For example, max 15,
                        // fullscreen, 200 px up on a 1080 px basis gives 15*200*3/1080 = 8 steps
                        // above the volume at touch-down.
                        int deltaV = (int) (max * deltaY * maxModFactor / screenDeltaH);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                        //dialog中显示百分比
                        int volumePercent = (int) (maxModFactor * deltaY * 100.0f / screenDeltaH + (mGestureDownVolume * 100 / max));

                        LogTool.e(TAG,"max="+max+"-deltaY="+ -deltaY +",volumePercent="+volumePercent+"mGestureDownVolume + deltaV : "+(mGestureDownVolume + deltaV));

                        showVolumeDialog(-deltaY, volumePercent);
                    } else if (!mChangePosition && mBrightness) {
                        if (isIfCurrentIsFullscreen()) {
                            mScreenWidth = getContext().getResources().getDisplayMetrics().heightPixels;
                        }
                        LogTool.e(TAG,"-deltaY="+deltaY+"mScreenWidth="+mScreenWidth);
                        if (Math.abs(deltaY) > mThreshold) {
                            // In fullscreen, a drag of half the chosen width changes brightness by
                            // 1.0; inline, a 200 px drag does. For example, 50 px up inline adds
                            // 0.25. mDownY is then moved to y, so each step counts only the
                            // movement since the previous step.
                            float percent = mIfCurrentIsFullscreen ? -deltaY / (mScreenWidth * 0.5f) : -deltaY / 200.0f;
                            onBrightnessSlide(percent);
                            mDownY = y;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Hides all three dialogs, commits and reports whichever gesture was chosen,
                    // and restarts the timer whatever the gesture was.
                    mTouchingProgressBar = false;
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();
                    if (mChangePosition) {
                        try {
                            // A target of 0 ms is not sent to the player.
                            if (mSeekTimePosition != 0) {
                                WQVideoManager.instance().getMediaPlayer().seekTo(mSeekTimePosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int duration = getDuration();
                        // The bar is set as a percentage. For example, 210000 of 600000 ms gives
                        // 35; a zero duration is divided by 1 instead.
                        int progress = mSeekTimePosition * 100 / (duration == 0 ? 1 : duration);
                        mProgressBar.setProgress(progress);
                        Debuger.printfLog("MotionEvent.ACTION_UP");
                        // A seek made while paused also resumes playback, except for live streams.
                        if (mCurrentState == CURRENT_STATE_PAUSE && !mIsLive) {
                            mProgressBar.setProgress(progress);
                            try {
                                WQVideoManager.instance().getMediaPlayer().start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setStateAndUi(CURRENT_STATE_PLAYING);
                        }
                        setVideoUIPlaying();
                        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                            Debuger.printfLog("onTouchScreenSeekPosition");
                            mVideoAllCallBack.onTouchScreenSeekPosition(mUrl, mObjects);
                        }
                    } else if (mBrightness) {
                        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                            Debuger.printfLog("onTouchScreenSeekLight");
                            mVideoAllCallBack.onTouchScreenSeekLight(mUrl, mObjects);
                        }
                    } else if (mChangeVolume) {
                        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                            Debuger.printfLog("onTouchScreenSeekVolume");
                            mVideoAllCallBack.onTouchScreenSeekVolume(mUrl, mObjects);
                        }
                    }
                    startProgressTimer();
                    // Consumes the touch only when the swipe began in the edge band and mHideKey
                    // is set; otherwise returning false lets the container's click listener run.
                    if (mHideKey && mShowVKey) {
                        isConsumeToTouch = true;
                    }
                    break;
            }

            return isConsumeToTouch;
        } else if (id == R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // While the seek bar is pressed or dragged, the timer is stopped and every
                    // ancestor is told not to intercept, so a scrolling parent cannot take over
                    // the drag. ACTION_UP undoes both.
                    cancelProgressTimer();
                    ViewParent vpdown = getParent();
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true);
                        vpdown = vpdown.getParent();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    startProgressTimer();
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false);
                        vpup = vpup.getParent();
                    }
                    mBrightnessData = -1f;
                    break;
            }
        }
        return isConsumeToTouch;
    }


    /**
     * Shows mFullPauseBitmap, rotated like the video, only in PAUSE and only when the bitmap
     * exists and is not recycled; onSurfaceTextureAvailable calls it for each new surface.
     */
    protected void showPauseCover() {
        try {
            if (mCurrentState == CURRENT_STATE_PAUSE && mFullPauseBitmap != null && !mFullPauseBitmap.isRecycled()) {
                mCoverImageView.setRotation(mRotate);
                mCoverImageView.setImageBitmap(mFullPauseBitmap);
                mCoverImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当切换到播放时，释放封面
     */
    protected void releasePauseCover() {
        // Hides the cover and drops the reference without recycling the bitmap, unlike
        // releasePauseCoverAndBitmap. Neither of them acts while the state is PAUSE.
        try {
            if (mCurrentState != CURRENT_STATE_PAUSE && mFullPauseBitmap != null && !mFullPauseBitmap.isRecycled()) {
                mCoverImageView.setImageResource(R.drawable.empty_drawable);
                mCoverImageView.setVisibility(View.GONE);
                mFullPauseBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当切换到播放时，释放封面并回收图片
     */
    protected void releasePauseCoverAndBitmap() {
        try {
            if (mCurrentState != CURRENT_STATE_PAUSE && mFullPauseBitmap != null && !mFullPauseBitmap.isRecycled()) {
                mCoverImageView.setImageResource(R.drawable.empty_drawable);
                mCoverImageView.setVisibility(View.GONE);
                mFullPauseBitmap.recycle();
                mFullPauseBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty hooks for subclasses to show gesture feedback. onTouch calls the show methods while
     * moving (not the seek preview for live streams) and all three dismiss methods on ACTION_UP.
     */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {

    }

    protected void dismissProgressDialog() {

    }

    protected void showVolumeDialog(float deltaY, int volumePercent) {

    }

    protected void dismissVolumeDialog() {

    }

    protected void showBrightnessDialog(float percent) {

    }

    protected void dismissBrightnessDialog() {

    }

    @Override
    protected void onClickUiToggle() {

    }

    /**********************以下和SeekBar相关*****************************/
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user-initiated changes are reported to the callback; timer updates are ignored.
        if (mVideoAllCallBack != null && isCurrentMediaListener() && fromUser) {
            mVideoAllCallBack.onProgressChanged(mUrl, mObjects);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converts the bar percent into ms, for example 35 of 600000 ms gives 210000. It stores
        // that under mSourceUrl as the resume point, then seeks and starts. Nothing is sought
        // before mHadPlay, which onPrepared sets.
        mTouchingProgressBar = false;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (isIfCurrentIsFullscreen()) {
                Debuger.printfLog("onClickSeekbarFullscreen");
                mVideoAllCallBack.onClickSeekbarFullscreen(mUrl, mObjects);
            } else {
                Debuger.printfLog("onClickSeekbar");
                mVideoAllCallBack.onClickSeekbar(mUrl, mObjects);
            }
        }
        Debuger.printfLog("onStopTrackingTouch()");
        if (WQVideoManager.instance().getMediaPlayer() != null) {
            if (mHadPlay) {
                int time = seekBar.getProgress() * getDuration() / 100;
                SettingUtils.setPlayPos(mSourceUrl, time);
                try {
                    WQVideoManager.instance().getMediaPlayer().seekTo(time);
                    // 暂停状态下拖动进度后切换为播放状态
                    if (mCurrentState == CURRENT_STATE_PAUSE) {
                        setStateAndUi(CURRENT_STATE_PLAYING);
                    }
                    WQVideoManager.instance().getMediaPlayer().start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /*****************视频准备播放回调*********************/
    @Override
    public void onPrepared() {
        // Ignored unless the state is PREPAREING, so a prepare callback that arrives after a reset
        // or an error does not start playback.
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;

        try {
            if (WQVideoManager.instance().getMediaPlayer() != null) {
                WQVideoManager.instance().getMediaPlayer().start();
            }
            if (WQVideoManager.instance().getMediaPlayer() != null) {
                //直播暂时不处理这里
                if (!mIsLive) {
                    // For non-live sources, a saved position above 0 is resumed. releaseAllVideos
                    // and onStopTrackingTouch store it, and onAutoCompletion clears it to -1.
                    int playPos = SettingUtils.getPlayPos(mSourceUrl);
                    if (playPos > 0) {
                        WQVideoManager.instance().getMediaPlayer().seekTo(playPos);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // setStateAndUi(PLAYING) below restarts the timer once more; startProgressTimer cancels
        // the previous one first, so only one stays scheduled.
        startProgressTimer();
        Debuger.printfLog("onPrepared()");
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onPrepared");
            mVideoAllCallBack.onPrepared(mUrl, mObjects);
        }

        // Marks the first successful prepare; from then on seek-bar drags seek and looping replays
        // skip the buffering UI.
        mHadPlay = true;

    }

    /**********************视频播放完成回调**********************/
    @Override
    public void onAutoCompletion() {
        // Natural end of the media. Fullscreen suppresses onAutoComplete, and a non-task video
        // switches to AUTO_COMPLETE and loses its texture view.
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onAutoComplete");
            //全屏页面不会出完成
            if (!mIfCurrentIsFullscreen) {
                mVideoAllCallBack.onAutoComplete(mUrl, mObjects);
            }
        }
        if(!isTaskVideo) {
            setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        }
        if (mTextureViewContainer.getChildCount() > 0 && !isTaskVideo) {
            mTextureViewContainer.removeAllViews();
        }
        // When set, the flag is consumed and the completion is passed on to the manager's
        // lastListener.
        if (IF_FULLSCREEN_FROM_NORMAL) {
            //如果是通过全屏进入，直接销毁，并且把本身在之前全屏的时候置换了
            IF_FULLSCREEN_FROM_NORMAL = false;
            if (WQVideoManager.instance().lastListener() != null) {
                WQVideoManager.instance().lastListener().onAutoCompletion();
            }
        }
        // In fullscreen the manager's lastListener is kept, so the inline player behind it can
        // still be reached.
        if (!mIfCurrentIsFullscreen) {
            //如果是全屏，先不置空，列表页要监听
            WQVideoManager.instance().setLastListener(null);
        }
        // -1 is not above 0, so the next onPrepared for this source starts from the beginning
        // instead of the old position.
        SettingUtils.setPlayPos(mSourceUrl, -1);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**********************视频播放完成回调**********************/
    @Override
    public void onCompletion() {
        // Called by prepareVideo and releaseAllVideos on the previous listener to end its
        // playback. setStateAndUi(NORMAL) releases the shared player only while this view is still
        // the listener.
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (mTextureViewContainer.getChildCount() > 0 && !isTaskVideo) {
            mTextureViewContainer.removeAllViews();
        }
        if (IF_FULLSCREEN_FROM_NORMAL) {
            //如果是通过全屏进入，直接销毁，并且把本身在之前全屏的时候置换了
            IF_FULLSCREEN_FROM_NORMAL = false;
            if (WQVideoManager.instance().lastListener() != null) {
                WQVideoManager.instance().lastListener().onAutoCompletion();
            }
        }
        // Outside fullscreen both listener slots are cleared, so isCurrentMediaListener is false
        // for every view until the next prepareVideo.
        if (!mIfCurrentIsFullscreen) {
            //如果是全屏，先不置空
            WQVideoManager.instance().setListener(null);
            WQVideoManager.instance().setLastListener(null);
        }
        // The manager's video size is zeroed for non-task videos; onVideoSizeChanged ignores zero
        // dimensions.
        if(!isTaskVideo) {
            WQVideoManager.instance().setCurrentVideoHeight(0);
            WQVideoManager.instance().setCurrentVideoWidth(0);
        }
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /************************缓冲进度回调****************************/
    @Override
    public void onBufferingUpdate(final int percent) {
        Debuger.printfLog("Net speed: " + getNetSpeedText() + " percent " + percent);
        // Ignored in NORMAL and PREPAREING. A non-zero percent refreshes both bars and is kept in
        // mBuffterPoint.
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_PREPAREING) {
            if (percent!=0){
                setTextAndProgress(percent);
                mBuffterPoint = percent;
                Debuger.printfLog("Net speed: " + getNetSpeedText() + " percent " + percent);
            }
            // During a looping replay, a zero percent with the bar at max-1 or above rewinds the
            // displayed progress to 0 instead of leaving it at the end.
            if (mLooping && mHadPlay && percent==0) {//避免跳动
                if (mProgressBar.getProgress() >= mProgressBar.getMax() - 1) {
                    loopSetProgressAndTime();
                }
            }
        }
        if(mLoadingSpeedView.getVisibility() == VISIBLE){
            mLoadingSpeedView.setText(getNetSpeedText());
        }

    }

    /*******************进度回调*****************/
    @Override
    public void onSeekComplete() {
        // Seek completion is handed to onSeekAutoPlay, which restarts the player unless a host
        // pause is active.
        onSeekAutoPlay();
    }

    private void onSeekAutoPlay() {
        Debuger.printfLog("onSeekAutoPlay()");
        // 未处于暂停时，跳转完成后自动继续播放
        if (mPauseTime == 0) {
            try {
                WQVideoManager.instance().getMediaPlayer().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*******************错误回调*****************/
    @Override
    public void onError(int what, int extra) {
        // Info values 38 and -38 skip the error state and the onPlayError callback, but still
        // reach showVideoFailView, which is empty in this class.
        if (what != 38 && what != -38) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mUrl, what, extra);
            }
        }
        showVideoFailView();
    }

    /**
     * Empty hook run after every error; handSmallVideoError is a ready-made panel that subclasses
     * can call from it.
     */
    public void showVideoFailView(){
    }

    protected void handSmallVideoError(){
        // Shows the play-fail panel. In fullscreen the back button replaces small close; inline
        // the back button is hidden and small close keeps its current visibility.
        mVideoFailView.setVisibility(VISIBLE);
        mVideoFailView.findViewById(R.id.layout_play_fail).setVisibility(VISIBLE);
        mVideoFailView.findViewById(R.id.layout_network_fail).setVisibility(GONE);
        if (isIfCurrentIsFullscreen()) {
            mFailSmallClose.setVisibility(GONE);
            mFailBack.setVisibility(VISIBLE);
        } else {
            mFailBack.setVisibility(GONE);
        }
        mVideoFailView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mVideoFailView.findViewById(R.id.play_try).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handPlayTry();
            }
        });
    }

    /**
     * With a URL set, the retry is reported through onVideoParseError. The panel stays up for live
     * sources whose mSourceUrl contains DOUYU_DOMAIN and is hidden otherwise. With no URL, it asks
     * selOtherUrl for a replacement; starPlay only proceeds if that hook has set mUrl, since
     * starPlay returns on an empty URL.
     */
    private void handPlayTry(){
        if(!TextUtils.isEmpty(mUrl)){

            //如果是直播并且为斗鱼的线路，那么进入。否则就为当前mUrl请求失败
            if(mIsLive && !TextUtils.isEmpty(mSourceUrl) && mSourceUrl.contains(DOUYU_DOMAIN)){

                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onVideoParseError();
                }

            }else{

                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onVideoParseError();
                }
                mVideoFailView.setVisibility(GONE);
            }

        }else{
            if(mErrorSelUrls != null && mErrorSelUrls.size() > 0){

                //从数组中获取一个业务逻辑相关的Url
                selOtherUrl(false);

                starPlay();
                mVideoFailView.setVisibility(GONE);
            }else{
                //进入选择错误页面
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onVideoParseError();
                }
            }
        }
    }

    /**
     * The base version returns false and changes nothing; its result is ignored by handPlayTry.
     */
    protected boolean selOtherUrl(boolean isNext){
        return false;
    }

    /*******************网络缓冲状态回调*****************/
    @Override
    public void onInfo(int what, int extra) {
        // A buffering start (701) that does not follow a user seek, pause or resume raises
        // mCatonCount. The third such stall, live and in fullscreen, shows a toast suggesting a
        // smoother quality.
        if (what == 701) {
            //视频开始缓冲
            if (!mIsClickPlayBtn) {
                mCatonCount++;
            }
            //第三次卡顿的时候，显示切换清晰度的提示
            if (mCatonCount == 3 && isIfCurrentIsFullscreen() && mIsLive) {
                ToastUtil.showToast(mContext, "卡住了吗... 试试选择更流畅的清晰度线路吧!");
            }
            // The state before buffering goes into the static backup and is restored at 702.
            // Looping replays after the first play skip both UI switches, so the spinner is not
            // shown at each loop.
            BACKUP_PLAYING_BUFFERING_STATE = mCurrentState;
            if(!mLooping || !mHadPlay) {
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == 702) {
            mIsClickPlayBtn = false;
            //视频结束缓冲
            if (BACKUP_PLAYING_BUFFERING_STATE != -1) {
                if(!mLooping || !mHadPlay) {
                    setStateAndUi(BACKUP_PLAYING_BUFFERING_STATE);
                }
                BACKUP_PLAYING_BUFFERING_STATE = -1;
            }
        } else if (what == 10001) {
            //视频旋转角度改变
            mRotate = extra;
            if (mTextureView != null) {
                mTextureView.setRotation(mRotate);
            }
        }
    }

    /*******************视频size改变回调*****************/
    @Override
    public void onVideoSizeChanged() {
        // requestLayout lets WQTextureView measure again with the new size; the zero size left by
        // onCompletion is ignored.
        int mVideoWidth = WQVideoManager.instance().getCurrentVideoWidth();
        int mVideoHeight = WQVideoManager.instance().getCurrentVideoHeight();
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            mTextureView.requestLayout();
        }
    }

    @Override
    public void onBackFullscreen() {

    }

    /**
     * 开始播放定时器
     */
    protected void startProgressTimer() {
        // Cancels first, so at most one timer from this view runs; the task starts at once and
        // repeats every 300 ms.
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 300);
    }

    /**
     * 取消播放定时器
     */
    protected void cancelProgressTimer() {
        // The fields are not nulled; startProgressTimer creates a new Timer and task each time, so
        // they are not reused.
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    /**********************************************/
    /**
     * 获取播放的位置
     */
    public int getCurrentPositionWhenPlaying() {
        // Returns 0 outside PLAYING and PAUSE, so preparing, buffering and completed states report
        // 0, and an IllegalStateException from the player also gives 0.
        int position = 0;
        if (mCurrentState == CURRENT_STATE_PLAYING ||
                mCurrentState == CURRENT_STATE_PAUSE) {
            try {
                position = (int) WQVideoManager.instance().getMediaPlayer().getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return position;
            }
        }
        return position;
    }

    /**
     * 获取视频总时长
     */
    public int getDuration() {
        // Queries the player in any state and returns 0 on IllegalStateException; callers that
        // divide by it use 1 in place of 0.
        int duration = 0;
        try {
            duration = (int) WQVideoManager.instance().getMediaPlayer().getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return duration;
        }
        return duration;
    }

    /**
     * 设置播放的显示内容和进度
     *
     * @param secProgress 缓冲进度
     */
    protected void setTextAndProgress(int secProgress) {
        int position = getCurrentPositionWhenPlaying(); //当前播放到的时间
        int duration = getDuration(); //视频总时长
        //更新进度
        int progress = position * 100 / (duration == 0 ? 1 : duration);
        setProgressAndTime(progress, secProgress, position, duration);
    }

    /**
     * 设置进度和时间回调
     *
     * @param progress          播放进度（百分比）
     * @param secProgress       缓冲进度（百分比）
     * @param currentTime       播放时间
     * @param totalTime         视频时长
     */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        // A progress or secondary value of 0 leaves the bar unchanged, and buffering above 94 is
        // shown as 100 so the bar fills fully near the end. The total time is updated even while
        // the user drags; the current time only when it is positive.
        if (!mTouchingProgressBar) {
            if (progress != 0)
                mProgressBar.setProgress(progress);
            if(secProgress > 94) secProgress = 100;
            if (secProgress != 0) {
                mProgressBar.setSecondaryProgress(secProgress);
            }

        }
        mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        if (currentTime > 0) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        }
    }

    /**
     * 设置播放时间和进度
     */
    protected void resetProgressAndTime() {
        // Used when preparing, so the previous video's position and length are not shown for the
        // new one.
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
        mTotalTimeTextView.setText(CommonUtil.stringForTime(0));
    }

    /**
     * 循环设置进度
     */
    protected void loopSetProgressAndTime() {
        // Unlike resetProgressAndTime, the total time is kept, since the same media is replayed.
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
    }

    /**
     * 停止视频
     */
    public void releaseAllVideos() {
        // Saves the position under mSourceUrl first, so the next onPrepared resumes there. Outside
        // PLAYING and PAUSE the saved value is 0, which onPrepared does not seek to.
        SettingUtils.setPlayPos(mSourceUrl, getCurrentPositionWhenPlaying());
        if (IF_RELEASE_WHEN_ON_PAUSE) {
            // The current listener's onCompletion runs before the release, so it resets its UI and
            // detaches from the manager.
            if (WQVideoManager.instance().listener() != null) {
                WQVideoManager.instance().listener().onCompletion();
            }
            WQVideoManager.instance().releaseMediaPlayer();
        } else {
            IF_RELEASE_WHEN_ON_PAUSE = true;
        }

        // Stall counting is reset and the battery receiver is unregistered here;
        // onAttachedToWindow registers it again.
        mVideoFailView.setVisibility(GONE);
        mIsClickPlayBtn = false;
        mCatonCount = 0;

        if(batteryReceiver != null){
            try {
                isRegist = false;
                mContext.unregisterReceiver(batteryReceiver);
                batteryReceiver = null;
            }catch (Exception e){
            }

        }
        isRegist = false;

    }


    /**
     * 释放
     */
    public void release() {
        // Releases only when this view owns playback and more than 2000 ms have passed since
        // leaving fullscreen; mHadPlay is cleared in every case.
        if (isCurrentMediaListener() &&
                (System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME) > FULL_SCREEN_NORMAL_DELAY) {
            releaseAllVideos();
        }
        mHadPlay = false;
    }


    /**
     * 是否是当前正在播放的视频并且全局
     */
    protected boolean isCurrentMediaListener() {
        // Identity comparison: true only when the manager's current listener is this exact
        // instance.
        return WQVideoManager.instance().listener() != null
                && WQVideoManager.instance().listener() == this;
    }


    /**
     * Reuses the fail layout as an end screen. Live streams show the offline icon and text, while
     * for non-live videos the retry image hides the layout and replays through starPlay.
     */
    protected void showVideoCompletionView() {
        mVideoFailView.setVisibility(VISIBLE);
        View layoutVideoCompletion = mVideoFailView.findViewById(R.id.layout_video_completion);
        ImageView ivPlayRetry = (ImageView) mVideoFailView.findViewById(R.id.play_retery);
        TextView play_continue_msg = (TextView) mVideoFailView.findViewById(R.id.play_continue_msg);
        mVideoFailView.findViewById(R.id.layout_network_fail).setVisibility(GONE);
        mVideoFailView.findViewById(R.id.fail_back).setVisibility(VISIBLE);
        mVideoFailView.findViewById(R.id.fail_small_close).setVisibility(GONE);
        mVideoFailView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        if(mIsLive){
            ivPlayRetry.setImageResource(R.drawable.player_video_offline);
            play_continue_msg.setText("主播已下线");
        }
        // Inline, small close is shown only for TYPE_NEWS and back is hidden; in fullscreen back
        // is shown.
        if (!isIfCurrentIsFullscreen()) {
            if (TYPE_NEWS == mPlayerType) {
                mVideoFailView.findViewById(R.id.fail_small_close).setVisibility(VISIBLE);
            } else {
                mVideoFailView.findViewById(R.id.fail_small_close).setVisibility(GONE);
            }

            mVideoFailView.findViewById(R.id.fail_back).setVisibility(GONE);
        } else {
            mVideoFailView.findViewById(R.id.fail_back).setVisibility(VISIBLE);
        }

        ivPlayRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mIsLive) {
                    mVideoFailView.setVisibility(GONE);
                    starPlay();
                }
            }
        });

        if (!isTaskVideo) {
            layoutVideoCompletion.setVisibility(VISIBLE);
        }

        hiddenAllDialog();

        hiddenFailOtherView(2);
    }


    /**
     * Selects the visible panel of the fail layout: 0 shows the play failure, 1 the network
     * warning, and 2 the completion panel (hidden for task videos). Any other value changes
     * nothing.
     */
    public void hiddenFailOtherView(int type){
        View view = mVideoFailView.findViewById(R.id.layout_video_completion);
        View viewPlayFail = mVideoFailView.findViewById(R.id.layout_play_fail);
        View viewNetworkFail = mVideoFailView.findViewById(R.id.layout_network_fail);

        if(type == 0){
            view.setVisibility(GONE);
            viewPlayFail.setVisibility(VISIBLE);
            viewNetworkFail.setVisibility(GONE);
        }else if(type == 1){
            view.setVisibility(GONE);
            viewPlayFail.setVisibility(GONE);
            viewNetworkFail.setVisibility(VISIBLE);
        }else if(type == 2){
            if (!isTaskVideo) {
                view.setVisibility(VISIBLE);
            }
            viewPlayFail.setVisibility(GONE);
            viewNetworkFail.setVisibility(GONE);
        }
    }



    protected void hiddenAllDialog() {

    }

    /**
     * 滑动改变亮度
     *
     * @param percent
     */
    protected void onBrightnessSlide(float percent) {
        // Reads the system brightness (0-255), scales it to 0..1, adds percent and clamps to 0..1
        // for this window. For example, system 128 gives 0.502, and +0.25 gives 0.752. That value
        // is written back to the system as 0.752*255 = 191 when writing is allowed.
        try {

            int curBrightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            LogTool.e(TAG,"percent="+percent+"mBrightnessData="+mBrightnessData);
            if (curBrightness > 0) {
                mBrightnessData = curBrightness;
            }
            mBrightnessData = mBrightnessData / 255.0f;
            LogTool.e(TAG,"percent="+percent+"mBrightnessData="+mBrightnessData);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // mContext must be an Activity, since both the window attributes and the new brightness go
        // through its window.
        WindowManager.LayoutParams lpa = ((Activity) mContext).getWindow().getAttributes();
        lpa.screenBrightness = mBrightnessData + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness <= 0) {
            lpa.screenBrightness = (0f);
        }
        showBrightnessDialog(lpa.screenBrightness);
        ((Activity) mContext).getWindow().setAttributes(lpa);


        // From API 23, writing system settings needs WRITE_SETTINGS granted by the user. Without
        // it, the permission flow is started once per swipe and only the window brightness changes.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(mContext)) {
                if (!mWriteSettingsAsked) {
                    mWriteSettingsAsked = true;
                    PermissionManager.SystemSetting(mContext);
                }
            } else {
                try {
                    Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                            Math.abs((int) (lpa.screenBrightness * 255)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    Math.abs((int) (lpa.screenBrightness * 255)));
        }


    }

    /**
     * A permanent loss posts releaseAllVideos to mHandler. A transient loss only pauses the
     * player, without changing mCurrentState or the UI. Gain does nothing, so this listener does
     * not resume playback.
     */
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            releaseAllVideos();
                        }
                    });
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    try {
                        if (WQVideoManager.instance().getMediaPlayer().isPlaying()) {
                            WQVideoManager.instance().getMediaPlayer().pause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    public boolean isTouchWiget() {
        return mIsTouchWiget;
    }

    /**
     * Enables the surface gestures inline as well; in fullscreen onTouch allows them whatever this
     * flag says.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    @Override
    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    @Override
    public ImageView getBackButton() {
        return mBackButton;
    }

    @Override
    public int getCurrentState() {
        return mCurrentState;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setSmallCloseShow() {
        mSmallClose.setVisibility(VISIBLE);
    }

    public void setSmallCloseHide() {
        mSmallClose.setVisibility(GONE);
    }

    /**
     * 返回键退出全屏
     * @param context
     * @return
     */
    public static boolean backFromWindowFull(Context context) {
        // Looks in the Activity's content view for the fullscreen player by its fixed view id. If
        // found, it hides the navigation keys, tells the manager's lastListener through
        // onBackFullscreen, and returns true.
        boolean backFrom = false;
        ViewGroup vp = (ViewGroup) (CommonUtil.scanForActivity(context)).findViewById(android.R.id.content);
        View oldF = vp.findViewById(85597);
        if (oldF != null) {
            backFrom = true;
            CommonUtil.hideNavKey(context);
            if (WQVideoManager.instance().lastListener() != null) {
                WQVideoManager.instance().lastListener().onBackFullscreen();
            }
        }
        return backFrom;
    }

    /**
     * 获取当前网络速度，非IjkMediaPlayer时返回-1
     */
    public long getNetSpeed(){
        // getTcpSpeed exists only on IjkMediaPlayer, so any other player, or none at all, gives -1
        // for CommonUtil.getTextSpeed to format.
        if(WQVideoManager.instance().getMediaPlayer() != null && (WQVideoManager.instance().getMediaPlayer() instanceof IjkMediaPlayer)){
            long tcpSpeed = ((IjkMediaPlayer)WQVideoManager.instance().getMediaPlayer()).getTcpSpeed();
            return tcpSpeed;
        }
        return -1;
    }

    /**
     * 获取网络速度的显示文本
     */
    public String getNetSpeedText(){
        long tcpSpeed = getNetSpeed();
        return CommonUtil.getTextSpeed(tcpSpeed);
    }

    public int getBuffterPoint(){
        return mBuffterPoint;
    }

}
