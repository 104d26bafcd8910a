package com.evvenix.advert.activity;

import android.app.Activity;

import com.evvenix.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class LeDouAdRequestManagerTest extends AppTestCase {

    @Test
    public void itsListenerHearsOnceTheOwnAdsOfTheSlotsInTheFeedAnswered() throws Exception {
        waitFor(() -> AdvertManager.getAdvertEnabled("NEWS_MODE"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> answers = new ArrayList<String>();
        new LeDouAdRequestManager(activity).requestNewsAd(20, true, new AdvertManager(activity), new AdvertLoadListener() {
            @Override
            public void onAdSuccess() {
                answers.add("success");
            }

            @Override
            public void onAdError() {
                answers.add("error");
            }
        });
        waitFor(() -> AdvertCacheUitl.newsAdData.containsKey("1") && AdvertCacheUitl.newsAdData.containsKey("3")
                && AdvertCacheUitl.newsAdData.containsKey("4") && !answers.isEmpty());
        assertEquals("[success]", answers.toString());
    }
}
