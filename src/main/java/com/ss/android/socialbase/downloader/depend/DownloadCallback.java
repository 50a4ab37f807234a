package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

/** Told when the installer of a downloaded APK was opened. */
public interface DownloadCallback {
    void onInstallLaunched(DownloadInfo info, JSONObject extra);
}
