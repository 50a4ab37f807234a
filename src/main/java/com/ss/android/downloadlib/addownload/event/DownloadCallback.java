package com.ss.android.downloadlib.addownload.event;

import com.ss.android.downloadad.api.model.AdDownloadInfo;

/** Lets a download go ahead once the pre-download checks (or the prompt one of them showed) are through. */
public interface DownloadCallback {
    void proceed(AdDownloadInfo info);
}
