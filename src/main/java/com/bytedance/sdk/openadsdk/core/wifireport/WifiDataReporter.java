package com.bytedance.sdk.openadsdk.core.wifireport;

import com.bytedance.sdk.openadsdk.core.bridge2.CacheHandler;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;

/**
 * The Wi-Fi report's values, kept between runs: a CacheHandler that CacheManager2 routes the
 * reads and writes of its name to, stored in the CacheFactory store of that name.
 */
public class WifiDataReporter implements CacheHandler {
    private static final WifiDataReporter INSTANCE = new WifiDataReporter();

    public static WifiDataReporter getInstance() {
        return INSTANCE;
    }

    @Override
    public String getValue(String key) {
        return key == null ? null : CacheFactory.getStore(getName()).getString(key, null);
    }

    @Override
    public void setValue(String key, String value) {
        if (key != null) {
            CacheFactory.getStore(getName()).putString(key, value);
        }
    }

    /** No caller names this handler's store (its hidden name isn't known): the class's own name keeps it apart. */
    @Override
    public String getName() {
        return WifiDataReporter.class.getName();
    }
}
