package com.bytedance.sdk.openadsdk.core;

import com.xiaomi.ad.mediation.sdk.pl;

/**
 * The host services the SDK runs with. Minimal: only the log service that the logging facade
 * asks for; the SDK runtime fills in the rest. Host stand-in part: load (the host's plug-in
 * loading) is not carried by this program.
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

    /**
     * Loading a plug-in that the host's plug-in manager has but hasn't loaded is the host
     * program's work, which this program doesn't carry: the pre-load fails, so the SDK goes on
     * only once the manager says the plug-in is available.
     */
    public boolean load(com.bykv.vk.openvk.api.proto.Bridge manager, boolean async) {
        return false;
    }
}
