package com.evvenix.viewtemplet.bean;

import java.util.List;

/**
 * The template entrances of assets/guide/guideListData.json: the entrances of the home (news) and
 * discover (strategy) screens, the relations that put a module on an entrance as a tile (with the
 * tile's icon, name, text and weight) and the modules themselves (where a tap goes).
 */
public class GameTemplateBean {
    private ModuleEntranceBean moduleEntrance;
    private List<ModuleEntranceRelationsBean> moduleEntranceRelations;
    private List<ModuleDetailBean> data;

    public ModuleEntranceBean getModuleEntrance() {
        return moduleEntrance;
    }

    public void setModuleEntrance(ModuleEntranceBean moduleEntrance) {
        this.moduleEntrance = moduleEntrance;
    }

    public List<ModuleEntranceRelationsBean> getModuleEntranceRelations() {
        return moduleEntranceRelations;
    }

    public void setModuleEntranceRelations(List<ModuleEntranceRelationsBean> moduleEntranceRelations) {
        this.moduleEntranceRelations = moduleEntranceRelations;
    }

    public List<ModuleDetailBean> getData() {
        return data;
    }

    public void setData(List<ModuleDetailBean> data) {
        this.data = data;
    }

    public static class ModuleEntranceBean {
        private List<EntranceDetailBean> homePage;
        private List<EntranceDetailBean> discover;

        public List<EntranceDetailBean> getHomePage() {
            return homePage;
        }

        public void setHomePage(List<EntranceDetailBean> homePage) {
            this.homePage = homePage;
        }

        public List<EntranceDetailBean> getDiscover() {
            return discover;
        }

        public void setDiscover(List<EntranceDetailBean> discover) {
            this.discover = discover;
        }

        public static class EntranceDetailBean {
            private String moduleEntranceId;
            private String displayType;

            public String getModuleEntranceId() {
                return moduleEntranceId;
            }

            public void setModuleEntranceId(String moduleEntranceId) {
                this.moduleEntranceId = moduleEntranceId;
            }

            public String getDisplayType() {
                return displayType;
            }

            public void setDisplayType(String displayType) {
                this.displayType = displayType;
            }
        }
    }

    /** A module (guideId) on an entrance (entranceId), as the tile shows it. */
    public static class ModuleEntranceRelationsBean {
        private String id;
        private String guideId;
        private String entranceId;
        private String icon;
        private String name;
        private String describe;
        private String hotText;
        private String weight;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGuideId() {
            return guideId;
        }

        public void setGuideId(String guideId) {
            this.guideId = guideId;
        }

        public String getEntranceId() {
            return entranceId;
        }

        public void setEntranceId(String entranceId) {
            this.entranceId = entranceId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getHotText() {
            return hotText;
        }

        public void setHotText(String hotText) {
            this.hotText = hotText;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * A module: flag "1" opens the template nextTemplet, "2" the screen nativeView, "3" the web
     * page webUrl (4 the reading SDK, 5 the browser, 6 the guess web page); plugType "1" launches
     * the plug app plugName instead. The tile fields come from its relation.
     */
    public static class ModuleDetailBean implements Cloneable {
        private String id;
        private String toolId;
        private String entranceId;
        private String name;
        private String describe;
        private String icon;
        private String hotText;
        private String weight;
        private String flag;
        private String nextTemplet;
        private String paramId;
        private String paramTitle;
        private String nativeView;
        private String webUrl;
        private String plugType;
        private String plugName;
        private String plugId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToolId() {
            return toolId;
        }

        public void setToolId(String toolId) {
            this.toolId = toolId;
        }

        public String getEntranceId() {
            return entranceId;
        }

        public void setEntranceId(String entranceId) {
            this.entranceId = entranceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getHotText() {
            return hotText;
        }

        public void setHotText(String hotText) {
            this.hotText = hotText;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getNextTemplet() {
            return nextTemplet;
        }

        public void setNextTemplet(String nextTemplet) {
            this.nextTemplet = nextTemplet;
        }

        public String getParamId() {
            return paramId;
        }

        public void setParamId(String paramId) {
            this.paramId = paramId;
        }

        public String getParamTitle() {
            return paramTitle;
        }

        public void setParamTitle(String paramTitle) {
            this.paramTitle = paramTitle;
        }

        public String getNativeView() {
            return nativeView;
        }

        public void setNativeView(String nativeView) {
            this.nativeView = nativeView;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getPlugType() {
            return plugType;
        }

        public void setPlugType(String plugType) {
            this.plugType = plugType;
        }

        public String getPlugName() {
            return plugName;
        }

        public void setPlugName(String plugName) {
            this.plugName = plugName;
        }

        public String getPlugId() {
            return plugId;
        }

        public void setPlugId(String plugId) {
            this.plugId = plugId;
        }

        @Override
        public ModuleDetailBean clone() {
            try {
                return (ModuleDetailBean) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
