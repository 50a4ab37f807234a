/*
 * Download listener whose start callback writes a log line containing the download's name; its
 * other callbacks are inherited from AbsDownloadListener.
 */
package com.ss.android.socialbase.downloader.depend;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class LoggingDownloadListener extends AbsDownloadListener implements AdCacheChecker {
    private static final String TAG = "p";

    @Override
    public void onStart(DownloadInfo downloadInfo) {
        // Skips logging when the logger is disabled or no DownloadInfo was given, so getName is
        // never called on null.
        if (DownloadLogger.isLoggable() && downloadInfo != null) {
            DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{49092, 228, 171, 170, 147, 165, 173, 176, 173, 170, 163, 128, 171, 179, 170, 168, 171, 165, 160, 135, 171, 169, 180, 168, 161, 176, 161, 140, 165, 170, 160, 168, 161, 182, 228, 233, 233, 228}) + downloadInfo.getName());
        }
    }
}
