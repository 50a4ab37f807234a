package com.efs.sdk.base.core.controller;

import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.stat.StatEvent;

import java.nio.charset.StandardCharsets;

/** Holds the SDK settings and takes the SDK's own stat events into the log cache. */
public final class ControllerCenter {
    private static final GlobalEnvStruct ENV = new GlobalEnvStruct();
    private static final ControllerCenter INSTANCE = new ControllerCenter();

    public static GlobalEnvStruct getGlobalEnvStruct() {
        return ENV;
    }

    public static ControllerCenter getInstance() {
        return INSTANCE;
    }

    /** Stores the event as a log of its type; LogSendHandler uploads it. */
    public void send(StatEvent event) {
        CacheManager.getInstance().save(event.logType, event.toJson().getBytes(StandardCharsets.UTF_8));
    }
}
