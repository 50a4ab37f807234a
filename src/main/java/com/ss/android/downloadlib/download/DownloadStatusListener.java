/*
 * Forwards downloader monitor events and errors to DownloadEventSender. It does so only for
 * downloads that have both a DownloadInfo in Downloader and a matching AdDownloadInfo in
 * DownloadModelCache; anything else is dropped. monitorEvent enriches one particular status with
 * download details and the ad's extra value before sending. monitorError forwards its payload
 * unchanged through sendEventWithExtra.
 */
package com.ss.android.downloadlib.download;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadController2;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorListener;

import org.json.JSONObject;

public class DownloadStatusListener implements DownloadMonitorListener, com.ss.android.socialbase.downloader.depend.DownloadEventCallback {

    @Override
    public void monitorEvent(int downloadId, String status, JSONObject jsonObject) {
        // The context comes from DownloadGlobals, not from a stored field, so DownloadGlobals must
        // be set up before any callback arrives.
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo adDownloadInfo = DownloadModelCache.getInstance().findByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }
        String eventKey = decrypt_string.decrypt(new int [] { 1762,139,140,145,150,131,142,142,189,148,139,135,149,189,144,135,145,151,142,150 });
        // Only this one status is enriched. Every other status is sent with the caller's JSON
        // exactly as received, which may be null.
        if (eventKey.equals(status)) {
            // The object returned by ensureNotNull replaces the caller's object. Download details
            // and the extra value are added to it, and it is what gets sent below.
            jsonObject = AdEventUtils.ensureNotNull(jsonObject);
            DownloadController2.fillDownloadInfo(jsonObject, downloadInfo);
            Long l = adDownloadInfo.getExtraValue();
            AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int [] { 33567,114,112,123,122,115,64,118,123 }), l);
        }
        // The status string itself serves as the event name.
        DownloadEventSender.getInstance().sendEventWithObject(status, jsonObject, adDownloadInfo);
    }

    @Override
    public void monitorError(int downloadId, String status, JSONObject jsonObject) {
        DownloadInfo downloadInfo =
                Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo adDownloadInfo = DownloadModelCache.getInstance().findByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }
        // Unlike monitorEvent, no status gets extra fields here, and a different sender method is
        // used.
        DownloadEventSender.getInstance().sendEventWithExtra(status, jsonObject, adDownloadInfo);
    }
}
