package com.evvenix.module.user.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.URLHelper;
import com.evvenix.bean.UserBean;
import com.evvenix.module.user.R;
import com.evvenix.module.user.ui.view.ChangeSexDialog;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * The signed-in user's personal info: avatar, nickname and sex. The sex is changed in its dialog
 * while the account has changes left; the server ("user.updatesex") keeps it and answers with the
 * user, which is kept.
 */
public class UserInfoActivity extends BaseActivity {
    private static final String[] SEXES = {"保密", "男", "女"};
    private TextView mSexTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setActionBar();
        setTitle(getString(R.string.user_info_title));
        mSexTV = (TextView) findViewById(R.id.info_sex);
        findViewById(R.id.info_sex_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog();
            }
        });
        showUser();
    }

    private void showUser() {
        UserBean user = AppEngine.getInstance().getUserInfoHelper().getUser();
        if (user == null) {
            return;
        }
        ((TextView) findViewById(R.id.info_nickname)).setText(user.getNickname());
        ImageLoader.getInstance().displayImage(user.getAvatar(), (ImageView) findViewById(R.id.info_avatar),
                GlobalDefine.avatarImageOption);
        mSexTV.setText(SEXES[sexOf(user)]);
    }

    private static int sexOf(UserBean user) {
        return "1".equals(user.getSex()) ? 1 : "2".equals(user.getSex()) ? 2 : 0;
    }

    private void showSexDialog() {
        final UserBean user = AppEngine.getInstance().getUserInfoHelper().getUser();
        if (user == null) {
            return;
        }
        final ChangeSexDialog dialog = new ChangeSexDialog();
        dialog.setSex(sexOf(user));
        dialog.setLastEditTimes(user.getSex_edit_times());
        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialog.getSex() != sexOf(user)) {
                    updateSex(dialog.getSex());
                }
            }
        });
        dialog.showStyleDialog(this);
    }

    private void updateSex(int sex) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("api", "user.updatesex");
        params.put("params[sex]", String.valueOf(sex));
        GameApiClient.postReqWithUrl(params, "UserInfoActivity", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject reply = JSON.parseObject(response);
                UserBean user = reply == null ? null : reply.getObject("data", UserBean.class);
                if (user != null) {
                    AppEngine.getInstance().getUserInfoHelper().saveUser(user);
                    showUser();
                }
            }

            @Override
            public void onStart() {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(UserInfoActivity.this, "修改失败");
            }
        }, false, URLHelper.USER_API_URL);
    }
}
