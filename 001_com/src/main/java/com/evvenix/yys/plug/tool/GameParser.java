/*
 * Loads the game guide data bundled with the app: each loader reads one total.json file through
 * FileUtils.getTextFromLocal with the application context, parses it with
 * GameApiClient.parseJsonObject into the matching wrapper bean and returns its data list, or for
 * skills the wrapper itself. All loaders are static and reread and reparse the file on every call;
 * only getHeroinfoList keeps its result, in mHeroInfoBeans. getInstance lazily creates one shared
 * parser, and ToDBC converts full-width characters to their ASCII forms.
 */
package com.evvenix.yys.plug.tool;

import android.content.Context;

import com.evvenix.BaseGameParser;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.yys.plug.PlugApplication;
import com.evvenix.yys.plug.bean.HeroAMListBean;
import com.evvenix.yys.plug.bean.HeroInfoListBean;
import com.evvenix.yys.plug.bean.HeroMCListBean;
import com.evvenix.yys.plug.bean.HeroSkillListBean;
import com.evvenix.yys.plug.bean.HeroSkinListBean;
import com.evvenix.yys.plug.bean.MonstersListBean;

import java.util.ArrayList;
import java.util.List;

public class GameParser extends BaseGameParser {

    private static volatile GameParser instance;
    /**
     * Read once when the class is first loaded, so PlugApplication.mContext must already be set by
     * then; a later change isn't seen here.
     */
    protected static Context mContext = PlugApplication.mContext;
    /**
     * Shared cache that every getHeroinfoList call overwrites; calling getHeroInfojson directly
     * leaves it untouched.
     */
    public static List<HeroInfoListBean.HeroInfoBean> mHeroInfoBeans;

    public static GameParser getInstance() {
        // Double-checked locking: the volatile field plus the second read inside the lock mean
        // only one instance is created and other threads see it fully built.
        GameParser singleton = instance;
        if (singleton == null) {
            synchronized (GameParser.class) {
                singleton = instance;
                if (singleton == null) {
                    instance = singleton = new GameParser();
                }
            }
        }
        return singleton;
    }

    /**
     * Maps 12288 to a space (32) and shifts each char from 65281 to 65374 down by 65248 onto 33 to
     * 126, so 65313 becomes 65; all other chars, including the bounds 65280 and 65375, pass
     * through, and a null input throws.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
    @Override
    public void resetAll() {

    }


    public static List<HeroInfoListBean.HeroInfoBean> getHeroinfoList() {
        mHeroInfoBeans = getHeroInfojson();
        return mHeroInfoBeans;
    }

    public static List<HeroInfoListBean.HeroInfoBean> getHeroInfojson() {
        // Starts as an empty list so a read or parse failure returns empty; a parsed wrapper
        // replaces it with getData, which can be null.
        List<HeroInfoListBean.HeroInfoBean> heroInfoBeans = new ArrayList<>();
        try {
            String result = FileUtils.getTextFromLocal(mContext, "guide/tblheros/total/total.json");
            final HeroInfoListBean heroInfoListBeans = GameApiClient.parseJsonObject(result, HeroInfoListBean.class);
            if (heroInfoListBeans != null) {
                heroInfoBeans = heroInfoListBeans.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heroInfoBeans;
    }
    public static HeroSkillListBean getHeroSkilljson() {
        // Stays null when reading or parsing fails, so callers must check the result before
        // calling getData.
        HeroSkillListBean heroSkillListBean = null;
        try {
            String result = FileUtils.getTextFromLocal(mContext, "guide/tblheroskills/total/total.json");
            heroSkillListBean = GameApiClient.parseJsonObject(result, HeroSkillListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heroSkillListBean;
    }
    public static List<HeroAMListBean.HeroAMBean> getHeroAMjson() {
        HeroAMListBean heroAMListBean = null;
        try {
            String result = FileUtils.getTextFromLocal(mContext, "guide/tblawakeningmaterials/total/total.json");
            heroAMListBean = GameApiClient.parseJsonObject(result, HeroAMListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heroAMListBean.getData();
    }public static List<HeroMCListBean.HeroMCBean> getHeroMCjson() {
        HeroMCListBean heroAMListBean = null;
        try {
            String result = FileUtils.getTextFromLocal(mContext, "guide/tblmitamacollocation/total/total.json");
            heroAMListBean = GameApiClient.parseJsonObject(result, HeroMCListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heroAMListBean.getData();
    }
    public static List<HeroSkinListBean.HeroSkinBean> getHeroSkinjson() {
        HeroSkinListBean heroSkinListBean = null;
        try {
            String result = FileUtils.getTextFromLocal(mContext, "guide/tblheroskins/total/total.json");
            heroSkinListBean = GameApiClient.parseJsonObject(result, HeroSkinListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heroSkinListBean.getData();
    }
    /**
     * Supplies the list that MonsterAdapter shows, reading guide/tblmonsters/total/total.json
     * again on every call.
     */
    public static List<MonstersListBean.MonstersBean> getMonstersjson() {
        MonstersListBean monstersListBean = null;
        try {
            String result = FileUtils.getTextFromLocal(mContext, "guide/tblmonsters/total/total.json");
            monstersListBean = GameApiClient.parseJsonObject(result, MonstersListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return monstersListBean.getData();
    }
}
