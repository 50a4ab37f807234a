package com.ss.android.downloadlib.addownload.record;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Notes on a started APK download which ad it belongs to (ad id, log extra, package name), in the
 * record's persisted JSON, so the engine's copy keeps the link.
 */
public class DownloadRecordWriter {

    public static void save(DownloadInfo info, long adId, String logExtra, String packageName) {
        if (info == null) {
            return;
        }
        info.safePutToDBJsonData("ad_id", adId);
        info.safePutToDBJsonData("ad_log_extra", logExtra);
        info.safePutToDBJsonData("ad_package_name", packageName);
    }
}
