package com.evvenix.viewtemplet.bean;

import java.util.List;

/**
 * An entrance of a screen with the modules shown on it.
 */
public class TemplateDetailItemBean {
    private GameTemplateBean.ModuleEntranceBean.EntranceDetailBean entranceDetailBean;
    private List<GameTemplateBean.ModuleDetailBean> moduleDetailBeanList;

    public GameTemplateBean.ModuleEntranceBean.EntranceDetailBean getEntranceDetailBean() {
        return entranceDetailBean;
    }

    public void setEntranceDetailBean(GameTemplateBean.ModuleEntranceBean.EntranceDetailBean entranceDetailBean) {
        this.entranceDetailBean = entranceDetailBean;
    }

    public List<GameTemplateBean.ModuleDetailBean> getModuleDetailBeanList() {
        return moduleDetailBeanList;
    }

    public void setModuleDetailBeanList(List<GameTemplateBean.ModuleDetailBean> moduleDetailBeanList) {
        this.moduleDetailBeanList = moduleDetailBeanList;
    }
}
