/*
 * Saves AdMaterial as JSON strings under a caller's key in one shared key-value store, and reads
 * them back. Any failure in either direction is swallowed.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.core.util.LiveTypeMapper;
import com.common.decrypt_string;

/**
 * Saves and loads ad material by key.
 */
public class RewardInfoStore {

    /**
     * Static, so all instances read and write the same named store.
     */
    private static final KeyValueStore cache = CacheFactory.getStore(decrypt_string.decrypt(new int[]{8036, 2, 17, 8, 8,
            59, 22, 1, 19, 5, 22, 0, 59, 5, 0, 23, 8, 11, 16}));

    public AdMaterial load(String key) {
        try {
            // A missing key passes null to the mapper; whatever that throws becomes a null result.
            return LiveTypeMapper.fromJson(cache.getString(key, null));
        } catch (Throwable ignored) {
            return null;
        }
    }

    public void save(String key, AdMaterial entity) {
        try {
            // Null material or an empty key saves nothing. The key is also passed into the JSON
            // conversion.
            if (entity != null && !TextUtils.isEmpty(key)) {
                String value = LiveTypeMapper.toJson(entity, key).toString();
                cache.putString(key, value);
            }
        } catch (Throwable ignored) {
            // ignored
        }
    }

}
