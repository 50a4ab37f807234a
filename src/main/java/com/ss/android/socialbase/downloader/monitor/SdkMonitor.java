package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

/** An app's monitoring service that takes the engine's events. */
public interface SdkMonitor {
    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);
}
