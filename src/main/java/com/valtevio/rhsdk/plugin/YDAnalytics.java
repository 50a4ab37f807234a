package com.valtevio.rhsdk.plugin;

import com.valtevio.rhsdk.PluginFactory;

/**
 * Analytics plugin holder (plugin type 7, the second plugin that PluginFactory registers for a
 * channel), set up by YDSDK.doInit; it stays empty when the channel's class cannot be made.
 */
public class YDAnalytics {
    public static final int PLUGIN_TYPE = 7;
    private static YDAnalytics instance;
    private Object analyticsPlugin;

    private YDAnalytics() {
    }

    public static YDAnalytics getInstance() {
        if (instance == null) {
            instance = new YDAnalytics();
        }
        return instance;
    }

    public void init() {
        analyticsPlugin = PluginFactory.getInstance().initPlugin(PLUGIN_TYPE);
    }
}
