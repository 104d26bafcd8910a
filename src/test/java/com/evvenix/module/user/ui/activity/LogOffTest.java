package com.evvenix.module.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.base.AppEngine;
import com.evvenix.bean.UserBean;
import com.evvenix.module.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.UserApis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogOffTest extends AppTestCase {

    @Test
    public void aWrongCodeIsRefusedTheRightOneLeadsThroughTheChecksToTheLogOff() throws Exception {
        UserBean user = signIn("1003", "白童子");
        user.setPhone("13700001111");
        AppEngine.getInstance().getUserInfoHelper().saveUser(user);
        Activity agreement = Robolectric.setupActivity(LogOffAgreementActivity.class);
        agreement.findViewById(R.id.log_off_agree).performClick();
        Activity phone = Robolectric.buildActivity(LogOffPhoneActivity.class, next(agreement)).setup().get();
        assertEquals("137****1111", ((TextView) phone.findViewById(R.id.phone_edit)).getText().toString());

        phone.findViewById(R.id.get_code).performClick();
        waitFor(() -> UserApis.sentCode("13700001111") != null);
        String code = UserApis.sentCode("13700001111");
        EditText codeEdit = (EditText) phone.findViewById(R.id.code_edit);
        codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        phone.findViewById(R.id.log_off_next).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        codeEdit.setText(code);
        phone.findViewById(R.id.log_off_next).performClick();
        waitFor(phone::isFinishing);

        Activity safe = Robolectric.buildActivity(LogOffCheckFifthSafeActivity.class, next(phone)).setup().get();
        assertEquals(2, ((LinearLayout) safe.findViewById(R.id.ll_account_safe)).getChildCount());
        safe.findViewById(R.id.submitBtn).performClick();
        Activity property = Robolectric.buildActivity(LogOffCheckPropertyActivity.class, next(safe)).setup().get();
        TextView submit = (TextView) property.findViewById(R.id.submitBtn);
        waitFor(() -> submit.getVisibility() == View.VISIBLE);
        assertEquals("申请注销", submit.getText().toString());
        submit.performClick();
        Activity end = Robolectric.buildActivity(LogOffEndActivity.class, next(property)).setup().get();
        end.findViewById(R.id.log_off).performClick();
        waitFor(end::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppEngine.getInstance().getUserInfoHelper().isLogin());
        assertEquals(1, Backend.shared().calls("user.logoff").stream().filter(c -> "1003".equals(c.param("userId"))).count());
    }

    @Test
    public void withAssetsLeftTheAccountCanOnlyBeLeft() throws Exception {
        signIn("1002", "神乐");
        Activity property = Robolectric.setupActivity(LogOffCheckPropertyActivity.class);
        TextView submit = (TextView) property.findViewById(R.id.submitBtn);
        waitFor(() -> submit.getVisibility() == View.VISIBLE);
        assertEquals("完成", submit.getText().toString());
        View coins = ((LinearLayout) property.findViewById(R.id.ll_account_property)).getChildAt(0);
        assertEquals("120个", ((TextView) coins.findViewById(R.id.tv_status)).getText().toString());
        submit.performClick();
        assertTrue(property.isFinishing());
        assertNull(shadowOf(property).getNextStartedActivity());
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
