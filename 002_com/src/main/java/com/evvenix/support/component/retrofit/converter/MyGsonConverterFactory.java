package com.evvenix.support.component.retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads each reply of the app's services with MyGsonResponseBodyConverter into the type the service
 * method declares (Result&lt;T&gt;).
 */
public class MyGsonConverterFactory extends Converter.Factory {
    private final Gson mGson;

    private MyGsonConverterFactory(Gson gson) {
        mGson = gson;
    }

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new MyGsonResponseBodyConverter<>(mGson, mGson.getAdapter(TypeToken.get(type)));
    }
}
