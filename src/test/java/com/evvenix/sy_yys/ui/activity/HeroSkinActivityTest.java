package com.evvenix.sy_yys.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.sy_yys.HandbookTestCase;
import com.evvenix.sy_yys.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HeroSkinActivityTest extends HandbookTestCase {

    @Test
    public void pagesThroughTheSkinsOfTheHero() throws Exception {
        HeroInfoActivity info = openFirstHero();
        info.findViewById(R.id.hero_skin_btn).performClick();
        final HeroSkinActivity skins = next(info, HeroSkinActivity.class);
        final TextView name = (TextView) skins.findViewById(R.id.skin_name);
        waitFor(() -> "苍炎使·初始".equals(name.getText().toString()));
        waitFor(() -> ((ImageView) skins.findViewById(R.id.skinbg)).getDrawable() != null);
        assertEquals("苍炎使皮肤", ((TextView) skins.findViewById(R.id.headerTitle)).getText().toString());
        assertEquals(2, ((LinearLayout) skins.findViewById(R.id.point_layout)).getChildCount());
        TextView price = (TextView) skins.findViewById(R.id.skin_price);
        assertEquals(View.GONE, price.getVisibility());

        ViewPager pager = (ViewPager) skins.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals("苍炎使·夜宴", name.getText().toString());
        assertEquals("商店购买", ((TextView) skins.findViewById(R.id.condition)).getText().toString());
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals("180", price.getText().toString());
    }
}
