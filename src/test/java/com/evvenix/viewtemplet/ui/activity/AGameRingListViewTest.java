package com.evvenix.viewtemplet.ui.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.ui.fragment.AGameRingListFrament;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import backend.Backend;

import static com.evvenix.viewtemplet.ui.activity.AGridViewTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AGameRingListViewTest extends AppTestCase {
    private static final String RING = "http://127.0.0.1:" + Backend.PORT + "/img/ring1.mp3";

    @Test
    public void tagsListTheirRingtonesWhichPlayPauseAndBecomeTheRingtone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RING), new ShadowMediaPlayer.MediaInfo(60000, 0));
        final AGameRingListView rings = open(AGameRingListView.class, "14", null);
        final LinearLayout tags = (LinearLayout) rings.findViewById(R.id.mRadioGroup_content);
        waitFor(() -> tags.getChildCount() == 2);
        assertEquals("角色语音", ((TextView) tags.getChildAt(1).findViewById(R.id.text)).getText().toString());
        final ListView list = ((AGameRingListFrament) rings.getSupportFragmentManager().getFragments().get(0)).getListView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        assertTrue(Backend.shared().calls("guidedata.resourcelist").stream().anyMatch(call -> "21".equals(call.param("tagId"))));

        row(list).findViewById(R.id.play_btn).performClick();
        assertEquals(View.VISIBLE, row(list).findViewById(R.id.loading).getVisibility());
        waitFor(() -> row(list).findViewById(R.id.set_ring_btn).getVisibility() == View.VISIBLE
                && row(list).findViewById(R.id.loading).getVisibility() == View.GONE);
        row(list).findViewById(R.id.play_btn).performClick();
        assertEquals(View.VISIBLE, row(list).findViewById(R.id.play_btn).getVisibility());

        row(list).findViewById(R.id.set_ring_btn).performClick();
        View choices = row(list).findViewById(R.id.ring_operate_layout);
        assertEquals(View.VISIBLE, choices.getVisibility());
        choices.findViewById(R.id.ringstone_layout).performClick();
        assertEquals("设置来电铃声成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(Settings.System.getString(rings.getContentResolver(), Settings.System.RINGTONE).contains("audio"));
    }

    /** The device's media store, as far as a ringtone's insert goes. */
    public static class Media extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, 1);
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static View row(ListView list) {
        return list.getAdapter().getView(1, null, list);
    }
}
