package com.bytedance.sdk.component.event.extra;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Extra event parameters kept per ad instance key (an ad's hash code and render URL). */
public class ExtraParamStore {
    private static final ExtraParamStore INSTANCE = new ExtraParamStore();
    private final Map<String, Map<String, Object>> extras = new ConcurrentHashMap<>();

    public static ExtraParamStore getInstance() {
        return INSTANCE;
    }

    /** A copy of the extras kept under the key; empty when there are none. */
    public Map<String, Object> getExtras(String key) {
        Map<String, Object> kept = key == null ? null : extras.get(key);
        return kept == null ? new HashMap<>() : new HashMap<>(kept);
    }
}
