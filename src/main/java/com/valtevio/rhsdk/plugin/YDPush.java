package com.valtevio.rhsdk.plugin;

import com.valtevio.rhsdk.PluginFactory;

/**
 * Push plugin holder (plugin type 3), set up by YDSDK.doInit like the other plugins; it stays
 * empty when the channel has no push plugin.
 */
public class YDPush {
    public static final int PLUGIN_TYPE = 3;
    private static YDPush instance;
    private Object pushPlugin;

    private YDPush() {
    }

    public static YDPush getInstance() {
        if (instance == null) {
            instance = new YDPush();
        }
        return instance;
    }

    public void init() {
        pushPlugin = PluginFactory.getInstance().initPlugin(PLUGIN_TYPE);
    }
}
