package com.evvenix.plug.base.tools;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.bean.UrlsBean;
import com.evvenix.custom.widget.CatchExceptionViewPager;
import com.evvenix.plug.base.R;
import com.evvenix.support.component.util.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImagePagerActivityTest extends AppTestCase {

    @Test
    public void pagesThroughTwoImagesAndSavesOneToTheAlbum() throws Exception {
        ArrayList<UrlsBean> urls = new ArrayList<UrlsBean>();
        for (String name : new String[]{"first", "second"}) {
            UrlsBean bean = new UrlsBean();
            bean.setUrl("http://127.0.0.1:" + Backend.PORT + "/img/" + name + ".png");
            urls.add(bean);
        }
        final ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class,
                ImagePagerActivity.createIntent(RuntimeEnvironment.getApplication(), urls, null, null, 0, 0, 0, false))
                .setup().get();
        final TextView pageNum = (TextView) pager.findViewById(R.id.page_num);
        assertEquals("1/2", pageNum.getText().toString());

        final View save = pager.findViewById(R.id.save_img);
        waitFor(() -> save.getVisibility() == View.VISIBLE);
        save.performClick();
        File saved = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sy_yys"),
                FileUtils.urlToName(urls.get(0).getUrl()));
        assertTrue(saved.isFile() && saved.length() > 0);

        ((CatchExceptionViewPager) pager.findViewById(R.id.img_pager)).setCurrentItem(1);
        assertEquals("2/2", pageNum.getText().toString());
        waitFor(() -> save.getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutImagesItSaysSoAndCloses() {
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class,
                ImagePagerActivity.createIntent(RuntimeEnvironment.getApplication(), new ArrayList<UrlsBean>(), null, null, 0, 0, 0, false))
                .setup().get();
        assertTrue(pager.isFinishing());
        assertEquals(pager.getString(R.string.image_urls_not_found), ShadowToast.getTextOfLatestToast());
    }
}
