/*
 * Loads the game's reference tables from local JSON files and turns them into the bean types. Each
 * getter reads one fixed relative path with FileUtils.getTextFromLocal and parses it with
 * GameApiClient.parseJsonObject. Exceptions are printed and swallowed, so callers get an empty
 * list or null instead of an error. All loaders are static and share mContext, and nothing is
 * cached between calls except the hero list stored by getHeroinfoList. ToDBC is a separate helper
 * that turns full-width characters into their half-width forms.
 */
package com.evvenix.sy_yys.tool;

import android.content.Context;

import com.evvenix.BaseGameParser;
import com.evvenix.corelib.GameApplication;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.sy_yys.bean.HeroAMListBean;
import com.evvenix.sy_yys.bean.HeroInfoListBean;
import com.evvenix.sy_yys.bean.HeroMCListBean;
import com.evvenix.sy_yys.bean.HeroSkillListBean;
import com.evvenix.sy_yys.bean.HeroSkinListBean;
import com.evvenix.sy_yys.bean.MonstersListBean;

import java.util.ArrayList;
import java.util.List;

public class GameParser extends BaseGameParser {
    /**
     * The field is volatile so the double-checked lock in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile GameParser instance;


    /**
     * The first check skips locking once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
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




    /**
     * This override is empty, so the class keeps no state here that resetting would clear.
     */
    @Override
    public void resetAll() {

    }


    /**
     * This is overwritten on every getHeroinfoList call, and its value is whatever the last read
     * produced.
     */
    public static List<HeroInfoListBean.HeroInfoBean> mHeroInfoBeans;
    /**
     * This is captured once, when GameParser is first initialised. If GameApplication.mContext is
     * still null at that moment, every loader receives a null context.
     */
    protected static Context mContext = GameApplication.mContext;

    /**
     * 获取所有英雄列表
     */
    public static List<HeroInfoListBean.HeroInfoBean> getHeroinfoList() {
        // The file is read and parsed again on each call, rather than being reused from the static
        // field.
        mHeroInfoBeans = getHeroInfojson();
        return mHeroInfoBeans;
    }

    public static List<HeroInfoListBean.HeroInfoBean> getHeroInfojson() {
        // The empty list is the result when reading or parsing throws, or when the parser returns
        // null. The result is null only if the parsed bean itself holds null data.
        List<HeroInfoListBean.HeroInfoBean> mHeroInfoBeans = new ArrayList<>();
        try {
            final String HERO_DIR = "guide/tblheros/total/total.json";
            String result = FileUtils.getTextFromLocal(mContext, HERO_DIR);
            HeroInfoListBean mHeroInfoBean = GameApiClient.parseJsonObject(result, HeroInfoListBean.class);
            if (mHeroInfoBean != null) {
                mHeroInfoBeans = mHeroInfoBean.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mHeroInfoBeans;
    }

    /**
     * Returns the whole bean rather than its list, and null when reading or parsing throws or the
     * parser returns null. Callers must null-check before calling getData.
     */
    public static HeroSkillListBean getHeroSkilljson() {
        HeroSkillListBean heroSkillListBean = null;
        try {
            final String HERO_SKILL_DIR = "guide/tblheroskills/total/total.json";
            String result = FileUtils.getTextFromLocal(mContext, HERO_SKILL_DIR);
            heroSkillListBean = GameApiClient.parseJsonObject(result, HeroSkillListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heroSkillListBean;
    }

    /**
     * Same read-and-parse pattern for the awakening material, mitama, skin and monster tables.
     * Exceptions are only printed; a file that can't be read or parsed gives null.
     */
    public static List<HeroAMListBean.HeroAMBean> getHeroAMjson() {
        HeroAMListBean heroAMListBean = null;
        try {
            final String HERO_SKILL_DIR = "guide/tblawakeningmaterials/total/total.json";
            String result = FileUtils.getTextFromLocal(mContext, HERO_SKILL_DIR);
            heroAMListBean = GameApiClient.parseJsonObject(result, HeroAMListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heroAMListBean != null ? heroAMListBean.getData() : null;
    }
    public static List<HeroMCListBean.HeroMCBean> getHeroMCjson() {
        HeroMCListBean heroMCListBean = null;
        try {
            final String HERO_SKILL_DIR = "guide/tblmitamacollocation/total/total.json";
            String result = FileUtils.getTextFromLocal(mContext, HERO_SKILL_DIR);
            heroMCListBean = GameApiClient.parseJsonObject(result, HeroMCListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heroMCListBean != null ? heroMCListBean.getData() : null;
    }

    public static List<HeroSkinListBean.HeroSkinBean> getHeroSkinjson() {
        HeroSkinListBean heroSkinListBean = null;
        try {
            final String HERO_SKILL_DIR = "guide/tblheroskins/total/total.json";
            String result = FileUtils.getTextFromLocal(mContext, HERO_SKILL_DIR);
            heroSkinListBean = GameApiClient.parseJsonObject(result, HeroSkinListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heroSkinListBean != null ? heroSkinListBean.getData() : null;
    }

    public static List<MonstersListBean.MonstersBean>getMonstersjson(){
        MonstersListBean monstersListBean = null;
        try {
            final String HERO_SKILL_DIR = "guide/tblmonsters/total/total.json";
            String result = FileUtils.getTextFromLocal(mContext, HERO_SKILL_DIR);
            monstersListBean = GameApiClient.parseJsonObject(result, MonstersListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return monstersListBean != null ? monstersListBean.getData() : null;
    }
    /**
     * Maps full-width forms to ASCII using fixed Unicode offsets, and returns a new string with
     * the same length. For example, full-width A (65313) minus 65248 gives 65, which is 'A'. A
     * null argument throws at toCharArray.
     */
    public static String ToDBC(String txtstr) {
        char[] tmp = txtstr.toCharArray();
        for (int i = 0; i < tmp.length; i++) {
            // Code 12288 is the ideographic space, and it becomes an ordinary ASCII space.
            if (tmp[i] == 12288) {
                tmp[i] = ' ';
            } else if (tmp[i] > 65280 && tmp[i] < 65375) {
                tmp[i] = (char) (tmp[i] - 65248);
            }
        }
        return new String(tmp);
    }


}
