/*
 * Retrofit declaration of a form-encoded POST to the base URL, which names the operation in the
 * "api" field and returns the list of script update entries.
 */
package com.evvenix.module.sns.js;

import com.evvenix.support.component.retrofit.bean.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JsService {

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<JsUpdateBean>>> getJsUpdateFile(@Field("api") String method);
}
