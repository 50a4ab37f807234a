package com.efs.sdk.base.core.config.remote;

import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values the server sends (e.g. flow quotas by key) and the version they belong to. */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    public final Config currentConfig = new Config();

    public static final class Config {
        public volatile int mConfigVersion;
        public final Map<String, String> mConfigMap = new ConcurrentHashMap<>();
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getConfigMap() {
        return currentConfig.mConfigMap;
    }

    /** The log server of the host's settings (the same for both schemes here). */
    public String getServerUrl(boolean secure) {
        return ControllerCenter.getGlobalEnvStruct().serverUrl;
    }

    /** Records the newer version the server announced; requests then carry it. */
    public void updateConfig(int version) {
        currentConfig.mConfigVersion = version;
    }
}
