package com.qq.e.comm.managers.status;

/**
 * Versions of the ad SDK and of the plugin built into it.
 */
public final class SDKStatus {

    private static final int BUILD_IN_PLUGIN_VERSION = 1;

    private SDKStatus() {
    }

    public static int getBuildInPluginVersion() {
        return BUILD_IN_PLUGIN_VERSION;
    }
}
