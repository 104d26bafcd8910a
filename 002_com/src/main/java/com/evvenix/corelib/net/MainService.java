package com.evvenix.corelib.net;

import com.evvenix.corelib.bean.AgreementBean;
import com.evvenix.support.component.retrofit.bean.Result;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The main screen's calls of the server. */
public interface MainService {

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<AgreementBean>> getNewAgreement(@Field("api") String method);
}
