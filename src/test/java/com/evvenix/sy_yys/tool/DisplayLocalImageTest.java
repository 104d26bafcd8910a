package com.evvenix.sy_yys.tool;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ImageView;

import com.evvenix.sy_yys.HandbookTestCase;
import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.ui.activity.HeroInfoActivity;
import com.evvenix.sy_yys.ui.activity.HeroSkinActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DisplayLocalImageTest extends HandbookTestCase {

    @Test
    public void aSkinOpensFullScreenAndSavesToThePictures() throws Exception {
        HeroInfoActivity info = openFirstHero();
        info.findViewById(R.id.hero_skin_btn).performClick();
        final HeroSkinActivity skins = next(info, HeroSkinActivity.class);
        final ViewPager pager = (ViewPager) skins.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().performClick();

        DisplayLocalImage image = next(skins, DisplayLocalImage.class);
        final ImageView view = (ImageView) image.findViewById(R.id.image_view);
        waitFor(() -> shown(view).getHeight() == 400);
        image.findViewById(R.id.save_img).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/sy_yys").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals("已保存到相册（Pictures/sy_yys）", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(view).isRecycled());
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
