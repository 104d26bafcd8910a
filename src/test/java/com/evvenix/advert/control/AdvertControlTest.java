package com.evvenix.advert.control;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.advert.R;
import com.evvenix.advert.activity.AdvertCacheUitl;
import com.evvenix.advert.activity.AdvertLoadListener;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.view.AdvertMultiView;
import com.evvenix.report.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdvertControlTest extends AppTestCase {
    private final List<String> answers = new ArrayList<String>();
    private final AdvertLoadListener listener = new AdvertLoadListener() {
        @Override
        public void onAdSuccess() {
            answers.add("success");
        }

        @Override
        public void onAdError() {
            answers.add("error");
        }
    };

    /** A call of that api with those params (name, value, ...) reached the backend. */
    public static boolean arrived(String api, String... params) throws Exception {
        for (Backend.Call call : Backend.shared().calls(api)) {
            boolean all = true;
            for (int i = 0; i < params.length; i += 2) {
                all &= params[i + 1].equals(call.param(params[i]));
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theServersAdOfANewsSlotShowsReportsItsShowAndClickAndOpensItsPage() throws Exception {
        waitFor(() -> AdvertManager.getAdvertEnabled("NEWS_MODE"));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final AdvertControl control = new AdvertControl();
        control.getNewsListAdvert(activity, 0, 5, listener);
        waitFor(() -> !answers.isEmpty());
        assertEquals("[success]", answers.toString());

        AdvertMultiView view = new AdvertMultiView(activity);
        activity.setContentView(view);
        view.setType(AdvertMultiView.NEWS_LIST);
        view.setData(AdvertCacheUitl.newsAdData.get("1"));
        view.setAdvertBindListener(control::bindNewsListAdvertView);
        TextView title = (TextView) view.findViewById(R.id.title);
        assertEquals("秋季活动开启，登录即领勾玉", title.getText().toString());
        final ImageView cover = (ImageView) view.findViewById(R.id.cover);
        waitFor(() -> cover.getDrawable() != null);
        waitFor(() -> arrived("ads.beacon", "event", "show", "ad", "101"));

        title.performClick();
        waitFor(() -> arrived("ads.beacon", "event", "click", "ad", "101"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url").endsWith("/page/bridge.html"));
    }

    @Test
    public void eachSlotInRangeGoesToItsSourcesAndSdkSlotsWithoutFillStayEmpty() throws Exception {
        waitFor(() -> AdvertManager.getAdvertEnabled("NEWS_MODE"));
        Backend.shared().calls.clear();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        AdvertControl control = new AdvertControl();
        control.getNewsListAdvert(activity, 3, 16, listener);
        waitFor(() -> !answers.isEmpty());
        assertEquals("[success]", answers.toString());
        // rows 8 (LeDou, Toutiao), 12 and 16 (the server's); rows 3 and 30 lie outside
        assertEquals(2, Backend.shared().calls("ads.getads").size());
        assertTrue(arrived("ads.getads", "position", "news_list_3"));
        assertTrue(arrived("ads.getads", "position", "news_list_4"));
        assertTrue(AdvertCacheUitl.newsAdData.containsKey("3"));
        assertNull(AdvertCacheUitl.newsAdData.get("2"));
        waitFor(() -> arrived("report.fail", "business", "LeDou", "location", "8", "sublocation", "1")
                && arrived("report.fail", "business", "TT", "location", "8", "sublocation", "2"));

        control.getNewsListAdvert(activity, 30, 50, listener);
        assertEquals("[success, error]", answers.toString());
    }

    @Test
    public void aSlotsAdAskedForWithTheBannersIsHeardByItsOwnListener() throws Exception {
        waitFor(() -> AdvertManager.getAdvertEnabled("NEWS_MODE"));
        Backend.shared().calls.clear();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        AdvertControl control = new AdvertControl();
        // as the news list's refresh does: the banner's ads (none) asked for while a slot's are on their way
        control.getNewsListAdvert(activity, 0, 5, listener);
        control.getNewsBannerAdvert(activity);
        waitFor(() -> !answers.isEmpty() && arrived("report.fail", "position", "news_banner"));
        assertEquals("[success]", answers.toString());
    }
}
