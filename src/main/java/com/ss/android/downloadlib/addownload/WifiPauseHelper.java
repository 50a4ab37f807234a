/*
 * Offers a dialog to reserve a download for Wi-Fi when the device is off Wi-Fi and the download's
 * status qualifies. startPauseReserve first reports whether the feature is enabled, then checks
 * its gates. If they pass, it stores a WifiReserveCallback in the static pauseCallback and, on the
 * model path, a DeleteCallback. It then shows the dialog through TTDelegateActivity. The stored
 * callbacks are exposed through static getters. The pause callback clears itself when either of
 * its methods runs, and both methods finish by calling the caller's DownloadCallback.proceed.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadModel2;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.p.DeleteCallback;
import com.ss.android.downloadlib.addownload.callback.WifiReserveCallback;
import com.ss.android.downloadlib.addownload.event.DownloadCallback;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import org.json.JSONObject;

public class WifiPauseHelper {

    /**
     * Shared static state, so each successful startPauseReserve call replaces the callback stored
     * by an earlier one.
     */
    private static WifiReserveCallback pauseCallback;
    private static DeleteCallback deleteCallback;

    public static WifiReserveCallback getPauseCallback() {
        return pauseCallback;
    }

    public static void setPauseCallback(WifiReserveCallback pauseCallback) {
        WifiPauseHelper.pauseCallback = pauseCallback;
    }

    public static DeleteCallback getDeleteCallback() {
        return deleteCallback;
    }

    public static void setDeleteCallback(DeleteCallback deleteCallback) {
        WifiPauseHelper.deleteCallback = deleteCallback;
    }

    /**
     * Returns true only when the dialog was shown. A false result means no callback was registered
     * by this call. adInfo must be an AdDownloadModel2, because it is cast to one.
     */
    public static boolean startPauseReserve(final AdDownloadInfo adInfo, DownloadInfo downloadInfo, int status, final DownloadCallback callback, final boolean modelApi, final DeleteCallback onDelete) {

        if (adInfo == null) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{42360, 12, 10, 1, 42, 29, 14, 29, 10, 11, 29, 47, 17, 30, 17, 88, 22, 25, 12, 17, 14, 29, 53, 23, 28, 29, 20, 88, 22, 13, 20, 20}));
            return false;
        }
        if (downloadInfo == null) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{23601, 69, 67, 72, 99, 84, 71, 84, 67, 66, 84, 102, 88, 87, 88, 17, 88, 95, 87, 94, 17, 95, 68, 93, 93}));
            return false;
        }

        final int downloadId = downloadInfo.getId();

        final boolean enabled;
        // modelApi selects both the setting that enables the feature and the event names sent
        // throughout.
        if (modelApi) {
            enabled = AdDownloadSettings.isRetryEnabled((AdDownloadModel2) adInfo);
        } else {
            enabled = AdDownloadSettings.isInstallEnabled((AdDownloadModel2) adInfo);
        }

        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt(decrypt_string.decrypt(new int[]{40039, 20, 16, 14, 19, 4, 15, 56, 20, 19, 6, 19, 18, 20}), enabled ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The enabled flag is reported before any gate, so this event is sent even when the method
        // then returns false.
        if (modelApi) {
            DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{2049, 98, 96, 111, 98, 100, 109, 94, 113, 96, 116, 114, 100, 94, 115, 100, 114, 100, 115, 119, 100, 94, 118, 104, 103, 104, 94, 114, 118, 104, 117, 98, 105, 94, 114, 117, 96, 117, 116, 114}), extraJson, adInfo);
        }else {
            DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{19913, 185, 168, 188, 186, 172, 150, 187, 172, 186, 172, 187, 191, 172, 150, 190, 160, 175, 160, 150, 186, 190, 160, 189, 170, 161, 150, 186, 189, 168, 189, 188, 186}), extraJson, adInfo);
        }

        if (!enabled) {
            return false;
        }

        // The gates run in order: the status must be supported, the device must not be on Wi-Fi,
        // and on the non-model path the download must not already carry a Wi-Fi reserve.
        if (!isSupportedStatus(status)) {
            return false;
        }
        if (DownloadUtils.isWifi(DownloadGlobals.getContext())) {
            return false;
        }
        if (!modelApi && downloadInfo.isPauseReserveOnWifi()) {
            return false;
        }

        // Both methods clear the static callback first, so a later lookup through the getter finds
        // null. Both also look the download up again by its id before acting.
        setPauseCallback(new WifiReserveCallback() {
            @Override
            public void onPauseReserve() {
                setPauseCallback(null);
                DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
                if (downloadInfo != null) {
                    // Marks the reserve and hands the record to DownloadRetryManager. If the
                    // lookup finds nothing, no event is sent, but proceed still runs.
                    downloadInfo.startPauseReserveOnWifi();
                    DownloadRetryManager.getInstance().handleDownloadInfo(downloadInfo);

                    if (modelApi) {
                        com.ss.android.downloadlib.db.DownloadEventSender.getInstance().sendLabelModelEvent(decrypt_string.decrypt(new int[]{17448, 75, 73, 70, 75, 77, 68, 119, 88, 73, 93, 91, 77, 119, 90, 77, 91, 77, 90, 94, 77, 119, 95, 65, 78, 65, 119, 75, 71, 70, 78, 65, 90, 69}), adInfo);
                    } else {
                        com.ss.android.downloadlib.db.DownloadEventSender.getInstance().sendLabelModelEvent(decrypt_string.decrypt(new int[]{57744, 224, 241, 229, 227, 245, 207, 226, 245, 227, 245, 226, 230, 245, 207, 231, 249, 246, 249, 207, 243, 255, 254, 246, 249, 226, 253}), adInfo);
                    }
                }
                callback.proceed(adInfo);
            }

            @Override
            public void onCancelReserve() {
                setPauseCallback(null);
                DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
                if (downloadInfo != null) {
                    // Cancelling clears the reserve flag. proceed runs on both paths, so the
                    // caller always continues.
                    downloadInfo.stopPauseReserveOnWifi();
                }

                if (modelApi) {
                    com.ss.android.downloadlib.db.DownloadEventSender.getInstance().sendLabelModelEvent(decrypt_string.decrypt(new int[]{42247, 100, 102, 105, 100, 98, 107, 88, 119, 102, 114, 116, 98, 88, 117, 98, 116, 98, 117, 113, 98, 88, 112, 110, 97, 110, 88, 100, 102, 105, 100, 98, 107}), adInfo);
                } else {
                    com.ss.android.downloadlib.db.DownloadEventSender.getInstance().sendLabelModelEvent(decrypt_string.decrypt(new int[]{42594, 18, 3, 23, 17, 7, 61, 16, 7, 17, 7, 16, 20, 7, 61, 21, 11, 4, 11, 61, 1, 3, 12, 1, 7, 14}), adInfo);
                }
                callback.proceed(adInfo);
            }
        });

        // A delete callback is installed only on the model path with a non-null onDelete, and it
        // sends its event before delegating.
        if (modelApi && onDelete != null) {
            setDeleteCallback(new DeleteCallback() {
                @Override
                public void delete() {
                    com.ss.android.downloadlib.db.DownloadEventSender.getInstance().sendLabelModelEvent(decrypt_string.decrypt(new int[]{16488, 11, 9, 6, 11, 13, 4, 55, 24, 9, 29, 27, 13, 55, 26, 13, 27, 13, 26, 30, 13, 55, 31, 1, 14, 1, 55, 12, 13, 4, 13, 28, 13}), adInfo);
                    onDelete.delete();
                }
            });
        }

        if (modelApi) {
            TTDelegateActivity.showPauseDialog(adInfo, decrypt_string.decrypt(new int[]{10326, 96886, 114226}));
        } else {
            TTDelegateActivity.showPauseDialog(adInfo);
        }
        return true;
    }

    /**
     * Accepts statuses 1 to 5, 7 and 8. Status 0, status 6, negatives and anything above 8 are
     * rejected.
     */
    public static boolean isSupportedStatus(int downloadStatus) {
        return downloadStatus == 1 ||
                downloadStatus == 2
                || downloadStatus == 3
                || downloadStatus == 4
                || downloadStatus == 5
                || downloadStatus == 7
                || downloadStatus == 8;
    }
}
