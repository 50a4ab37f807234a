package com.ss.android.downloadlib.addownload.event;

import com.ss.android.downloadad.api.model.AdDownloadInfo;

/** A check before a download starts; returning true takes the download over (it goes on through the callback later, or not at all). */
public interface PreInterceptor {
    boolean intercept(AdDownloadInfo adInfo, int status, DownloadCallback callback);
}
