package com.evvenix.module.user.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.base.AppEngine;
import com.evvenix.module.user.R;
import com.evvenix.module.user.account.LoginActivity;
import com.evvenix.module.user.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserFragmentTest extends AppTestCase {

    @Test
    public void signedOutTheTabOffersTheSignInWhichShowsTheUserOnceTheServerAnswers() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_personal_center", true);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(fragment, "user").commitNow();
        TextView name = (TextView) fragment.getView().findViewById(R.id.user_name);
        assertEquals("点击登录", name.getText().toString());

        fragment.getView().findViewById(R.id.user_header).performClick();
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        login.findViewById(R.id.login_qq).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1001", AppEngine.getInstance().getUserInfoHelper().getUserId());

        shadowOf(host).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals("晴明", name.getText().toString());
        assertEquals("1001", fragment.getArguments().getString("user_id"));
    }

    @Test
    public void pagesThatNeedAUserOpenTheSignInWhenSignedOut() {
        Activity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.invite_layout).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(801, login.requestCode);
        Intent plugLogin = new Intent(".com.evvenix.module.user.account.LoginActivity");
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(plugLogin, 0).activityInfo.name);
    }
}
