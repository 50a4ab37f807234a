package com.bytedance.sdk.openadsdk.core.config5;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config3.KeyValuePair;

/**
 * Holds the session's config entry (type, value, name, tag) that the device info reports as its
 * session info. Host stand-in: the host's start would hand the entry in; this program's does not.
 */
public class SettingsLoader {
    private static volatile SettingsLoader instance;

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

    /** The session's config entry; nothing in this program sets one (KeyValuePair has no maker), so null. */
    public KeyValuePair getConfig() {
        return null;
    }
}
