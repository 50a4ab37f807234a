package com.ss.android.socialbase.downloader.depend;

/** Receives the monitor report of one download. */
public interface MonitorDepend {
    String getMonitorScene();

    void setJson(org.json.JSONObject json);
}
