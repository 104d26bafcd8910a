package com.evvenix.ui;

import android.util.TypedValue;
import android.view.View;

import com.evvenix.AppTestCase;
import com.evvenix.base.ThemeUtil;
import com.evvenix.corelib.ui.UserLocalConfigActivity;
import com.evvenix.support.component.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ThemeChangeTest extends AppTestCase {

    @Test
    public void nightModeReachesEveryOpenScreenAndBack() throws Exception {
        BaseActivity first = Robolectric.setupActivity(UserLocalConfigActivity.class);
        BaseActivity second = Robolectric.setupActivity(UserLocalConfigActivity.class);
        assertFalse(ThemeUtil.isNight());

        ThemeUtil.changeTheme(second, true);
        second.notifyThemeChange();
        waitFor(() -> true);
        for (BaseActivity screen : new BaseActivity[]{first, second}) {
            assertNotNull(nightOverlay(screen));
            assertEquals(0xFFDDDDDD, ThemeUtil.getTextColor(screen, R.attr.t_1, new TypedValue()));
        }
        assertTrue(ThemeUtil.isNight());

        ThemeUtil.changeTheme(first, false);
        first.notifyThemeChange();
        waitFor(() -> true);
        assertNull(nightOverlay(first));
        assertNull(nightOverlay(second));
        assertEquals(0xFF222222, ThemeUtil.getTextColor(second, R.attr.t_1, new TypedValue()));
    }

    private static View nightOverlay(BaseActivity screen) {
        return screen.getWindow().getDecorView().findViewWithTag("NIGHT_VIEW_TAG");
    }
}
