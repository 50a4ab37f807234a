package com.ss.android.downloadlib.addownload.event;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.WifiPauseHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;

/** Before a download: offers to hold it until Wi-Fi is back (WifiPauseHelper), off the model API path. */
public class WifiInterceptor implements PreInterceptor {
    @Override
    public boolean intercept(AdDownloadInfo adInfo, int status, DownloadCallback callback) {
        return adInfo != null && WifiPauseHelper.startPauseReserve(adInfo,
                Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adInfo.getDownloadId()),
                status, callback, false, null);
    }
}
