package com.bytedance.sdk.openadsdk.downloadnew.core;

/** The download side of an ad's click handler. */
public interface ITTDownloadAdapter {
    /** Hears the download's event logs registered for an event type; true when it took the event. */
    interface OnEventLogHandler {
        boolean onEventLog(int event, String tag, String category, String label, Object extraJson);
    }
}
