package com.ss.android.downloadlib.addownload.event;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.WifiPauseHelper;
import com.ss.android.downloadlib.addownload.p.DeleteCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;

/** During a download: offers to hold it until Wi-Fi is back on the model API path, with its delete hook. */
public class ApkInterceptor implements Interceptor2 {
    @Override
    public boolean intercept(AdDownloadInfo adInfo, int status, DownloadCallback callback, DeleteCallback deleteCallback) {
        return adInfo != null && WifiPauseHelper.startPauseReserve(adInfo,
                Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adInfo.getDownloadId()),
                status, callback, true, deleteCallback);
    }
}
