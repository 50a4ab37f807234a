/*
 * Routes share requests to a plugin that PluginFactory returns for id 4, held in a singleton
 * created on first use. init must run before isSupport or share do anything. Until then
 * sharePlugin is null, so isPluginInited logs a message and returns false, and both calls fall
 * back: false, or no dispatch.
 */
package com.valtevio.rhsdk.plugin;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IShare;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDShareParams;

public class YDShare {
    private static YDShare instance;

    private IShare sharePlugin;

    private YDShare() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static YDShare getInstance() {
        if (instance == null) {
            instance = new YDShare();
        }

        return instance;
    }

    public void init() {
        this.sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(4);
    }

    public boolean isSupport(String type) {
        if (this.isPluginInited()) {
            return this.sharePlugin.isSupportMethod(type);
        }

        return false;
    }

    public void share(YDShareParams info) {
        if (this.isPluginInited()) {
            this.sharePlugin.share(info);
        }

        // This log line runs after every call, whether or not the plugin received the request.
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{42795,6,6,6,6,6,6,6,6,6,6,6,114,111,120,67,74,89,78,11,88,67,74,89,78,3,2,6,6,6,6,6,6,6,6,6,6,6}));
    }

    private boolean isPluginInited() {
        if (this.sharePlugin == null) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{9708,184,132,137,204,159,132,141,158,137,204,156,128,153,139,133,130,204,133,159,204,130,131,152,204,133,130,133,152,137,136,204,131,158,204,133,130,133,152,137,136,204,138,141,133,128,137,136,194}));
            return false;
        }

        return true;
    }
}
