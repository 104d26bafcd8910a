/*
 * Runs a generic search page: the keyboard search action and the search button both call onSearch,
 * which fills the shared params map and asks ViewTempletDao for results. The DAO reports back
 * through onStart, onSuccess and onError, which swap between a loading view and the result
 * fragment. The result fragment's class comes from the search template chosen by the
 * VIEWTEMPLET_PARAM_VIEWTEMPLETNAME extra, and the fragment receives the intent extras as its
 * arguments. Paging runs through onPageLoadMore, which reuses params with a new lastId and keeps
 * the loading view hidden.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.custom.widget.ClearEditText;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.reflect.Reflect;
import com.evvenix.viewtemplet.ViewTempletUtils;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;
import com.evvenix.viewtemplet.ui.ViewTempletDao;
import com.evvenix.viewtemplet.ui.fragment.Search_BaseSearchFragment;

import java.util.HashMap;

/**
 * 通用搜索页：
 * 搜索框+父搜索fragment
 */
public class Search_CommonSearchActivity extends BaseViewTemplet implements Search_BaseSearchFragment.PageLoadingListener, IRequestStatusListener {

    /**
     * Null when the extra is missing or no template matches. searchFragment is set only after this
     * is non-null, so the null check on searchFragment also guards the flag reads in onSearch.
     */
    private ViewTempletListBean.ViewTemplet searchTemplet;
    private Search_BaseSearchFragment searchFragment;
    private ViewTempletDao mViewTempletDao;
    /**
     * 搜索请求参数
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    /**
     * True only for load-more requests, so that onStart and onSuccess leave the fragment and the
     * loading view untouched while a further page is fetched.
     */
    private boolean dontShowLoading;
    /**
     * Sent with each result to setSearchResult: false after onSearch, true after onPageLoadMore.
     */
    private boolean isLoadMore;
    /**
     * Paging cursor sent as params[lastId]; "0" requests the first page.
     */
    private String lastId;
    /**
     * Last keyword entered. search() refuses to send a request while it is empty, and this
     * includes load-more requests that arrive before any search.
     */
    private String content;

    /**
     * Inflated only by initLoading and laid over the container while a first-page search is
     * running.
     */
    private View loadingView;

