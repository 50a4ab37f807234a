package com.bytedance.sdk.openadsdk.core.config5;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config3.KeyValuePair;

/**
 * Holds the session's config entry (type, value, name, tag) that the device info reports as its
 * session info. It stays null until the entry is first set; later sets update the same entry.
 */
public class SettingsLoader {
    private static volatile SettingsLoader instance;
    private KeyValuePair config;

    private SettingsLoader() {
    }

    /** One loader per process; the context only marks the app it serves. */
    public static SettingsLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsLoader.class) {
                if (instance == null) {
                    instance = new SettingsLoader();
                }
            }
        }
        return instance;
    }

    public synchronized KeyValuePair getConfig() {
        return config;
    }

    /** Arguments in KeyValuePair's order: type, value, name, tag. */
    public synchronized void setConfig(String type, String value, String name, String tag) {
        if (config == null) {
            config = new KeyValuePair(type, value, name, tag);
        } else {
            config.update(type, value, name, tag);
        }
    }
}
