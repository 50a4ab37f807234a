/*
 * Supplies KeyValueStore objects, one per preferences name, each of which forwards every call to
 * ProviderPrefs together with its name. getInstance reuses an object from a shared map and
 * substitutes a fixed default name when the given name is empty.
 */
package com.bytedance.sdk.component.provider;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.store.provider.ProviderStore;
import com.common.decrypt_string;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PrefsImpl implements ProviderStore {

    /**
     * Shared across threads and keyed by the name after the empty-name substitution, so null and
     * empty names both reach the same instance.
     */
    private static final Map<String, KeyValueStore> instances = new ConcurrentHashMap<>();

    /**
     * Preferences name passed to ProviderPrefs on every call; it does not change for the life of
     * the object.
     */
    private String sharedName;

    /**
     * Looks up the name and creates an instance on first use; later calls with the same name
     * return the stored object.
     */
    public static KeyValueStore getInstance(String name){
        if (TextUtils.isEmpty(name)){
            name = decrypt_string.decrypt(new int[]{16391, 115, 115, 88, 102, 99, 88, 116, 99, 108, 88, 106, 114, 107, 115, 110, 88, 116, 119});
        }
        KeyValueStore ins = instances.get(name);
        if (null == ins){
            ins = new PrefsImpl(name);
            instances.put(name, ins);
        }
        return ins;
    }

    /**
     * Private, so instances come only from getInstance and its map.
     */
    private PrefsImpl(String name) {
        sharedName = name;
    }

    /**
     * Each override passes one KeyValueStore operation to the matching ProviderPrefs call for
     * sharedName; remove and clear map to delete and deleteAll.
     */
    @Override
    public void putInt(String key, int value) {
        ProviderPrefs.putInteger(sharedName, key, value);
    }

    @Override
    public void putLong(String key, long value) {
        ProviderPrefs.putLong(sharedName, key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        ProviderPrefs.putFloat(sharedName, key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        ProviderPrefs.putBoolean(sharedName, key, value);
    }

    @Override
    public void putString(String key, String value) {
        ProviderPrefs.putString(sharedName, key, value);
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        ProviderPrefs.putStringSet(sharedName, key, value);
    }

    @Override
    public int getInt(String key, int defaultVaule) {
        return ProviderPrefs.getInt(sharedName, key, defaultVaule);
    }

    @Override
    public long getLong(String key, long defaultVaule) {
        return ProviderPrefs.getLong(sharedName, key, defaultVaule);
    }

    @Override
    public float getFloat(String key, float defaultVaule) {
        return ProviderPrefs.getFloat(sharedName, key, defaultVaule);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultVaule) {
        return ProviderPrefs.getBoolean(sharedName, key, defaultVaule);
    }

    @Override
    public String getString(String key, String defaultVaule) {
        return ProviderPrefs.getString(sharedName, key, defaultVaule);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultVaule) {
        return ProviderPrefs.getStringSet(sharedName, key, defaultVaule);
    }

    @Override
    public Map<String, ?> getAll() {
        return ProviderPrefs.getAll(sharedName);
    }

    @Override
    public void remove(String key) {
        ProviderPrefs.delete(sharedName, key);
    }

    @Override
    public void clear() {
        ProviderPrefs.deleteAll(sharedName);
    }
}
