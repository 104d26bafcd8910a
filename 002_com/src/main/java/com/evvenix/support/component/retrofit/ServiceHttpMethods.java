package com.evvenix.support.component.retrofit;

import com.evvenix.base.URLHelper;
import com.evvenix.support.component.retrofit.converter.MyGsonConverterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit of the app's services (an enum XxxNetHelper holds
 * {@code new ServiceHttpMethods().createRetrofit().create(XxxService.class)}): calls go to the
 * server's api address (URLHelper.SERVER_API_URL) with the shared fields (CommonInterceptor), a reply
 * whose code is not 200 fails the call with an ApiException (MyGsonResponseBodyConverter), and the
 * calls are RxJava 2 types (Flowable, Observable, ...).
 */
public class ServiceHttpMethods {

    public Retrofit createRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(URLHelper.SERVER_API_URL)
                .client(client)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
