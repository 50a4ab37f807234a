package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.AppConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's named key-value stores: one preferences file per name, the SDK's own without one. */
public class CacheFactory {
    private static final Map<String, KeyValueStore> stores = new ConcurrentHashMap<>();

    public static KeyValueStore getStore(String name) {
        if (name == null || name.isEmpty()) {
            return AppConfig.getInstance();
        }
        KeyValueStore store = stores.get(name);
        if (store == null) {
            stores.putIfAbsent(name, new AppConfig(name));
            store = stores.get(name);
        }
        return store;
    }
}
