/*
 * Enum singleton that builds the Retrofit JsService once, when INSTANCE is first used, and
 * requests the script update list by sending "js.version" as the operation name.
 */
package com.evvenix.module.sns.js;

import com.evvenix.support.component.retrofit.ServiceHttpMethods;
import com.evvenix.support.component.retrofit.bean.Result;

import io.reactivex.Flowable;

import java.util.List;

public enum  JsServiceModel {
    INSTANCE;
    private JsService initServiceModel;

    JsServiceModel(){
        initServiceModel = new ServiceHttpMethods().createRetrofit().create(JsService.class);
    }

    public Flowable<Result<List<JsUpdateBean>>> getJsUpdateFile() {
        return initServiceModel.getJsUpdateFile("js.version");
    }
}
