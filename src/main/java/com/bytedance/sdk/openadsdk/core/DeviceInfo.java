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
}
