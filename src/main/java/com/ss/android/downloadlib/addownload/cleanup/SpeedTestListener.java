/*
 * Disk-space handler the downloader asks for help when one download lacks room. It acts only when
 * a per-download setting enables it and enough time has passed since the last check stored in
 * DownloadCache; it then notifies the environment, runs FileCleaner, may wait a configured time,
 * logs and reports the figures, and returns true, notifying the callback, only when free space
 * reaches the required bytes. setDownloadId should be called first, because the id otherwise stays
 * at the int default 0.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadEnvironment;
import com.ss.android.downloadlib.DownloadController2;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.AdLog;
import com.ss.android.socialbase.downloader.depend.DiskSpaceCallback;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class SpeedTestListener implements DiskSpaceHandler {
    private int downloadId;

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    // Frees disk space and reports whether the required amount is now available
    @Override
    public boolean handleDiskSpace(long bytes, long requiredBytes, DiskSpaceCallback callback) {
        DownloadSettings settings = DownloadSettings.getById(downloadId);
        if (!isReadyToCheck(settings)) {
            return false;
        }

        long startTime = System.currentTimeMillis();
        // The check time is stamped before cleanup starts, so another call within the interval is
        // turned away while this one runs.
        DownloadCache.getInstance().updateCheckTime();
        long beforeSize = AdEventUtils.getAvailableSpace(0L);

        notifyAndCleanup();

        long fileSize = AdEventUtils.getAvailableSpace(0L);
        // Measures cleanup time only; any sleep is reported separately.
        long readTime = System.currentTimeMillis() - startTime;

        long sleepTime = 0;
        // The optional wait happens only when space is still short, and free space is measured
        // again only if a wait actually took place.
        if (fileSize < requiredBytes) {
            sleepTime = sleepByConfig(settings);
            if(sleepTime>0){
                fileSize = AdEventUtils.getAvailableSpace(0L);
            }
        }
        String tag = decrypt_string.decrypt(new int[]{19263, 92, 83, 90, 94, 81, 106, 79, 123, 86, 76, 84, 19, 31, 93, 70, 75, 90, 109, 90, 78, 74, 86, 77, 90, 91, 31, 2, 31}) + requiredBytes + decrypt_string.decrypt(new int[]{13485, 129, 141, 207, 212, 217, 200, 236, 219, 204, 196, 193, 204, 207, 193, 200, 236, 203, 217, 200, 223, 141, 144, 141}) + fileSize + decrypt_string.decrypt(new int[]{753, 221, 209, 146, 157, 148, 144, 159, 148, 149, 209, 204, 209}) + (fileSize - beforeSize);
        AdLog.log(decrypt_string.decrypt(new int[]{59223, 22, 39, 39, 19, 56, 32, 57, 59, 56, 54, 51, 19, 62, 36, 60, 4, 39, 54, 52, 50, 31, 54, 57, 51, 59, 50, 37}), tag, null);
        // Figures are reported before the result is decided, so failed attempts are reported too.
        reportSpeed(beforeSize, fileSize, requiredBytes, readTime,sleepTime);

        // E.g. 500 MB required with 450 MB free returns false and the callback is not told.
        if (fileSize < requiredBytes) {
            return false;
        }

        if (callback != null) {
            callback.onDiskCleaned();
        }
        return true;
    }


    /**
     * Needs the enabling setting to be exactly 1 and the elapsed milliseconds since the last check
     * to reach the interval setting, whose default of 600000 is ten minutes.
     */
    private boolean isReadyToCheck(DownloadSettings settings) {
        boolean enabled = settings.getInt(decrypt_string.decrypt(new int[]{17142, 149, 154, 147, 151, 132, 169, 133, 134, 151, 149, 147, 169, 131, 133, 147, 169, 146, 159, 133, 157, 169, 158, 151, 152, 146, 154, 147, 132}), 0) == 1;
        if (!enabled) {
            return false;
        }

        long intervalMinutes = settings.getLong(decrypt_string.decrypt(new int[]{6441, 74, 69, 76, 72, 91, 118, 90, 89, 72, 74, 76, 118, 68, 64, 71, 118, 93, 64, 68, 76, 118, 64, 71, 93, 76, 91, 95, 72, 69}), 600000L);
        return System.currentTimeMillis() - DownloadCache.getInstance().getLastCheckTime() >= intervalMinutes;
    }

    /**
     * Same order as DownloadFinishTask: the environment hook first, then expired and successful
     * downloads; the external cache is not cleared here.
     */
    private void notifyAndCleanup() {

        DownloadEnvironment appConfig = DownloadGlobals.getEnvironment();
        if (appConfig != null) {
            appConfig.onCleanup();
        }

        FileCleaner.cleanExpiredDownloads();
        FileCleaner.cleanSuccessfulDownloads();

    }

    /**
     * Settings of zero or less mean no wait and return 0; larger values are capped at 5000 ms, so
     * 8000 becomes 5000, and the calling thread blocks for that time.
     */
    private long sleepByConfig(DownloadSettings settings) {
        long sleepTime = settings.getLong(decrypt_string.decrypt(new int[]{8846, 237, 226, 235, 239, 252, 209, 253, 254, 239, 237, 235, 209, 253, 226, 235, 235, 254, 209, 250, 231, 227, 235}), 0L);
        if (sleepTime <= 0) {
            return 0;
        }
        if (sleepTime > 5000L) {
            sleepTime = 5000L;
        }
        String msg = decrypt_string.decrypt(new int[]{16924, 107, 125, 117, 104, 117, 114, 123, 60, 122, 115, 110, 60, 111, 108, 125, 127, 121, 60, 127, 112, 121, 125, 110, 48, 60, 111, 112, 121, 121, 108, 72, 117, 113, 121, 60, 33, 60}) + sleepTime;
        String tag = decrypt_string.decrypt(new int[]{10298, 123, 74, 74, 126, 85, 77, 84, 86, 85, 91, 94, 126, 83, 73, 81, 105, 74, 91, 89, 95, 114, 91, 84, 94, 86, 95, 72});
        AdLog.log(tag, msg, null);

        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AdLog.log(tag, decrypt_string.decrypt(new int[]{15997, 10, 28, 20, 9, 20, 19, 26, 93, 24, 19, 25, 92}), null);
        return sleepTime;
    }

    /**
     * Nothing is reported when the downloader has no info for the id, and any exception from
     * reporting is printed and swallowed.
     */
    private void reportSpeed(long spaceBefore, long spaceAfter, long requiredBytes, long elapsedTime,long sleepTime) {
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }

        // Strictly greater, so free space exactly equal to the requirement is reported as false
        // here even though handleDiskSpace returns true.
        boolean isCountExceededTotalCount = spaceAfter > requiredBytes;

        try {
            DownloadController2.getInstance().reportDownloadStats(downloadInfo, spaceBefore, spaceAfter, requiredBytes, elapsedTime, sleepTime, isCountExceededTotalCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
