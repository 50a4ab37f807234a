package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

/** Receives the engine's monitor events and errors. */
public interface DownloadMonitorListener {
    void monitorEvent(int downloadId, String event, JSONObject json);

    void monitorError(int downloadId, String event, JSONObject json);
}
