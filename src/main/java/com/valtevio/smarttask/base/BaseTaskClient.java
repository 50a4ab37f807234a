/*
 * Base for Retrofit clients: a subclass supplies the base URL through fillBaseUrl, and getService
 * builds a typed service proxy over the shared OkHttpService client with a lenient, snake-case
 * Gson converter. toRequestBody wraps a raw string into a JSON body under a single fixed key.
 */
package com.valtevio.smarttask.base;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseTaskClient {

    protected boolean isDebug(){return false;}

    /**
     * @return okhttp3.OkHttpClient
     */
    protected OkHttpClient getOkHttpClient(){
        // Configures the shared OkHttpService on every call, so each call resets that service's
        // log level from isDebug.
        OkHttpService.service().init(true,true);
        OkHttpService.service().setLogLevel(isDebug()? OkHttpService.LogLevel.all: OkHttpService.LogLevel.base_url);
        return OkHttpService.service().singleClient();
    }

    /**
     * @param postString
     * @return okhttp3.RequestBody
     */
    protected RequestBody toRequestBody(String postString){
        Map<String,Object> map=new HashMap<>();
        // The whole post string becomes the one value of a one-entry map, which the JSON body
        // builder then serializes.
        map.put(decrypt_string.decrypt(new int[]{26803,209,220,215,202}),postString);
        return OkHttpService.service().newJsonRequestBody().setMap(map);
    }

    /**
     * @return java.lang.String
     */
    protected abstract String fillBaseUrl();

    /**
     * @param claz service interface class
     * @return T
     */
    protected <T> T getService(Class<T> claz){
        String url=fillBaseUrl();
        // TextUtils.isEmpty covers both null and empty, so a missing URL fails here before any
        // Retrofit object is built.
        if (TextUtils.isEmpty(url)){throw new RuntimeException(decrypt_string.decrypt(new int[]{40896,179,165,178,182,165,178,224,162,161,179,165,224,181,178,172,224,163,161,174,174,175,180,224,162,165,224,174,181,172,172,225}));}
        // LOWER_CASE_WITH_UNDERSCORES maps a field such as errorCode to the JSON key error_code;
        // lenient mode lets Gson accept loosely formed JSON.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setLenient()
                .create();
        return new Retrofit.Builder().client(getOkHttpClient()).addConverterFactory(GsonConverterFactory.create(gson)).baseUrl(url).build().create(claz);
    }

}
