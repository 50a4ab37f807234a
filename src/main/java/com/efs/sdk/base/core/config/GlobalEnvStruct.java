package com.efs.sdk.base.core.config;

import android.content.Context;

/**
 * Settings the host app gives the log SDK. serverUrl is the log server (the request path is added
 * to it); it points at this machine unless the host sets another.
 */
public final class GlobalEnvStruct {
    public Context mAppContext;
    public String appid;
    public String secret;
    public String uid;
    /** Base64 of the log user and device ids. */
    public String logUid = "";
    public String logDid = "";
    public boolean debug;
    public boolean enableWaStat = true;
    public long logSendDelayMills = 60_000L;
    public long logSendIntervalMills = 600_000L;
    public String serverUrl = "http://127.0.0.1:8090/";

    public String getAppid() {
        return appid;
    }

    public String getSecret() {
        return secret;
    }

    public String getUid() {
        return uid;
    }

    public String getLogUid() {
        return logUid;
    }

    public String getLogDid() {
        return logDid;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnableWaStat() {
        return enableWaStat;
    }

    public long getLogSendDelayMills() {
        return logSendDelayMills;
    }

    public long getLogSendIntervalMills() {
        return logSendIntervalMills;
    }
}
