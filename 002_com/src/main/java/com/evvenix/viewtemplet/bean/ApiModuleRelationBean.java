package com.evvenix.viewtemplet.bean;

import java.util.List;

/**
 * The relations sent by the server (kept in preferences relation_key) that overlay those of the
 * guide data.
 */
public class ApiModuleRelationBean {
    private List<GameTemplateBean.ModuleEntranceRelationsBean> data;

    public List<GameTemplateBean.ModuleEntranceRelationsBean> getData() {
        return data;
    }

    public void setData(List<GameTemplateBean.ModuleEntranceRelationsBean> data) {
        this.data = data;
    }
}
