/*
 * Request body that sends a JSON string with a fixed media type. Each setter replaces the stored
 * string from text, a JSONArray, a JSONObject or a Map, and writeTo emits the current value as
 * UTF-8 when the request is sent.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提供给okhttp更简单的添加json格式
 */
public class OkHttpJsonRequestBody extends RequestBody {
    /**
     * Parsed once and shared by every instance.
     */
    public static final MediaType json_mediaType = MediaType.parse(decrypt_string.decrypt(new int[]{4071,134,151,151,139,142,132,134,147,142,136,137,200,141,148,136,137,220,132,143,134,149,148,130,147,218,146,147,129,202,223,}));
    private String jsonStr;
    @Override
    public MediaType contentType() {
        return json_mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The string is read at write time, so a setter called before the request is sent changes
        // what goes out.
        sink.writeUtf8(getJsonStr());
    }

    public OkHttpJsonRequestBody setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
        return this;
    }

    public OkHttpJsonRequestBody setJsonArray(JSONArray jarry) {
        this.jsonStr = jarry.toString();
        return this;
    }

    public OkHttpJsonRequestBody setJsonObject(JSONObject jsonObject){
        this.jsonStr = jsonObject.toString();
        return this;
    }

    /**
     * Every setter overwrites jsonStr, so only the last one called before sending counts.
     */
    public OkHttpJsonRequestBody setMap(Map<String, Object> dataMap){
        this.jsonStr = new JSONObject(dataMap).toString();
        return  this;
    }

    protected String getJsonStr() {
        //JSON数据
        String strs =  jsonStr;
        // A null or empty value is sent as an empty object, "{}".
        if(!TextUtils.isEmpty(strs)){
            return strs;
        }else{
            return new JSONObject().toString();
        }
    }
}
