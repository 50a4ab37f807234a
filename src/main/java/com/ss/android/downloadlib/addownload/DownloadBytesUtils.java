/*
 * Rescales the reported download progress for downloads whose settings enable it, so early
 * progress looks larger while 0 and 100 stay unchanged. adjustBytes turns the byte counts into a
 * whole percent, maps it through adjustProgressInt and converts back to bytes. adjustShortInfo
 * applies that result to a DownloadShortInfo in place.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class DownloadBytesUtils {
    // Maps a progress below 100 to sqrt(progress) * 10 when adjusting is enabled for the download.
    public static int adjustProgressInt(int appDownloadId, int originProgressInt){
        if(originProgressInt > 0 && originProgressInt < 100 && isAdjustable(appDownloadId)) {
            // For example, 25 gives sqrt(25) * 10 = 50, 1 gives 10, and 99 gives 99.49 truncated
            // to 99. Adjusted values therefore stay within 10 to 99.
            return (int) (Math.sqrt(originProgressInt) * 10);
        }
        return originProgressInt;
    }

    public static long adjustBytes(int appDownloadId, long currentBytes, long totalBytes) {
        if(!isAdjustable(appDownloadId)) return currentBytes;

        if(currentBytes <= 0) return 0;
        if(totalBytes <= 0) return currentBytes;

        // The percent is truncated before mapping. For example, 250 of 1000 bytes is 25%, which
        // maps to 50 and gives 1000 * 50 / 100 = 500 bytes.
        return totalBytes * adjustProgressInt(appDownloadId, (int)((currentBytes * 100) / totalBytes)) / 100;
    }

    public static DownloadShortInfo adjustShortInfo(DownloadShortInfo downloadShortInfo){
        if(downloadShortInfo == null){
            return downloadShortInfo;
        }
        // The long id is cast to int for the settings lookup, and the same object is modified and
        // returned.
        if(isAdjustable((int) downloadShortInfo.id)){
            downloadShortInfo.currentBytes = adjustBytes((int) downloadShortInfo.id, downloadShortInfo.currentBytes, downloadShortInfo.totalBytes);
        }
        return downloadShortInfo;
    }

    private static boolean isAdjustable(int appDownloadId){
        boolean result = DownloadSettings.getById(appDownloadId).getInt(decrypt_string.decrypt(new int[]{50627, 179, 162, 182, 176, 166, 156, 172, 179, 183, 170, 174, 170, 176, 166, 156, 179, 177, 166, 183, 166, 173, 167, 156, 167, 172, 180, 173, 175, 172, 162, 167, 156, 179, 166, 177, 160, 166, 173, 183, 156, 176, 180, 170, 183, 160, 171}), 0) == 1;
        // Both settings must equal 1, and the second is read only when the first passes.
        result = result && (DownloadSettings.getById(appDownloadId).getInt(decrypt_string.decrypt(new int[]{34657, 17, 0, 20, 18, 4, 62, 14, 17, 21, 8, 12, 8, 18, 4, 62, 18, 22, 8, 21, 2, 9}), 0) == 1);
        return result;
    }
}
