package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.a.yp.p.p;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The listeners the app registered per feed ad, kept by the ad's unique key until the ad is released. */
public class xo_2 {
    private static final Map<String, p> LISTENERS = new ConcurrentHashMap<>();

    public static void p(String adKey, p listener) {
        if (adKey == null) {
            return;
        }
        if (listener == null) {
            LISTENERS.remove(adKey);
        } else {
            LISTENERS.put(adKey, listener);
        }
    }

    public static void p(String adKey) {
        if (adKey != null) {
            LISTENERS.remove(adKey);
        }
    }
}
