package com.ss.android.download.api.config;

import org.json.JSONObject;

/** The host's log of the layer's events. */
public interface EventLogger {
    void log(String tag, int status, JSONObject jsonObject);
}
