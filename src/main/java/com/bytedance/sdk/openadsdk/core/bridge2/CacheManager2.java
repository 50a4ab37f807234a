package com.bytedance.sdk.openadsdk.core.bridge2;

import com.bytedance.sdk.openadsdk.core.device.DeviceLevelManager;
import com.bytedance.sdk.openadsdk.core.diagnostics.DiagnosticsManager;
import com.bytedance.sdk.openadsdk.core.limit.FrequencyLimiter;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.core.wifireport.WifiDataReporter;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages data caching for different components
 */
public class CacheManager2 {
    /**
     * volatile lets double-checked locking publish a fully built instance to other threads.
     */
    private static volatile CacheManager2 instance;
    /**
     * Filled only in the constructor. Afterwards it is only read.
     */
    private Map<String, CacheHandler> handlers = new HashMap<>();

    private CacheManager2() {
        // Register default handlers
        register(WifiDataReporter.getInstance());
        // Handlers are keyed by getName(). A later handler with the same name replaces the earlier
        // one.
        register(DeviceLevelManager.getInstance());
        register(DiagnosticsManager.getInstance());
        register(FrequencyLimiter.getInstance());
    }

    public static CacheManager2 getInstance() {
        if (instance == null) {
            synchronized (CacheManager2.class) {
                if (instance == null) {
                    instance = new CacheManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Register cache handler for a component
     * @param handler Handler to register
     */
    private void register(CacheHandler handler) {
        handlers.put(handler.getName(), handler);
    }

    /**
     * Get cached value
     * @param key Handler key
     * @param subKey Value sub-key
     * @return Cached value, or the store's fallback value
     */
    public String getValue(String key, String subKey) {
        // A key with no handler falls back to the CacheFactory store of that name, with a fixed
        // default when the sub-key is absent.
        if (handlers.containsKey(key)) {
            return handlers.get(key).getValue(subKey);
        }
        return CacheFactory.getStore(key).getString(subKey, decrypt_string.decrypt(new int[]{36937}));
    }

    /**
     * Set cached value
     * @param key Handler key
     * @param subKey Value sub-key
     * @param value Value to cache
     */
    public void setValue(String key, String subKey, String value) {
        // Writes follow the same routing as getValue, so a value written here is read back from
        // the same place.
        if (handlers.containsKey(key)) {
            handlers.get(key).setValue(subKey, value);
        } else {
            CacheFactory.getStore(key).putString(subKey, value);
        }
    }
}
