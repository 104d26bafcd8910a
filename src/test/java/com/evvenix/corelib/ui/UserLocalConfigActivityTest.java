package com.evvenix.corelib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.base.AppEngine;
import com.evvenix.corelib.R;
import com.evvenix.support.lib.ucm.UcmManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserLocalConfigActivityTest extends AppTestCase {

    @Test
    public void userPageFourListsTheFetchedConfigSortedByKey() throws Exception {
        waitFor(() -> "1".equals(UcmManager.getInstance().getConfig(UcmManager.DAY_NIGHT_SWITCH)));
        Activity host = Robolectric.setupActivity(Activity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_config_type", UserLocalConfigActivity.CONFIG_TYPE_UCM);
        AppEngine.getInstance().getUserInfoHelper().gotoExternalPage(host, 4, bundle);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(UserLocalConfigActivity.class.getName(), opened.getComponent().getClassName());
        UserLocalConfigActivity page = Robolectric.buildActivity(UserLocalConfigActivity.class, opened).setup().get();
        String shown = ((TextView) page.findViewById(R.id.content_view)).getText().toString();
        assertTrue(shown, shown.contains("f_daynight_switch : 1\n\n"));
        assertTrue(shown, shown.indexOf("f_daynight_switch") < shown.indexOf("f_secret_max_length"));
        assertEquals("查看配置", page.getSupportActionBar().getTitle());
    }
}
