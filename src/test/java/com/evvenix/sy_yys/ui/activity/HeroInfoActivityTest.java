package com.evvenix.sy_yys.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.sy_yys.HandbookTestCase;
import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.bean.HeroAMListBean;
import com.evvenix.sy_yys.bean.HeroInfoListBean;
import com.evvenix.sy_yys.bean.HeroMCListBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HeroInfoActivityTest extends HandbookTestCase {

    @Test
    public void showsTheHeroWithGradesSkillsMaterialsMitamaAndLineup() throws Exception {
        final HeroInfoActivity info = openFirstHero();
        waitFor(() -> ((ImageView) info.findViewById(R.id.picture)).getDrawable() != null);
        assertEquals("苍炎使", text(info, R.id.name));
        assertEquals(R.drawable.ssr, resource(info, R.id.rank));
        assertEquals(R.drawable.aw_a, resource(info, R.id.b_attack));
        assertEquals(R.drawable.aw_s, resource(info, R.id.a_crit));
        assertEquals(R.drawable.title3, resource(info, R.id.iamge_aw));

        assertEquals("青焰", text(info, R.id.skill_name));
        GridView skills = (GridView) info.findViewById(R.id.skill_grid);
        assertEquals(3, skills.getAdapter().getCount());
        skills.performItemClick(null, 1, 1);
        assertEquals("焰壁", text(info, R.id.skill_name));
        assertEquals("为己方全体附加火焰护盾。", text(info, R.id.skill_explain));

        assertEquals("火灵符·大", ((HeroAMListBean.HeroAMBean) item(info, R.id.material_grid, 2)).getName());
        assertEquals("四件速度套 + 两件攻击", ((HeroMCListBean.HeroMCBean) item(info, R.id.mc_list, 1)).getPlan());
        assertEquals("青竹精", ((HeroInfoListBean.HeroInfoBean) item(info, R.id.bc_grid, 1)).getName());
        assertEquals("觉醒后火焰可附带灼烧效果。", text(info, R.id.awakening_explain));
    }

    @Test
    public void opensWithoutTheOptionalTablesOfAPackage() throws Exception {
        dataPackageFile("guide/tblheroskills/total/total.json", "not json");
        dataPackageFile("guide/tblawakeningmaterials/total/total.json", "not json");
        dataPackageFile("guide/tblmitamacollocation/total/total.json", "not json");
        HeroListActivity list = openHeroList();
        ((GridView) list.findViewById(R.id.herolist_grid)).performItemClick(null, 0, 0);
        final HeroInfoActivity info = next(list, HeroInfoActivity.class);
        waitFor(() -> info.findViewById(R.id.root_skill).getVisibility() == View.GONE);
        assertEquals(View.GONE, info.findViewById(R.id.root_dapei).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.root_zhengrong).getVisibility());
        assertEquals("苍炎使", text(info, R.id.name));
    }

    private static String text(HeroInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private static int resource(HeroInfoActivity info, int id) {
        return shadowOf(((ImageView) info.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Object item(HeroInfoActivity info, int id, int position) {
        return ((AdapterView<?>) info.findViewById(id)).getAdapter().getItem(position);
    }
}
