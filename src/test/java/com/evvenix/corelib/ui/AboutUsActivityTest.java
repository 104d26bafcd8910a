package com.evvenix.corelib.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.base.AppEngine;
import com.evvenix.bean.UserBean;
import com.evvenix.corelib.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutUsActivityTest extends AppTestCase {

    @Test
    public void signedInItShowsTheNicknameAndTheDaysWithTheAppAndTheIconTellsTheVersion() {
        Activity host = Robolectric.setupActivity(Activity.class);
        AppEngine.getInstance().getUserInfoHelper().gotoExternalPage(host, 0, null);
        AboutUsActivity signedOut = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, signedOut.findViewById(R.id.nickname).getVisibility());

        UserBean user = signIn("3401", "大天狗");
        user.setCreate_time(System.currentTimeMillis() / 1000 - 10 * 86400 - 60);
        AppEngine.getInstance().getUserInfoHelper().saveUser(user);
        AboutUsActivity page = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("大天狗", ((TextView) page.findViewById(R.id.nickname)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.use_time)).getText().toString().endsWith("您11天了"));
        page.findViewById(R.id.icon).performLongClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Product_Version: 1.9.2"));
    }
}
