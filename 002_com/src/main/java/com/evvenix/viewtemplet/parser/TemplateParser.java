/*
 * Builds the guide entrances and their module items from a bundled JSON asset, merged with
 * relation overrides kept in shared preferences, and caches each stage in a field.
 * getGameTemplateData parses the asset. getModuleEntranceRelations overlays the stored relation
 * fields onto the asset's relations. getModuleDetailBeanList clones each asset data item whose id
 * matches a relation's guideId. getEntranceModuleDetailMap groups those clones by entrance id, and
 * getTempalteItemData walks the home page or discover entrances in order to build list items.
 * Later stages fill earlier caches on demand, and resetAll clears all five caches so the next call
 * rebuilds everything.
 */
package com.evvenix.viewtemplet.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.AppContext;
import com.evvenix.BaseGameParser;
import com.evvenix.base.AppEngine;
import com.evvenix.base.EntranceEnum;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.viewtemplet.bean.ApiModuleRelationBean;
import com.evvenix.viewtemplet.bean.GameTemplateBean;
import com.evvenix.viewtemplet.bean.GameTemplateBean.ModuleDetailBean;
import com.evvenix.viewtemplet.bean.GameTemplateBean.ModuleEntranceBean.EntranceDetailBean;
import com.evvenix.viewtemplet.bean.TemplateDetailItemBean;
import com.meituan.android.walle.WalleChannelReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateParser extends BaseGameParser {
    /**
     * Taken from the app engine when the parser is constructed; used both for reading the asset
     * and for opening the preferences file.
     */
    private Context mContxt = AppEngine.getInstance().getApp();
    /**
     * Relative path handed to FileUtils.getTextFromLocal; the text is parsed at most once per
     * cache lifetime.
     */
    private static String GUID_DATA_PATH = "guide/guideListData.json";
    /**
     * A null value in this field and the four cache fields below means that stage has not been
     * built yet (or was reset).
     */
    private GameTemplateBean gameTemplateBean;
    private List<GameTemplateBean.ModuleEntranceBean.EntranceDetailBean> entranceDetailList;
    private List<GameTemplateBean.ModuleEntranceRelationsBean> relationsList;
    private List<GameTemplateBean.ModuleDetailBean> moduleDetailBeanList;
    /**
     * Keys are module entrance ids, and only entrances with at least one matching item get a key.
     */
    private Map<String, List<GameTemplateBean.ModuleDetailBean>> entranceModuleDetailMap;
    /**
     * Used both as the preferences file name and as the key inside it.
     */
    public static String RELATION_KEY = "relation_key";
    /**
     * Name given to the reader item injected at the top of display type "3" entrances.
     */
    public static final String UNIPAY_READER = "乐读专区";

    public GameTemplateBean getGameTemplateData() {
        if (gameTemplateBean == null) {
            // Despite its name, filePath holds the JSON text itself, not a path.
            String filePath = FileUtils.getTextFromLocal(mContxt, GUID_DATA_PATH);
            try {
                // A parse failure is swallowed and leaves the field null, so the next call reads
                // and parses the asset again.
                gameTemplateBean = JSON.parseObject(filePath, GameTemplateBean.class);
            } catch (Exception e) {
            }
        }
        return gameTemplateBean;
    }

    /**
     * 首页获取模板数据，都是模块在前，下面是模块下面的工具资讯
     */
    public List<TemplateDetailItemBean> getTempalteItemData(EntranceEnum homeEnum) {
        List<TemplateDetailItemBean> list = new ArrayList<>();
        List<EntranceDetailBean> entranceDetailList = null;
        GameTemplateBean gameTemplateBean = getGameTemplateData();
        GameTemplateBean.ModuleEntranceBean moduleEntranceBean = gameTemplateBean.getModuleEntrance();
        if (moduleEntranceBean == null) {
            return null;
        }
        // The map covers entrances from both the home page and discover, and the switch below only
        // picks which entrance list is rendered.
        Map<String, List<ModuleDetailBean>> map = getEntranceModuleDetailMap();
        if (map != null) {
            switch (homeEnum) {
                case NEWS:
                    entranceDetailList = moduleEntranceBean.getHomePage();
                    break;
                case STRATEGY:
                    entranceDetailList = moduleEntranceBean.getDiscover();
                    break;
                // Any other entrance enum leaves entranceDetailList null, so an empty list is
                // returned.
                default:

                    break;
            }
            if (entranceDetailList != null) {
                // Output order follows the entrance list; entrances with no id or with no matching
                // items produce no item.
                for (EntranceDetailBean bean : entranceDetailList) {
                    if (bean == null) {
                        continue;
                    }
                    String entranceId = bean.getModuleEntranceId();
                    if (TextUtils.isEmpty(entranceId)) {
                        continue;
                    }
                    List<ModuleDetailBean> temp = map.get(entranceId);
                    if (temp == null || temp.size() <= 0) {
                        continue;
                    }
                    TemplateDetailItemBean item = new TemplateDetailItemBean();

                    // The config and channel check runs again for every entrance that reaches this
                    // point.
                    if (isShowYueReader()) {
                        //首页乐读入口
                        if ("3".equals(bean.getDisplayType())) {
                            ModuleDetailBean detailBean = new ModuleDetailBean();
                            detailBean.setName(UNIPAY_READER);
                            detailBean.setDescribe("乐读畅享 悦读越雅");
                            detailBean.setFlag("3");
                            detailBean.setIcon("http://assets.example/pic/unipay_reader.png");
                            detailBean.setParamTitle("乐读专区");
                            detailBean.setWeight("99");
                            detailBean.setWebUrl("http://203.0.113.10:8080/h5/index.html");
                            // Copies the list so the reader item is not inserted into the cached
                            // map's list; otherwise each call would prepend one more reader item.
                            temp = new ArrayList<>(temp);
                            temp.add(0,detailBean);
                        }
                    }
                    item.setEntranceDetailBean(bean);
                    item.setModuleDetailBeanList(temp);
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Home page entrances followed by discover entrances, built once and returned as the same
     * cached list on later calls.
     */
    public List<GameTemplateBean.ModuleEntranceBean.EntranceDetailBean> getAllEntranceDetail() {
        GameTemplateBean gameTemplateBean = getGameTemplateData();
        GameTemplateBean.ModuleEntranceBean moduleEntranceBean = gameTemplateBean.getModuleEntrance();
        if (moduleEntranceBean == null)
            return null;
        if (entranceDetailList == null) {
            entranceDetailList = new ArrayList<>();
            if (moduleEntranceBean.getHomePage() != null)
                entranceDetailList.addAll(moduleEntranceBean.getHomePage());
            if (moduleEntranceBean.getDiscover() != null)
                entranceDetailList.addAll(moduleEntranceBean.getDiscover());

        }
        return entranceDetailList;
    }


    /**
     * @return 关联对象数据，需要和自己进行匹配
     */
    public List<GameTemplateBean.ModuleEntranceRelationsBean> getModuleEntranceRelations() {
        // Starts from the asset's relations and overwrites their fields with relations stored
        // under RELATION_KEY.
        if (relationsList == null) {
            SharedPreferences sp = mContxt.getSharedPreferences(RELATION_KEY, Context.MODE_PRIVATE);
            String json = sp.getString(RELATION_KEY, "");
            List<GameTemplateBean.ModuleEntranceRelationsBean> remoteRelationList = null;
            try {
                // If parsing fails or yields no data, remoteRelationList stays null and the asset
                // relations are returned unchanged.
                remoteRelationList = JSONObject.parseObject(json, ApiModuleRelationBean.class)
                        .getData();
            } catch (Exception e) {
            }
            GameTemplateBean gameTemplateBean = getGameTemplateData();
            // relationsList stays null here, so a later call retries once the asset parses.
            if (gameTemplateBean == null)
                return null;
            // This is the asset bean's own list, so the overlay below changes those relation
            // objects in place.
            relationsList = gameTemplateBean.getModuleEntranceRelations();
            if (remoteRelationList != null) {
                for (GameTemplateBean.ModuleEntranceRelationsBean remoteBean : remoteRelationList) {
                    if (remoteBean == null) {
                        continue;
                    }
                    String guideId = remoteBean.getGuideId();
                    String entrancedId = remoteBean.getEntranceId();
                    if (TextUtils.isEmpty(guideId) || TextUtils.isEmpty(entrancedId)) {
                        continue;
                    }
                    // A remote relation matches on both guideId and entranceId, and every matching
                    // asset relation is updated, not just the first.
                    for (GameTemplateBean.ModuleEntranceRelationsBean relationBeanInner : relationsList) {
                        if (relationBeanInner == null) {
                            continue;
                        }
                        if (guideId.equals(relationBeanInner.getGuideId()) &&
                                entrancedId.equals(relationBeanInner.getEntranceId())) {
                            String id = remoteBean.getId();
                            String icon = remoteBean.getIcon();
                            String name = remoteBean.getName();
                            String describe = remoteBean.getDescribe();
                            String hotText = remoteBean.getHotText();
                            // hotText is copied even when empty, while the fields below are copied
                            // only when non-empty; for example, a remote name of "" keeps the
                            // asset name, but a remote hotText of "" replaces the asset hot text.
                            relationBeanInner.setHotText(hotText);
                            String weight = remoteBean.getWeight();
                            if (!TextUtils.isEmpty(id)) {
                                relationBeanInner.setId(id);
                            }
                            if (!TextUtils.isEmpty(icon)) {
                                relationBeanInner.setIcon(icon);
                            }
                            if (!TextUtils.isEmpty(name)) {
                                relationBeanInner.setName(name);
                            }
                            if (!TextUtils.isEmpty(describe)) {
                                relationBeanInner.setDescribe(describe);
                            }
                            if (!TextUtils.isEmpty(weight)) {
                                relationBeanInner.setWeight(weight);
                            }
                        }
                    }
                }
            }

        }
        return relationsList;
    }


    /**
     * 获取详细关联
     */
    public Map<String, List<GameTemplateBean.ModuleDetailBean>> getEntranceModuleDetailMap() {
        if (entranceModuleDetailMap == null) {
            entranceModuleDetailMap = new HashMap<>();
            // Both calls are made for their side effect of filling the cached fields, which the
            // loop then reads directly.
            getAllEntranceDetail();
            getModuleDetailBeanList();
            if (entranceDetailList == null) {
                return null;
            }
            for (GameTemplateBean.ModuleEntranceBean.EntranceDetailBean entranceDetailBean : entranceDetailList) {
                if (entranceDetailBean == null) {
                    continue;
                }
                List<GameTemplateBean.ModuleDetailBean> list = new ArrayList<>();
                String entranceId = entranceDetailBean.getModuleEntranceId();
                // Each entrance scans every module item, and an entrance with an empty id collects
                // nothing.
                for (GameTemplateBean.ModuleDetailBean moduleDetailBean : moduleDetailBeanList) {
                    if (moduleDetailBean == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(entranceId)) {
                        if (entranceId.equals(moduleDetailBean.getEntranceId())) {
                            list.add(moduleDetailBean);
                        }
                    }
                }
                // Entrances without items get no key, so map.get returns null in
                // getTempalteItemData and the entrance is skipped.
                if (list.size() > 0) {
                    // If the same entrance id appears in both the home page and discover lists,
                    // the second put replaces the first with an equal list.
                    entranceModuleDetailMap.put(entranceId, list);
                }
            }
        }
        return entranceModuleDetailMap;
    }

    /**
     * 获取实际所对应
     */
    public List<GameTemplateBean.ModuleDetailBean> getModuleDetailBeanList() {
        if (moduleDetailBeanList == null) {
            // Called for its side effect of filling relationsList and gameTemplateBean, which are
            // read directly below.
            getModuleEntranceRelations();
            moduleDetailBeanList = new ArrayList<>();
            if (relationsList == null) {
                return null;
            }
            if (gameTemplateBean.getData() == null) {
                return null;
            }
            // Produces one entry for each pair of relation and data item where the relation's
            // guideId equals the item id, ordered by relation first, then by data item.
            for (GameTemplateBean.ModuleEntranceRelationsBean relationsBean : relationsList) {
                for (GameTemplateBean.ModuleDetailBean moduleDetailBean : gameTemplateBean
                        .getData()) {
                    if (relationsBean == null) {
                        continue;
                    }
                    if (relationsBean.getGuideId() != null) {
                        if (relationsBean.getGuideId().equals(moduleDetailBean.getId())) {
                            // Each matching relation gets its own clone, so one asset item can
                            // appear under several entrances with different relation fields.
                            GameTemplateBean.ModuleDetailBean clone = moduleDetailBean.clone();
                            // The relation's id becomes the toolId, while the clone keeps the
                            // item's own id for matching.
                            clone.setToolId(relationsBean.getId());
                            // These setters run unconditionally, so a null relation field replaces
                            // the item's own value on the clone.
                            clone.setIcon(relationsBean.getIcon());
                            clone.setEntranceId(relationsBean.getEntranceId());
                            clone.setName(relationsBean.getName());
                            clone.setDescribe(relationsBean.getDescribe());
                            clone.setHotText(relationsBean.getHotText());
                            clone.setWeight(relationsBean.getWeight());
                            moduleDetailBeanList.add(clone);
                        }
                    }
                }
            }
        }
        return moduleDetailBeanList;
    }


    /**
     * 显示悦读入口,所有入口在他的展示类型下面可以添加
     */

    private boolean isShowYueReader() {
        // Expected as a comma-separated list of channel names.
        String showYueReader = UcmManager.getInstance().getConfig("f_show_yue_reader");
        if (TextUtils.isEmpty(showYueReader)) {
            return false;
        }
        //获取渠道号,判断是否是在配置的渠道中
        String [] channel = showYueReader.split(",");
        // A value such as "," splits into an empty array and is treated like a missing config.
        if (channel.length==0) {
            return false;
        }
        // Reads the channel written into the installed package; an empty result disables the
        // entry.
        String walleChannel = WalleChannelReader.getChannel(AppContext.getInstance().getApp());
        if (TextUtils.isEmpty(walleChannel)) {
            return false;
        }
        for (String c :channel) {
            // Entries are compared without trimming; for example, config "c1,all" matches any
            // channel, but "c1, c2" never matches channel "c2" because the entry is " c2".
            if (walleChannel.equals(c) || "all".equals(c)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 重置所有的data数据
     */
    @Override
    public void resetAll() {
        // Clears every cache so the next call re-reads both the asset and the stored relations;
        // until then, newer data in preferences has no effect.
        gameTemplateBean = null;
        entranceDetailList = null;
        relationsList = null;
        moduleDetailBeanList = null;
        entranceModuleDetailMap = null;
    }
}
