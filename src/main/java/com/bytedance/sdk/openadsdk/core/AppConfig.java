package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.component.storage.KeyValueStore;

import java.util.Map;
import java.util.Set;

/**
 * The SDK's own preferences, where it keeps settings sections and cache lists between runs: a
 * KeyValueStore over one SharedPreferences file of the app context.
 */
public class AppConfig implements KeyValueStore {
    private static final String FILE = "sdk_app_config";
    private static volatile AppConfig instance;
    private final String file;

    public AppConfig() {
        this(FILE);
    }

    /** A store over the SharedPreferences file of this name. */
    public AppConfig(String file) {
        this.file = file;
    }

    /** The SDK's store (getInstance), under the name the stats, tracker, web client and click code ask it by. */
    public static AppConfig getStore() {
        return getInstance();
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /** The JSON array kept under this key, or null when there is none or it does not parse. */
    public org.json.JSONArray getCachedList(String key) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return new org.json.JSONArray(json);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    private SharedPreferences prefs() {
        return SdkContext.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    @Override
    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    @Override
    public void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    @Override
    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return prefs().getFloat(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs().getStringSet(key, defaultValue);
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs().getAll();
    }

    @Override
    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    @Override
    public void clear() {
        prefs().edit().clear().apply();
    }
}
