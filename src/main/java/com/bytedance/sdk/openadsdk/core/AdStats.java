package com.bytedance.sdk.openadsdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Custom data the SDK attaches to its crash and monitor reports (tags by crash origin), shared process-wide. */
public class AdStats {
    private static final AdStats INSTANCE = new AdStats();
    private final Map<String, String> customData = new ConcurrentHashMap<>();

    public static AdStats getInstance() {
        return INSTANCE;
    }

    /** The live map: tags put into it stay until overwritten. */
    public Map<String, String> getCustomData() {
        return customData;
    }
}
