package com.ss.android.download.api.config;

import org.json.JSONObject;

/** The host's extra settings for the layer, as JSON. */
public interface ExtraInfo {
    JSONObject getJson();
}
