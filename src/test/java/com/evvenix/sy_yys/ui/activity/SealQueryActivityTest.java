package com.evvenix.sy_yys.ui.activity;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.sy_yys.HandbookTestCase;
import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.bean.MonstersListBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SealQueryActivityTest extends HandbookTestCase {

    @Test
    public void startsFullSortedByPinyinAndTheCluesNarrowIt() throws Exception {
        SealQueryActivity seal = openSeal();
        List<String> all = Arrays.asList("白狼", "赤鬼", "灯笼鬼", "河童", "雪女");
        assertEquals(all, shown(seal));
        TextView box = (TextView) seal.findViewById(R.id.search_edittext);
        box.setText("白衣");
        assertEquals(Collections.singletonList("雪女"), shown(seal));
        box.setText("第一章");
        assertEquals(Collections.singletonList("河童"), shown(seal));
        box.setText("白发线索");
        assertEquals(Collections.singletonList("白狼"), shown(seal));
        box.setText("");
        assertEquals(all, shown(seal));
    }

    @Test
    public void aMonsterWithoutANameKeepsTheOthersInOrder() throws Exception {
        dataPackageFile("guide/tblmonsters/total/total.json", "{\"data\":[{\"id\":\"1\",\"name\":\"\",\"clue_info\":\"影子\"},"
                + "{\"id\":\"2\",\"name\":\"雪女\"},{\"id\":\"3\",\"name\":\"白狼\"},{\"id\":\"4\",\"name\":\"河童\"}]}");
        assertEquals(Arrays.asList("", "白狼", "河童", "雪女"), shown(openSeal()));
    }

    private static SealQueryActivity openSeal() throws Exception {
        final SealQueryActivity seal = open(SealQueryActivity.class);
        waitFor(() -> ((ListView) seal.findViewById(R.id.list)).getAdapter() != null);
        return seal;
    }

    private static List<String> shown(SealQueryActivity seal) {
        ListAdapter adapter = ((ListView) seal.findViewById(R.id.list)).getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((MonstersListBean.MonstersBean) adapter.getItem(i)).getName());
        }
        return names;
    }
}
