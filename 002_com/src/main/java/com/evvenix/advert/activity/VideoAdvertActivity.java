/*
 * Shows a full-screen video advert and picks its source from the "type" extra: either a video
 * fetched through AdvertDao and played in the local player, or an SDK video ad built with
 * MobgiVideoAd. For the fetched video, the request's success callback walks the response down to
 * the first video URL and starts playback. Once the player reports it is prepared, a background
 * thread posts the remaining seconds through VideoTimeHandler to the back button, and system back
 * stays blocked until the video fails. For the SDK ad, a thread polls readiness and the handler
 * either shows the ad or gives up and finishes the page. RESULT_OK is set only after a fully
 * played fetched video or an SDK dismissal.
 */
package com.evvenix.advert.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.advert.R;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.VideoDetailBean;
import com.evvenix.advert.dao.AdvertDao;
import com.evvenix.bean.BaseBean;
import com.evvenix.player.listener.StandardVideoAllCallBack;
import com.evvenix.player.video.StandardVideoLocalPlayer;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.recyclerview.LoadStatusView;
import com.evvenix.ui.BaseActivity;
import com.mobgi.MobgiVideoAd;

import constants.Constants;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAdvertActivity extends BaseActivity{

    private static final String TAG = "VideoAdvertActivity";

    /**
     * Value of the "type" extra; "ledou" selects the SDK path, and any other value, including
     * null, selects the fetched-video path.
     */
    private String mAdvertType;

    /**
     * Value of the "material_id" extra, passed unchanged to fetchVideoAd.
     */
    private String material_id;

    /** 广告请求状态 */
    private LoadStatusView loadStatusView;

    /**
     * Created in onCreate and shared by both background threads: arg1 1 carries countdown text,
     * and arg1 2 triggers an SDK readiness check.
     */
    private VideoTimeHandler handler;

    /** 是否可以返回 */
    private boolean canBack = true;

    /**
     * Maintained by the player callbacks so that onPause only pauses a video that is actually
     * running.
     */
    private boolean isPlaying;

    private AdvertDao advertDao;

    /**
     * First advert of the fetched list; it stays null until a fetch succeeds and is reused by the
     * click overlay and the show report.
     */
    AdvertDetailBean advertDetailBean;

    private TextView backBtn;
    private StandardVideoLocalPlayer videoPlayer;

    /**
     * Set when playback ends on its own; it stops the countdown thread, decides RESULT_OK on
     * close, and keeps onPause and onResume from touching the player.
     */
    private boolean isComplete;

    /**
     * Last error code from the SDK load-failure or error callbacks, read by the handler to choose
     * the toast text when polling gives up.
     */
    private int mAdErrorCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenAcitonBar();
        setContentView(R.layout.activity_video_advert);

        loadStatusView = (LoadStatusView) findViewById(R.id.status_view);
        // Loading is shown before any request; each path later clears it through loadComplete or
        // replaces it with the failed state.
        loadStatusView.showLoading();

        advertDao = new AdvertDao(this);

        if (getIntent() != null) {
            mAdvertType = getIntent().getStringExtra("type");
            material_id = getIntent().getStringExtra("material_id");
        }
        videoPlayer = findViewById(R.id.web_player);

        backBtn = findViewById(R.id.back_btn);
        // Retry re-runs getAdvertData, so the source is chosen again from mAdvertType.
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdvertData();
            }
        });

        // backBtn must already be looked up here, because the handler writes the countdown text
        // into it.
        handler = new VideoTimeHandler(backBtn, this);

        getAdvertData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back through ActivityUtils and reports the item as handled; any other item
        // returns whatever the superclass returns.
        boolean active = true;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                ActivityUtils.goBack(this);
                break;
            default:
                active = super.onOptionsItemSelected(item);
        }
        return active;
    }

    private void getAdvertData() {
        if ("ledou".equals(mAdvertType)) {
            initLeDouData();
        } else {
            initApiAdvert();
        }
    }

    private void  initApiAdvert() {
       final AdvertManager advertManager = new AdvertManager(this);
        //广告生成参数
        String game = "";
        String version = "";
        Map<String, String> map = AdvertManager.getParams(VideoAdvertActivity.this, game, version);
        videoPlayer.setVisibility(View.VISIBLE);
        final View view = findViewById(R.id.click_ad);

        // The close button stays disabled until onAutoComplete enables it, so the fetched video
        // cannot be closed through it before it ends.
        backBtn.setEnabled(false);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isComplete) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });

        // The overlay is visible at once, but its click listener is only attached in onSuccess,
        // after a detail bean exists.
        view.setVisibility(View.VISIBLE);

        advertDao.setListener(new IRequestStatusListener() {
            @Override
            public void onSuccess(int tag, BaseBean result) {
                // Each level of the response (list bean, data list, first advert, its materials,
                // first material, its videos, first video) is checked, and a null or empty level
                // shows the failed state; only index 0 is used at every level, so a response with
                // two adverts plays only the first.
                AdvertListBean listBean = (AdvertListBean) result;
                if (listBean == null) {
                    loadStatusView.showFailed();
                    return;
                }
                List<AdvertDetailBean> datas = listBean.getData();
                if (datas == null || datas.isEmpty()) {
                    loadStatusView.showFailed();
                    return;
                }
                advertDetailBean = datas.get(0);
                if (advertDetailBean == null) {
                    loadStatusView.showFailed();
                    return;
                }

                List<MaterialsDetailBean> materialBeans = advertDetailBean.getMaterials();
                if (materialBeans == null || materialBeans.isEmpty()) {
                    loadStatusView.showFailed();
                    return;
                }

                MaterialsDetailBean materialBean = materialBeans.get(0);
                if (materialBean == null) {
                    loadStatusView.showFailed();
                    return;
                }

                List<VideoDetailBean> videoDetailBeans = materialBean.getVideo();
                if (videoDetailBeans == null || videoDetailBeans.isEmpty()) {
                    loadStatusView.showFailed();
                    return;
                }

                VideoDetailBean videoDetailBean = videoDetailBeans.get(0);
                if (videoDetailBean == null) {
                    loadStatusView.showFailed();
                    return;
                }

                String url = videoDetailBean.getUrl();

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advertManager.goToAdvertDetail(VideoAdvertActivity.this, advertDetailBean);
                    }
                });

                // The URL is passed without a null check, with an empty title and an empty header
                // map, and playback starts immediately.
                videoPlayer.setUp(url, "", new HashMap<String, String>());

                videoPlayer.hiddeBottom();

                videoPlayer.startPlayLogic();
            }

            @Override
            public void onStart(int tag) {
                loadStatusView.showLoading();
            }

            @Override
            public void onError(VolleyError error, int tag) {
                loadStatusView.showFailed();
            }
        });
        // The tag 111 and TAG identify this request; its outcome arrives through the listener set
        // just above.
        advertDao.fetchVideoAd(map, 111, TAG, material_id);

        videoPlayer.setStandardVideoAllCallBack(new StandardVideoAllCallBack() {
            @Override
            public void onClickStartThumb(String url, Object... objects) {
                // Starting from the thumbnail counts as a show; advertDetailBean is passed as it
                // is at that moment.
                isPlaying = true;
                AdvertManager.reportShowEvent(VideoAdvertActivity.this, advertDetailBean);
            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }

            @Override
            public void dismissControlView() {

            }

            @Override
            public void showControlView() {

            }

            @Override
            public void onPrepared(String url, Object... objects) {
                // The countdown starts only once the player knows the video's duration.
                startTime(backBtn);
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                isPlaying = false;
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                isPlaying = false;
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {
                isPlaying = true;
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onProgressChanged(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // Completion re-enables the close button and relabels it; the countdown thread
                // sees isComplete on its next round and exits.
                isPlaying = false;
                isComplete = true;
                backBtn.setEnabled(true);
                backBtn.setText("关闭");
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {
                // A playback error lifts the back block set in startTime; the countdown thread
                // also stops, because it checks for the error state.
                canBack = true;
            }

            @Override
            public void onVideoParseError() {

            }

            @Override
            public void showNetworkChange() {

            }

            @Override
            public void onClickMobilePlayContinue() {

            }
        });
    }

    /**
     * 开启线程来实现倒计时
     * @param timeText
     */
    private void startTime(final TextView timeText) {
        // Hides the loading view and blocks system back while the countdown runs.
        loadStatusView.loadComplete();
        canBack = false;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends when playback completes or fails (the failure releases the player
                // read below), when the remaining time reaches 1 second, or when the page is left.
                while (true) {
                    // The loop ends when playback completes or fails, or when the page is
                    // finishing.
                    if (isComplete || isFinishing()
                            || videoPlayer.getCurrentState() == StandardVideoLocalPlayer.CURRENT_STATE_ERROR) break;
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    Bundle bundle = new Bundle();
                    // Remaining milliseconds are cut to whole seconds: duration 15000 and position
                    // 3500 give 11500, which becomes "11s". The value is computed before the
                    // one-second sleep, so the text shown lags playback by about a second.
                    int position = videoPlayer.getDuration()
                            - videoPlayer.getCurrentPositionWhenPlaying();
                    int time =(position) / 1000;
                    bundle.putString("time", time + "s");
                    message.setData(bundle);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendMessage(message);
                    // The loop stops after posting "1s", so the label keeps that text until
                    // onAutoComplete replaces it.
                    if (time == 1) break;
                }

            }

        }).start();
        // Runs on the UI thread right away; the first countdown text arrives about one second
        // later.
        timeText.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a running, unfinished video and clears isPlaying, so a stopped video is not
        // paused twice.
        if (videoPlayer != null && !isComplete && isPlaying ) {
            isPlaying = false;
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes any unfinished video without checking isPlaying.
        if (videoPlayer != null && !isComplete ) {
            videoPlayer.onVideoResume();
        }
    }

    private void initLeDouData() {
        try {
            /**
             *广告bean
             *第二个参数是视频的监听器，定义视频播放过程中的回调
             */
            final MobgiVideoAd mMobgiVideoAd = new MobgiVideoAd(this, new MobgiVideoAd.AdListener(){

                //视频加载完成时被调用
                @Override
                public void onAdLoaded() {

                }

                //当视频加载失败时被调用
                @Override
                public void onAdLoadFailed(int i, String s) {
                    // Stored so the handler's final failure toast can tell the error cases apart.
                    mAdErrorCode = i;
                }

                //当视频展示时被调用
                @Override
                public void onAdDisplayed(String s){
                    // The SDK displaying its ad clears the loading view and reports a show with
                    // business, game alias and position parameters.
                    loadStatusView.loadComplete();
                    //乐逗视频广告开始
                    Map<String, String> params = new HashMap<>();
                    params.put("params[business]", "LeDou");
                    params.put("params[game_alias]", GlobalDefine.APP_NAME);
                    params.put("params[position]", "Video");
                    AdvertManager.reportSdkShow(VideoAdvertActivity.this, params);
                }

                //当视频点击时被调用
                @Override
                public void onAdClicked(String s) {
                    Map<String, String> params = new HashMap<>();
                    params.put("params[business]", "LeDou");
                    params.put("params[game_alias]", GlobalDefine.APP_NAME);
                    params.put("params[position]", "Video");
                    AdvertManager.reportSdkClick(VideoAdvertActivity.this, params);
                }

                //当视频用户希望关闭时被调用
                @Override
                public void onAdDismissed(String s, boolean b) {
                    // Dismissing the SDK ad counts as watched, so RESULT_OK is set before
                    // finishing.
                    setResult(RESULT_OK);
                    finish();
                }

                //当视频播放出现异常时被调用
                @Override
                public void onAdError(String s, int i, String s1) {
                    mAdErrorCode = i;
                }
            });
            // Must run before the polling thread's first message is handled, because handler case
            // 2 dereferences this reference.
            handler.setLeDouAdvert(mMobgiVideoAd);
            /**
             * 启动线程判断视频广告是否加载完成，完成则展示视频
             */
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Up to ten rounds, one every 500 ms: each round sleeps, decrements i and
                    // posts it as arg2. If the ad is never ready, messages carry 9 down to 0 over
                    // about five seconds, and the handler fails on 0. If it is ready in the third
                    // round, that message carries 7 and the loop ends.
                    int i = 10;
                    while (i > 0){
                        Message message = Message.obtain();
                        message.arg1 = 2;
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        i--;
                        message.arg2 = i;
                        boolean ready = mMobgiVideoAd.isReady(Constants.POS_ID_VIDEO);
                        handler.sendMessage(message);
                        if(ready)
                            break;
                    }
                }
            }).start();

        } catch (Exception e) {
            // If constructing the SDK ad throws, the exception is only printed and the loading
            // view stays up.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Ignored while canBack is false, which lasts from the countdown start until a playback
        // error.
        if (canBack) super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the page is destroyed.
        videoPlayer.releaseAllVideos();

    }

    /**
     * Runs on the thread that created it in onCreate and turns background-thread messages into UI
     * changes: it updates the countdown label and decides whether the SDK ad is shown or the page
     * gives up. It keeps weak references to the label, the SDK ad and the activity, plus a direct
     * activity field captured at construction.
     */
    public static class VideoTimeHandler extends Handler {

        private WeakReference<TextView> weakReference;
        private WeakReference<MobgiVideoAd> adWeakReference;

        private WeakReference<VideoAdvertActivity> activityWeakReference;

        private VideoAdvertActivity advertActivity;

        public VideoTimeHandler( TextView timeText, VideoAdvertActivity activity) {
            this.weakReference = new WeakReference<>(timeText);
            this.activityWeakReference = new WeakReference<>(activity);
            // Reads the activity back from the new weak reference while the constructor's argument
            // still holds it, so the field refers to the activity that was passed in.
            this.advertActivity = activityWeakReference.get();
        }

        public void setLeDouAdvert(MobgiVideoAd mobgiHandler) {
            this.adWeakReference = new WeakReference<>(mobgiHandler);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.arg1) {
                case 1:
                    // Countdown messages only carry text, for example "11s", which replaces the
                    // back button's label.
                    String time = msg.getData().getString("time");
                    weakReference.get().setText(time);
                    break;

                case 2:
                    // Stops an SDK check that arrives after the page started finishing.
                    if (advertActivity.isFinishing()) break;
                    // Readiness is checked again here rather than trusting the polling thread, so
                    // the ad is shown from the handler's thread; success reports a load and clears
                    // the loading view.
                    if(adWeakReference.get().isReady(Constants.POS_ID_VIDEO)){
                        //广告加载完成，可以展示
                        adWeakReference.get().show(activityWeakReference.get(), Constants.POS_ID_VIDEO);
                        /**
                         * 乐逗广告加载成功
                         */
                        Map<String, String> params = new HashMap<>();
                        params.put("params[business]", "LeDou");
                        params.put("params[game_alias]", GlobalDefine.APP_NAME);
                        params.put("params[position]", "Video");
                        AdvertManager.reportSdkLoad(advertActivity, params);

                        activityWeakReference.get().loadStatusView.loadComplete();
                    } else {
                        // Gives up only on the final round (arg2 0) and reports a failed load. An
                        // error code of 1001 selects a different toast text from every other code,
                        // and the page then finishes.
                        if (msg.arg2 == 0 && !adWeakReference.get().isReady(Constants.POS_ID_VIDEO)) {
                            Map<String, String> params = new HashMap<>();
                            params.put("params[business]", "LeDou");
                            params.put("params[game_alias]", GlobalDefine.APP_NAME);
                            params.put("params[position]", "Video");
                            AdvertManager.reportSdkLoadFail(advertActivity, params);
                            if (advertActivity.mAdErrorCode == 1001) {
                                ToastUtil.showToast(activityWeakReference.get(), "广告获取失败");
                            } else {
                                ToastUtil.showToast(activityWeakReference.get(), "广告加载失败");
                            }
                            advertActivity.finish();
                        }

                    }
                    break;
            }
        }
    }
}
