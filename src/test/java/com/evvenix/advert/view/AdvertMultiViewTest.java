package com.evvenix.advert.view;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.evvenix.AppTestCase;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.AdvertListBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdvertMultiViewTest extends AppTestCase {

    private static AdvertMultiView showing(Activity activity, String type, int ads) {
        List<AdvertDetailBean> data = new ArrayList<AdvertDetailBean>();
        for (int i = 0; i < ads; i++) {
            data.add(new AdvertDetailBean());
        }
        AdvertListBean list = new AdvertListBean();
        list.setData(data);
        AdvertMultiView view = new AdvertMultiView(activity);
        activity.setContentView(view);
        view.setType(type);
        view.setData(list);
        return view;
    }

    @Test
    public void fourAdsTurnThroughEveryPageAndBackToTheFirst() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewPager pager = (ViewPager) showing(activity, AdvertMultiView.NEWS_LIST, 4).getChildAt(0);
        for (int page : new int[]{1, 2, 3, 0}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            assertEquals(page, pager.getCurrentItem());
        }
    }

    @Test
    public void adsOfAnUnsetTypeAreLeftOutAndNothingIsBound() {
        final List<AdvertDetailBean> bound = new ArrayList<AdvertDetailBean>();
        AdvertMultiView view = showing(Robolectric.setupActivity(Activity.class), null, 1);
        view.setAdvertBindListener((container, parent, views, clicks, bean) -> bound.add(bean));
        assertEquals(0, view.getChildCount());
        assertEquals(0, bound.size());
    }
}
