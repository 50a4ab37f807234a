package com.bytedance.sdk.openadsdk.core.config4;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per plug-in, the trigger state the host reported (sent with each settings request; no host here
 * reports one, so none), and when the remote settings were last applied.
 */
public class TriggerState {
    private final Map<String, String> states = new ConcurrentHashMap<>();
    private volatile long appliedAt;

    /** The plug-in's trigger state, or null when the host reported none. */
    public String getByKey(String pluginKey) {
        return pluginKey == null ? null : states.get(pluginKey);
    }

    /** Marks the remote settings as applied now. */
    public void applyRemoteConfig() {
        appliedAt = System.currentTimeMillis();
    }
}
