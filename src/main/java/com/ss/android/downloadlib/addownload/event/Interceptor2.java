package com.ss.android.downloadlib.addownload.event;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.p.DeleteCallback;

/** A check while a download is under way; returning true takes it over, and the delete callback removes it. */
public interface Interceptor2 {
    boolean intercept(AdDownloadInfo adInfo, int status, DownloadCallback callback, DeleteCallback deleteCallback);
}
