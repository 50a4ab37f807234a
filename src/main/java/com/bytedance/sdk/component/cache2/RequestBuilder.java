package com.bytedance.sdk.component.cache2;

import android.webkit.WebView;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Settings of one bridge over a WebView: the JS interface name pages call it by, the JS function
 * that gets the answers, the app id and routing config, whitelisted hosts, a call monitor and the
 * JSON adapter (Gson unless set).
 */
public class RequestBuilder {
    final WebView webView;
    String method;
    String callbackFunction;
    String appId = "";
    int cacheSize = 16;
    JSONObject routing;
    Set<String> whiteList = new HashSet<>();
    Monitor monitor;
    Config.Store store = new Config.MemoryStore();
    JsonConverter transport;

    RequestBuilder(WebView webView) {
        this.webView = webView;
    }

    public static RequestBuilder with(WebView webView) {
        return new RequestBuilder(webView);
    }

    public RequestBuilder setName(String interfaceName, String callbackFunction) {
        this.method = interfaceName;
        this.callbackFunction = callbackFunction;
        return this;
    }

    public RequestBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public RequestBuilder setRouting(JSONObject routing) {
        this.routing = routing;
        return this;
    }

    public RequestBuilder addWhiteList(String... hosts) {
        Collections.addAll(whiteList, hosts);
        return this;
    }

    public RequestBuilder setMonitor(Monitor monitor) {
        this.monitor = monitor;
        return this;
    }

    public NetworkRequest2 build() {
        if (transport == null) {
            final Gson gson = new Gson();
            transport = JsonConverter.create(new JsonAdapter() {
                @Override
                public <T> T parse(String json, Type type) {
                    return gson.fromJson(json, type);
                }

                @Override
                public <T> String serialize(T value) {
                    return gson.toJson(value);
                }
            });
        }
        return new NetworkRequest2(this);
    }
}
