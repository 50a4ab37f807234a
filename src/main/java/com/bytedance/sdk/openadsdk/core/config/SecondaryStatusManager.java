package com.bytedance.sdk.openadsdk.core.config;

/** The second status MultiProcessProvider answers for, kept like StatusManager's in a file of its own. */
public class SecondaryStatusManager extends StatusManager {
    private static final SecondaryStatusManager INSTANCE = new SecondaryStatusManager();

    private SecondaryStatusManager() {
        super("sdk_status_secondary");
    }

    public static SecondaryStatusManager getInstance() {
        return INSTANCE;
    }
}