    @Override
    @TargetApi(3)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenAcitonBar();
        setContentView(R.layout.activity_search_container);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishWithFade(Search_CommonSearchActivity.this);
            }
        });
        final ClearEditText mClearEditText = (ClearEditText) UiUtils.findViewById(this, R.id.search_edittext);
        mClearEditText.setHint("搜索");
        // Only IME_ACTION_SEARCH triggers a search; returning false for other actions leaves them
        // to the default editor handling.
        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearch(view.getText().toString());
                    return true;
                }
                return false;
            }
        });
        View mSearch = UiUtils.findViewById(this, R.id.search);
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 点击 按钮事件
                 */
                onSearch(mClearEditText.getText().toString());
            }
        });
        mViewTempletDao = new ViewTempletDao(this);
        // The DAO reports request progress back to this activity through the
        // IRequestStatusListener callbacks below.
        mViewTempletDao.setListener(this);
        Bundle data = getIntent().getExtras();
        if (data != null && !TextUtils.isEmpty(data.getString("VIEWTEMPLET_PARAM_VIEWTEMPLETNAME"))) {
            // init creates searchFragment. If no template matches, nothing is added, the page
            // shows only the search bar, and onSearch does nothing.
            init(data);
            // The isAdded check keeps the fragment from being added twice, and replace drops a
            // fragment that a recreated activity restored. The loading view is
            // inflated only in this branch, so loadingView exists exactly when the fragment was
            // added.
            if (null != searchFragment && !searchFragment.isAdded()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.root_fragment, searchFragment);
                transaction.commit();
                initLoading();
            }
        }
    }

    /**
     * Inflated with a null parent, so the view gets the FrameLayout's default match_parent params
     * from addView. Being added last, it is drawn over the fragment. It starts GONE until onStart.
     */
    private void initLoading() {
        FrameLayout container = (FrameLayout) UiUtils.findViewById(this, R.id.container);
        loadingView = getLayoutInflater().inflate(R.layout.global_empty_loading, null);
        loadingView.setVisibility(View.GONE);
        TextView textView = (TextView) UiUtils.findViewById(loadingView, R.id.hint);
        textView.setText("努力搜索中...");
        container.addView(loadingView);
    }

    /**
     * Builds the fixed request parameters from the template flag. Flag "1" puts params[subId] from
     * the "subId" extra, and keywords later go under params[keywords]. Flag "2" puts params[alias]
     * from "alias", with keywords under params[keyword]. Any other flag leaves only api and
     * lastId.
     */
    private void init(Bundle data) {
        String templetName = data.getString("VIEWTEMPLET_PARAM_VIEWTEMPLETNAME");
        // 默认是第一页
        lastId = "0";
        // 1.根据模版名找到对应的搜索模版
        searchTemplet = ViewTempletUtils.getSearchTemplet(this, templetName);
        if (searchTemplet != null) {
            params.put("api", searchTemplet.getApi());
            // 2.根据搜索模版找到对应的Fragment
            searchFragment = getSearchF(searchTemplet.getNativeView());
            if ("1".equals(searchTemplet.getFlag())) {
                params.put("params[subId]", data.getString("subId"));
            } else if ("2".equals(searchTemplet.getFlag())) {
                params.put("params[alias]", data.getString("alias"));
            }
            // 3.把bundle传给fragment，用于初始化相应的搜索
            if (null != searchFragment) {
                // The whole extras bundle, including the template name, becomes the fragment's
                // arguments.
                searchFragment.setArguments(data);
                searchFragment.setPageLoadingListener(this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithFade(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Consumes the back key so that leaving uses the same fade as the back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithFade(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A fresh search resets both paging flags, so the loading view is shown and the result is
     * passed with isLoadMore false. The keyword entry stays in params and is overwritten on each
     * search.
     */
    public void onSearch(String content) {
        if (null != searchFragment) {
            dontShowLoading = false;
            isLoadMore = false;
            this.content = content;
            if ("1".equals(searchTemplet.getFlag())) {
                params.put("params[keywords]", content);
            } else if ("2".equals(searchTemplet.getFlag())) {
                params.put("params[keyword]", content);
            }
            // A new search always starts from the first page; onPageLoadMore advances lastId.
            lastId = "0";
            params.put("params[lastId]", lastId);
            search();
        }
    }

    /**
     * The keyboard is hidden even when the keyword is empty. In that case only a toast appears, no
     * request is made, and so no callback toggles the loading view.
     */
    private void search() {
        hideSoftInput();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入关键字");
        } else {
            mViewTempletDao.getAListViewThreeBean(params, 103, false);
        }
    }

    /**
     * 创建搜索结果Fragment
     */
    private Search_BaseSearchFragment getSearchF(String fullPkgName) {
        Reflect reflect = Reflect.on(fullPkgName);
        return (Search_BaseSearchFragment) reflect.create().get();
    }

    /**
     * overridePendingTransition has to follow finish() so that the fade replaces the default exit
     * animation.
     */
    @TargetApi(5)
    private void finishWithFade(Activity activity) {
        activity.finish();
        Search_CommonSearchActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onPageLoadFinished(Search_BaseSearchFragment fragment) {

    }

    /**
     * Example: the fragment passes "57", so params[lastId] becomes "57" while the previous keyword
     * stays in place. The loading view stays hidden, and the result arrives with isLoadMore true.
     */
    @Override
    public void onPageLoadMore(String lastId) {
        // 加载更多
        this.lastId = lastId;
        dontShowLoading = true;
        isLoadMore = true;
        params.put("params[lastId]", this.lastId);
        search();
    }

    /**
     * For a first-page request this reverses onStart by showing the fragment and hiding the
     * loading view. commitAllowingStateLoss avoids the exception commit throws if the response
     * arrives after the activity state was saved.
     */
    @Override
    public void onSuccess(int requestCode, BaseBean response) {
        if (!dontShowLoading) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(searchFragment);
            transaction.commitAllowingStateLoss();
            loadingView.setVisibility(View.GONE);
        }
        searchFragment.setSearchResult(response, isLoadMore);
    }

    /**
     * The fragment is hidden and the loading view shown only for first-page requests, as
     * dontShowLoading decides.
     */
    @Override
    public void onStart(int requestCode) {
        if (!dontShowLoading) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(searchFragment);
            transaction.commitAllowingStateLoss();
            loadingView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Only the loading view is hidden here. A fragment hidden by onStart stays hidden until a
     * later first-page search succeeds.
     */
    @Override
    public void onError(VolleyError error, int requestCode) {
        ToastUtil.showToast(this, "搜索失败，请稍后重试~");

        loadingView.setVisibility(View.GONE);
    }
}
