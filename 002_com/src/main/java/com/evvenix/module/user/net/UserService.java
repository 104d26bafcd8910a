package com.evvenix.module.user.net;

import com.evvenix.entity.BooleanEntity;
import com.evvenix.module.user.bean.AccountBelongBean;
import com.evvenix.module.user.bean.AccountSafeBean;
import com.evvenix.support.component.retrofit.bean.Result;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The account log-off's calls. */
public interface UserService {

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BooleanEntity>> getLogOffCode(@Field("api") String method, @Field("params[phone]") String phone);

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<AccountSafeBean>> checkAccountSafe(@Field("api") String method, @Field("params[phone]") String phone,
                                                       @Field("params[code]") String code);

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<List<AccountBelongBean>>> findAccountBelong(@Field("api") String method);

    @FormUrlEncoded
    @POST(".")
    Flowable<Result<BooleanEntity>> logOff(@Field("api") String method);
}
