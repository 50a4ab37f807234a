package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.app.AppContext;

/**
 * The tracker's stored settings: the remote config and its next fetch time, and the server-issued
 * key (stored encrypted) with the time it was saved.
 */
public class ConfigPrefs {
    private static final String PREFS_NAME = "onetrack_config";
    private static final String CONFIG_DATA = "config_data";
    private static final String CONFIG_NS = "config_ns";
    private static final String NEXT_UPDATE_TIME = "next_update_time";
    private static final String SECRET_KEY = "secret_key";
    private static final String SECRET_KEY_TIME = "secret_key_time";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getConfigData() {
        return prefs().getString(CONFIG_DATA, "");
    }

    public static void setConfigData(String data) {
        prefs().edit().putString(CONFIG_DATA, data).apply();
    }

    public static void setConfigNs(String ns) {
        prefs().edit().putString(CONFIG_NS, ns).apply();
    }

    public static long getNextUpdateTime() {
        return prefs().getLong(NEXT_UPDATE_TIME, 0L);
    }

    public static void setNextUpdateTime(long time) {
        prefs().edit().putLong(NEXT_UPDATE_TIME, time).apply();
    }

    public static String getSecretKey() {
        return prefs().getString(SECRET_KEY, "");
    }

    public static void setSecretKey(String value) {
        prefs().edit().putString(SECRET_KEY, value).apply();
    }

    public static void setSecretKeyTime(long time) {
        prefs().edit().putLong(SECRET_KEY_TIME, time).apply();
    }
}
