package com.qq.e.comm.constants;

/**
 * Settings of a custom package of the ad SDK. The standard package ships its plugin unmasked, so
 * its XOR key is empty.
 */
public final class CustomPkgConstants {

    private static final String ASSET_PLUGIN_XOR_KEY = "";

    private CustomPkgConstants() {
    }

    public static String getAssetPluginXorKey() {
        return ASSET_PLUGIN_XOR_KEY;
    }
}
