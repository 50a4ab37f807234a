package com.xiaomi.ad.mediation.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the outside APM library's entry point (not in this source). a(map) merges custom
 * data into what crash reports would carry; a(callback) asks, off the caller's thread, whether the
 * APM service has been started in this process. Nothing starts it here (there is no APM service
 * to report to), so the answer is false.
 */
public class ol {
    private static final Map<String, String> customData = new ConcurrentHashMap<>();

    public static void a(Map<String, String> data) {
        if (data == null) {
            return;
        }
        for (Map.Entry<String, String> e : data.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                customData.put(e.getKey(), e.getValue());
            }
        }
    }

    public static void a(final my callback) {
        if (callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.p(false);
            }
        }, "apm-check").start();
    }
}
