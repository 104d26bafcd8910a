package com.evvenix.report.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evvenix.report.R;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseActivity;
import com.evvenix.ui.JSCallHelper;

/**
 * An in-app web page: the address VIEWTEMPLET_PARAM_WEBURL (or "url"), the title
 * VIEWTEMPLET_PARAM_TITLE (else the page's own), and with IS_SHOW_MENU (the default) a menu to
 * reload it or open it in the browser. The page reaches the app through the JS bridge
 * (JSCallHelper) under the name JS_INTERFACE_NAME.
 */
public class WebViewActivity extends BaseActivity {
    public static final String JS_INTERFACE_NAME = "evvenix_jssdk";
    private WebView mWebView;
    private String mUrl;
    private boolean mShowMenu;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("VIEWTEMPLET_PARAM_WEBURL");
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = intent.getStringExtra("url");
        }
        final String title = intent.getStringExtra("VIEWTEMPLET_PARAM_TITLE");
        setTitle(title == null ? "" : title);
        mShowMenu = intent.getBooleanExtra("IS_SHOW_MENU", true);

        final ProgressBar progress = (ProgressBar) findViewById(R.id.web_progress);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    setTitle(pageTitle);
                }
            }
        });
        mWebView.addJavascriptInterface(new PageJsCallHelper(this, mWebView), JS_INTERFACE_NAME);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mShowMenu) {
            menu.add(Menu.NONE, R.id.web_menu_refresh, Menu.NONE, R.string.web_refresh);
            menu.add(Menu.NONE, R.id.web_menu_browser, Menu.NONE, R.string.web_open_in_browser);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            ActivityUtils.goBack(this);
        } else if (id == R.id.web_menu_refresh) {
            mWebView.reload();
        } else if (id == R.id.web_menu_browser) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    /** The bridge of this page: its calls act on this screen. */
    static class PageJsCallHelper extends JSCallHelper {
        PageJsCallHelper(Activity activity, WebView webView) {
            mContext = activity;
            mJsWebView = webView;
        }
    }
}
