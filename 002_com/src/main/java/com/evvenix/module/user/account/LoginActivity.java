package com.evvenix.module.user.account;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.base.AppEngine;
import com.evvenix.base.URLHelper;
import com.evvenix.bean.UserBean;
import com.evvenix.module.user.R;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.share.interfaces.ThirdLoginListener;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;

import java.util.HashMap;

/**
 * The sign-in page (TopicHelper's and GuessHelper's page 0, the action
 * ".com.evvenix.module.user.account.LoginActivity"): the user signs in through a platform (WeChat,
 * QQ, Weibo), the server ("user.thirdlogin") answers with the app's user and its token, which are
 * kept (UserInfoHelper.saveUser); the page then closes with RESULT_OK.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ThirdLoginListener {
    private ShareManager mShareManager;
    private LoadingProgressUtil mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setActionBar();
        setTitle(getString(R.string.user_login_title));
        mShareManager = new ShareManager(this);
        mShareManager.setThridLoginListener(this);
        mLoading = new LoadingProgressUtil(this);
        findViewById(R.id.login_wechat).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_weibo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_wechat) {
            mShareManager.login(ShareEnum.PlatformType.WX_FRIEND);
        } else if (id == R.id.login_qq) {
            mShareManager.login(ShareEnum.PlatformType.QQ);
        } else if (id == R.id.login_weibo) {
            mShareManager.login(ShareEnum.PlatformType.SINA_WEIBO);
        }
    }

    @Override
    public void onLoginComplete(ShareEnum.PlatformType platformType, HashMap<String, String> userInfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("api", "user.thirdlogin");
        params.put("params[platform]", platformType.name());
        params.put("params[openId]", userInfo.get("userId"));
        params.put("params[accessToken]", userInfo.get("token"));
        params.put("params[nickname]", userInfo.get("nickname"));
        mLoading.show();
        GameApiClient.postReqWithUrl(params, "LoginActivity", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mLoading.hide();
                JSONObject reply = JSON.parseObject(response);
                UserBean user = reply == null ? null : reply.getObject("data", UserBean.class);
                if (user == null) {
                    ToastUtil.showToast(LoginActivity.this, "登录失败");
                    return;
                }
                AppEngine.getInstance().getUserInfoHelper().saveUser(user);
                ToastUtil.showToast(LoginActivity.this, "登录成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onStart() {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoading.hide();
                ToastUtil.showToast(LoginActivity.this, "登录失败");
            }
        }, false, URLHelper.USER_API_URL);
    }

    @Override
    public void onLoginError(ShareEnum.PlatformType platformType, Throwable throwable) {
        ToastUtil.showToast(this, "登录失败");
    }

    @Override
    public void onLoginCancel(ShareEnum.PlatformType platformType) {
    }
}
