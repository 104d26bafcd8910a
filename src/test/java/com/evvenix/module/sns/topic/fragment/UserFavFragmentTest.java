package com.evvenix.module.sns.topic.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.evvenix.AppTestCase;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.news.NewsDetailActivity;
import com.evvenix.module.sns.news.NewsDetailActivityTest;
import com.evvenix.module.sns.topic.activity.FragmentHostActivity;
import com.evvenix.module.sns.topic.activity.TopicDetailActivity;
import com.evvenix.module.sns.topic.activity.TopicDetailActivityTest;
import com.evvenix.module.sns.topic.adapter.RecommendListAdapter;
import com.evvenix.module.user.ui.fragment.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import static com.evvenix.advert.control.AdvertControlTest.arrived;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserFavFragmentTest extends AppTestCase {

    /** A page of the personal centre, opened by its row. */
    static FragmentHostActivity openFromPersonalCentre(int row) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        UserFragment user = new UserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, user).commitNow();
        user.getView().findViewById(row).performClick();
        FragmentHostActivity page = Robolectric.buildActivity(FragmentHostActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aFavouredNewsItemAndTopicShowInTheFavouritesAndOpenTheirOwnPages() throws Exception {
        signIn("u8301", "收藏家");
        NewsDetailActivity news = NewsDetailActivityTest.open();
        news.findViewById(R.id.news_rl_collection).performClick();
        waitFor(() -> arrived("userfav.mixed_add", "id", "n101", "userId", "u8301"));
        TopicDetailActivity topic = TopicDetailActivityTest.open("t206");
        topic.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fav));
        waitFor(() -> arrived("userfav.mixed_add", "id", "t206", "userId", "u8301"));

        FragmentHostActivity page = openFromPersonalCentre(R.id.user_fav);
        assertEquals("我的收藏", page.getSupportActionBar().getTitle().toString());
        ListView list = ((UserFavFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_host)).getListView();
        RecommendListAdapter favourites = (RecommendListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> favourites.getCount() == 2);
        assertEquals("t206", favourites.getItem(0).getId());
        assertEquals("n101", favourites.getItem(1).getId());

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("t206", opened.getStringExtra("topic_id"));
        Thread.sleep(700);
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
