package com.evvenix.viewtemplet.ui.activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evvenix.AppTestCase;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.ViewTempletUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

public class Search_CommonSearchActivityTest extends AppTestCase {

    @Test
    public void topicsOfASubjectAreFoundAndLoadMoreAppends() throws Exception {
        Intent intent = new Intent().putExtra("VIEWTEMPLET_PARAM_VIEWTEMPLETNAME", "AListViewThreeWithSearch").putExtra("subId", "111");
        Search_CommonSearchActivity search = Robolectric.buildActivity(Search_CommonSearchActivity.class, intent).setup().get();
        EditText box = (EditText) search.findViewById(R.id.search_edittext);
        box.setText("SSR");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView results = (ListView) search.findViewById(android.R.id.list);
        waitFor(() -> results.getCount() == 11);
        assertEquals("SSR", last("supersubject.search").param("keywords"));
        AListViewTest.scrollToTheEnd(results);
        waitFor(() -> results.getCount() == 13);
        assertEquals("5010", last("supersubject.search").param("lastId"));
    }

    static Backend.Call last(String api) throws Exception {
        List<Backend.Call> calls = Backend.shared().calls(api);
        return calls.get(calls.size() - 1);
    }

    @Test
    public void theTabGridsSearchShowsTheSubjectsFoundInItsGrid() throws Exception {
        Intent intent = new Intent().putExtra("VIEWTEMPLET_PARAM_VIEWTEMPLETNAME", "G5_TabGridWithSearch").putExtra("alias", "yys_album")
                .putExtra("VIEWTEMPLET", ViewTempletUtils.getViewTemplet(RuntimeEnvironment.getApplication(), "16"));
        Search_CommonSearchActivity search = Robolectric.buildActivity(Search_CommonSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_edittext)).setText("式神");
        search.findViewById(R.id.search).performClick();
        final GridView grid = (GridView) search.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getCount() == 2);
        grid.performItemClick(null, 1, 1);
        Intent detail = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(AlbumDetailListActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("112", detail.getStringExtra("VIEWTEMPLET_PARAM_ID"));
        assertEquals("SR式神", detail.getStringExtra("VIEWTEMPLET_PARAM_TITLE"));
    }
}
