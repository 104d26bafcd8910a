package com.evvenix.module.sns.topic.widget;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.UrlsBean;
import com.evvenix.bean.VideoBean;
import com.evvenix.model.ShareContentModel;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.js.JsFileConstant;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.activity.ContentDetailActivity;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.module.sns.topic.bean.TopicContentBean;
import com.evvenix.module.sns.topic.listener.IContentDetailListener;
import com.evvenix.plug.base.tools.ImagePagerActivity;
import com.evvenix.report.ui.WebViewActivity;
import com.evvenix.share.ShareManager;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseActivity;
import com.evvenix.ui.JSCallHelper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * The header of a detail page (a news item or a topic): its views (mRootView) with the content in
 * a web view (content_webview). The page's JS files come from the app's copies
 * (JsFileConstant.jsContentMaps, by file name), and the page's taps reach the app through the JS
 * bridge: a picture opens the image viewer, a video tells the page. What a share of it carries
 * (setShareUtils) is its title, its summary and its share address.
 */
public abstract class ContentDetail {
    protected BaseActivity mActivity;
    protected IContentDetailListener mTopicContentListener;
    protected ShareManager mShareManager;
    protected ViewGroup mRootView;
    protected TextView mVideoSrc;
    protected TopicContentBean mTopicContentBean;
    protected LinearLayout mCommentEmptyLayout;
    protected TopicDao mTopicDao;
    private WebView mWebView;
    private ShareContentModel mShareContent;

    public void refreshView(TopicContentBean topicContentBean) {
        mTopicContentBean = topicContentBean;
    }

    public void onThemeChange() {
        if (mWebView != null) {
            ThemeUtil.setBackGroundColor(R.attr.b_2, new TypedValue(), mWebView);
        }
    }

    public View getContentView() {
        return mRootView;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /** The content's first video, or null. */
    public VideoBean getVideoBean() {
        TopicBean data = mTopicContentBean == null ? null : mTopicContentBean.getData();
        if (data == null || data.getVideos() == null || data.getVideos().isEmpty()) {
            return null;
        }
        return data.getVideos().get(0);
    }

    /** The source line shows for content that has a video. */
    protected void addAipaiTag() {
        if (mVideoSrc != null) {
            mVideoSrc.setVisibility(getVideoBean() != null ? View.VISIBLE : View.GONE);
        }
    }

    /** The header's video download button follows the downloads; this header has none. */
    public void changeDownloadIcon() {
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initWebView() {
        if (mWebView == null) {
            mWebView = (WebView) mRootView.findViewById(R.id.content_webview);
            if (mWebView == null) {
                return;
            }
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    String name = url.substring(url.lastIndexOf("/") + 1).replace("?", "_");
                    byte[] js = JsFileConstant.jsContentMaps.get(name);
                    return js == null ? null
                            : new WebResourceResponse("application/javascript", "UTF-8", new ByteArrayInputStream(js));
                }
            });
            mWebView.addJavascriptInterface(new ContentJsCallHelper(), WebViewActivity.JS_INTERFACE_NAME);
        }
        TopicBean data = mTopicContentBean == null ? null : mTopicContentBean.getData();
        if (data != null && !TextUtils.isEmpty(data.getContent())) {
            mWebView.loadDataWithBaseURL(mActivity.getString(R.string.server_url), data.getContent(), "text/html",
                    "UTF-8", null);
        }
    }

    /** Tells the server that the content was shared (a task of the user's counts it). */
    protected abstract void doShareReport();

    /** A share of the content went through. */
    public void onShared() {
        doShareReport();
    }

    /** A picture of the content was tapped: the viewer opens on it among the content's pictures. */
    protected void onJsImageClick(String imageUrl, JSONObject jsonObject) {
        ArrayList<String> urls = mTopicContentBean.getData().getImage_urls();
        if (imageUrl == null || urls == null || !urls.contains(imageUrl)) {
            return;
        }
        ArrayList<UrlsBean> list = new ArrayList<UrlsBean>();
        for (String url : urls) {
            UrlsBean bean = new UrlsBean();
            bean.setUrl(url);
            list.add(bean);
        }
        postStartImagePagerActivity(list, urls.indexOf(imageUrl), jsonObject);
    }

    /** Opens the image viewer on a picture of the web content (the page gave its size). */
    protected void postStartImagePagerActivity(ArrayList<UrlsBean> list, int position, JSONObject jsonObject) {
        if (position < 0) {
            return;
        }
        if (mActivity instanceof ContentDetailActivity) {
            ((ContentDetailActivity) mActivity).setTransitionInWebView(true);
        }
        ActivityUtils.next(mActivity, ImagePagerActivity.createIntent(mActivity, list, null, null, position,
                jsonObject.getIntValue("width"), jsonObject.getIntValue("height"), false));
    }

    /** Prepares what a share of the content carries. */
    public void setShareUtils() {
        TopicBean data = mTopicContentBean == null ? null : mTopicContentBean.getData();
        if (data == null) {
            return;
        }
        ShareContentModel content = new ShareContentModel();
        content.setTitle(TextUtils.isEmpty(data.getTitle()) ? data.getUser_name() : data.getTitle());
        content.setText(mActivity instanceof ContentDetailActivity
                ? ((ContentDetailActivity) mActivity).getShareText() : content.getTitle());
        content.setUrl(data.getShare_url());
        content.setTitleUrl(data.getShare_url());
        content.setSite(mActivity.getString(R.string.app_name));
        mShareContent = content;
    }

    public ShareContentModel getShareContent() {
        return mShareContent;
    }

    /** The content page's calls to the app, taken on the main thread. */
    private class ContentJsCallHelper extends JSCallHelper {
        ContentJsCallHelper() {
            mContext = mActivity;
            mJsWebView = mWebView;
        }

        @Override
        protected int onImageClick(final JSONObject json) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onJsImageClick(json.getString(DATA_URL), json);
                }
            });
            return RESULT_CODE_SUCCESS;
        }

        @Override
        protected int onVideoClick(final JSONObject json) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTopicContentListener != null) {
                        mTopicContentListener.onPlayClick(json.getIntValue("index"));
                    }
                }
            });
            return RESULT_CODE_SUCCESS;
        }
    }
}
