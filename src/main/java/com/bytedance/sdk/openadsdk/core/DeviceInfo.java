package com.bytedance.sdk.openadsdk.core;

import com.xiaomi.ad.mediation.sdk.pl;

/**
 * The host services the SDK runs with. Minimal: only the log service that the logging facade
 * asks for; the SDK runtime fills in the rest.
 */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();
    private final pl logService = new pl();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public pl getLogService() {
        return logService;
    }

    /** Loads a plug-in that the host's plug-in manager has but hasn't loaded yet; the host program does the loading. */
    public interface PluginLoader {
        boolean load(com.bykv.vk.openvk.api.proto.Bridge manager, boolean async);
    }

    private volatile PluginLoader pluginLoader;

    public void setPluginLoader(PluginLoader loader) {
        pluginLoader = loader;
    }

    /** Has the host's loader load the plug-in through its manager bridge; false when the host gave no loader or the load failed. */
    public boolean load(com.bykv.vk.openvk.api.proto.Bridge manager, boolean async) {
        PluginLoader loader = pluginLoader;
        try {
            return loader != null && manager != null && loader.load(manager, async);
        } catch (Throwable t) {
            return false;
        }
    }
}
