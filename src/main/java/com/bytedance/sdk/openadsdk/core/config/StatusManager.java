package com.bytedance.sdk.openadsdk.core.config;

import com.bytedance.sdk.openadsdk.core.AppConfig;

import java.util.Collections;

/**
 * A status this process keeps for the others, which ask for it through MultiProcessProvider: a
 * set of keys, an on/off flag and one value, kept in a preferences file of its own.
 */
public class StatusManager {
    private static final StatusManager INSTANCE = new StatusManager("sdk_status");
    private final AppConfig store;

    protected StatusManager(String file) {
        store = new AppConfig(file);
    }

    public static StatusManager getInstance() {
        return INSTANCE;
    }

    /** A null key is never contained. */
    public boolean contains(String key) {
        return key != null && store.getStringSet("keys", Collections.<String>emptySet()).contains(key);
    }

    public boolean isEnabled() {
        return store.getBoolean("enabled", false);
    }

    /** Null while no value was stored. */
    public String getValue() {
        return store.getString("value", null);
    }
}
