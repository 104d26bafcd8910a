/*
 * Reads the game's bundled JSON tables from local files and turns each into its bean type through
 * GameApiClient.parseJsonObject. There is one static method per table: hero info, skills,
 * awakening materials, mitama collocations, skins and monsters. Every method re-reads and
 * re-parses its file on each call; only getHeroinfoList keeps its result, storing it in the public
 * static mHeroInfoBeans. Exceptions from reading or parsing are printed and swallowed, so callers
 * see them only through what is returned. The data methods are static and need no instance from
 * getInstance.
 */
package com.evvenix.yys.tool;

import android.content.Context;

import com.evvenix.BaseGameParser;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.yys.PlugApplication;
import com.evvenix.yys.bean.HeroAMListBean;
import com.evvenix.yys.bean.HeroInfoListBean;
import com.evvenix.yys.bean.HeroMCListBean;
import com.evvenix.yys.bean.HeroSkillListBean;
import com.evvenix.yys.bean.HeroSkinListBean;
import com.evvenix.yys.bean.MonstersListBean;

import java.util.ArrayList;
import java.util.List;

public class GameParser extends BaseGameParser {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed object to
     * other threads.
     */
    private static volatile GameParser instance = null;
    /**
     * Read once when the class is initialised, so if PlugApplication.mContext is still unset at
     * that moment, this field stays null for the life of the class.
     */
    protected static Context mContext = PlugApplication.mContext;
    /**
     * A shared, publicly writable cache that each getHeroinfoList call replaces.
     */
    public static List<HeroInfoListBean.HeroInfoBean> mHeroInfoBeans;


    public static GameParser getInstance() {
        if (instance == null) {
            synchronized (GameParser.class) {
                if (instance == null) {
                    instance = new GameParser();
                }
            }
        }
        return instance;
    }

    @Override
    public void resetAll() {
    }

    /**
     * 全角转化为半角
     */
    public static String ToDBC(String input) {
        // A null input throws NullPointerException here.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space U+3000, which is mapped to an ordinary space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms U+FF01 to U+FF5E sit 65248 above ASCII 33 to 126; for example,
            // full-width A is 65313, and 65313 minus 65248 gives 65, which is A.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);

    }

    /**
     * 影魂信息列表
     */

    public static List<HeroInfoListBean.HeroInfoBean> getHeroinfoList() {
        // Callers get the same list object that is cached, so edits to it change the cache too.
        mHeroInfoBeans = getHeroInfojson();
        return mHeroInfoBeans;

    }


    /**
     * 影魂信息列表
     */

    public static List<HeroInfoListBean.HeroInfoBean> getHeroInfojson() {
        List<HeroInfoListBean.HeroInfoBean> heroInfoBeans = new ArrayList<HeroInfoListBean.HeroInfoBean>();
        try {
            String heroInfoJson = FileUtils.getTextFromLocal(mContext, "guide/tblheros/total/total.json");
            HeroInfoListBean heroInfoListBeans = (HeroInfoListBean) GameApiClient.parseJsonObject(heroInfoJson, HeroInfoListBean.class);
            // A null parse result keeps the empty list, but a parsed bean with no data still
            // yields null.
            if (heroInfoListBeans != null) {
                heroInfoBeans = heroInfoListBeans.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heroInfoBeans;
    }

    /**
     * @return 影魂技能查询
     */

    public static HeroSkillListBean getHeroSkilljson() {
        // The whole wrapper is returned; it stays null when reading or parsing throws.
        HeroSkillListBean heroSkillListBean = null;

        try {
            String heroInfoJson = FileUtils.getTextFromLocal(mContext, "guide/tblheroskills/total/total.json");
            heroSkillListBean = (HeroSkillListBean) GameApiClient.parseJsonObject(heroInfoJson, HeroSkillListBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return heroSkillListBean;
    }

    /**
     * @return 觉醒材料查询
     */
    public static List<HeroAMListBean.HeroAMBean> getHeroAMjson() {
        HeroAMListBean heroAMListBean = null;


        try {

            String heroInfoJson = FileUtils.getTextFromLocal(mContext, "guide/tblawakeningmaterials/total/total.json");
            heroAMListBean = (HeroAMListBean) GameApiClient.parseJsonObject(heroInfoJson, HeroAMListBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return heroAMListBean.getData();
    }

    /**
     * 影魂御魂搭配查询
     */
    public static List<HeroMCListBean.HeroMCBean> getHeroMCjson() {
        HeroMCListBean heroAMListBean = null;


        try {

            String heroInfoJson = FileUtils.getTextFromLocal(mContext, "guide/tblmitamacollocation/total/total.json");
            heroAMListBean = (HeroMCListBean) GameApiClient.parseJsonObject(heroInfoJson, HeroMCListBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return heroAMListBean.getData();

    }

    /**
     * @return 影魂皮肤查询
     */
    public static List<HeroSkinListBean.HeroSkinBean> getHeroSkinjson() {
        HeroSkinListBean heroSkinListBean = null;

        try {

            String heroInfoJson = FileUtils.getTextFromLocal(mContext, "guide/tblheroskins/total/total.json");
            heroSkinListBean = (HeroSkinListBean) GameApiClient.parseJsonObject(heroInfoJson, HeroSkinListBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return heroSkinListBean.getData();

    }

    /**
     * @return 怪物线索
     */
    public static List<MonstersListBean.MonstersBean> getMonstersjson() {
        MonstersListBean monstersListBean = null;

        try {

            String heroInfoJson = FileUtils.getTextFromLocal(mContext, "guide/tblmonsters/total/total.json");
            monstersListBean = (MonstersListBean) GameApiClient.parseJsonObject(heroInfoJson, MonstersListBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return monstersListBean.getData();

    }
}
