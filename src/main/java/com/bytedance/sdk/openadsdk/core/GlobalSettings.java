package com.bytedance.sdk.openadsdk.core;

import java.util.Collections;
import java.util.Set;

/**
 * SDK-wide settings of ad actions: the network types (component.utils.NetworkUtils codes) on which
 * an app download may start without asking: Wi-Fi (4).
 */
public class GlobalSettings {
    private static final GlobalSettings INSTANCE = new GlobalSettings();
    private final Set<Integer> freeNetworkTypes = Collections.singleton(4);

    public static GlobalSettings getInstance() {
        return INSTANCE;
    }

    /** Whether downloads may start on this network type without asking. */
    public boolean isRestrictedNetwork(int networkType) {
        return freeNetworkTypes.contains(networkType);
    }
}
