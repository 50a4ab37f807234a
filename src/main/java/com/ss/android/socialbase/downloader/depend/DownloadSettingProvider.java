package com.ss.android.socialbase.downloader.depend;

/** Hands the engine its global settings JSON. */
public interface DownloadSettingProvider {
    org.json.JSONObject getSettings();
}
