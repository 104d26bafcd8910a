/*
 * Turns a Retrofit response body into T only when the server's Result envelope reports code 200.
 * The body is read once as a string and parsed as Result to check its code. On success the same
 * text is fed to the type adapter. Any other code closes the body and throws ApiException, with
 * 1021 mapped to SIG_CHECK_EXPIRED, 1020 to SIG_CHECK_WRONG and the rest to ERROR_OTHER.
 */
package com.evvenix.support.component.retrofit.converter;

import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.retrofit.exception.ApiError;
import com.evvenix.support.component.retrofit.exception.ApiException;
import com.evvenix.support.component.volley.dao.CheckClockManager;
import com.evvenix.ui.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson mGson;
    private final TypeAdapter<T> adapter;
    private final static Charset UTF_8 = Charset.forName("UTF-8");

    public MyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.mGson = gson;
        this.adapter = adapter;
    }
    @Override public T convert(ResponseBody value) throws IOException {
        // A ResponseBody can be consumed only once, so the text is kept here and used for both the
        // envelope check and the adapter.
        String response = value.string();
        Result resp = mGson.fromJson(response, Result.class);
        if (resp.getCode() != 200) {
            value.close();
            ApiError error;
            if (resp.getCode() == 1021) {
                error = ApiError.SIG_CHECK_EXPIRED;
                // For 1021 the server's check_timestamp is passed to
                // CheckClockManager.adjustDiffTime before the exception is thrown.
                long time = resp.getCheck_timestamp();
                CheckClockManager.adjustDiffTime(BaseApplication.mContext, time);
            } else if (resp.getCode() == 1020) {
                error = ApiError.SIG_CHECK_WRONG;
            } else {
                error = ApiError.ERROR_OTHER;
            }
            throw new ApiException(resp.getMessage(), resp.getCode(), error);
        }

        MediaType contentType = value.contentType();
        // Re-encoding with the content type's charset, or UTF-8 when none is given, hands the
        // adapter the same text that string() produced.
        Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
        ByteArrayInputStream bis = new ByteArrayInputStream(response.getBytes(charset));
        InputStreamReader inputStreamReader = new InputStreamReader(bis, charset);

        JsonReader jsonReader = mGson.newJsonReader(inputStreamReader);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
