package com.evvenix.sy_yys.ui.activity;

import android.widget.TextView;

import com.evvenix.sy_yys.HandbookTestCase;
import com.evvenix.sy_yys.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HerostoryActivtyTest extends HandbookTestCase {

    @Test
    public void showsTheStoryTextsOfTheHero() throws Exception {
        HeroInfoActivity info = openFirstHero();
        info.findViewById(R.id.hero_history_btn).performClick();
        final HerostoryActivty story = next(info, HerostoryActivty.class);
        waitFor(() -> "苍炎使".equals(text(story, R.id.name)));
        assertEquals("苍炎使传记", text(story, R.id.headerTitle));
        assertEquals("升至20级解锁", text(story, R.id.b_u_1));
        assertEquals("他在旅途中遇见了月华姬。", text(story, R.id.b_c_2));
        assertEquals("最终他守护了整座村子。", text(story, R.id.b_c_3));
    }

    private static String text(HerostoryActivty story, int id) {
        return ((TextView) story.findViewById(id)).getText().toString();
    }
}
