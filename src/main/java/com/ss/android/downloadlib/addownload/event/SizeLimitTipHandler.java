/*
 * Intercepts a download request when the task's full size is within a configured limit. It shows a
 * dialog with the remaining size and holds the answer handler in a static slot. intercept skips
 * info that already had this dialog and checks a per-ad switch. It finds the DownloadInfo by task
 * key or URL and compares the full size against the limit. On a hit it stores a callback in
 * pendingTask for the dialog side (see getPendingTask) and shows the dialog. It then sets the
 * info's installDialogShown flag, so the same info is not prompted twice. Only a negative answer
 * resumes the request.
 */
package com.ss.android.downloadlib.addownload.event;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdDownloadModel2;
import com.ss.android.downloadlib.AdDownloadFacade;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadBytesUtils;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.callback.DownloadCallback;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载大小限制的拦截器
 */
public class SizeLimitTipHandler implements PreInterceptor {

    /**
     * A single static slot for all instances: each hit overwrites it, and either answer clears it.
     */
    private static DownloadCallback pendingTask;

    public static DownloadCallback getPendingTask() {
        return pendingTask;
    }

    @Override
    public boolean intercept(final AdDownloadInfo adInfo, int source, final com.ss.android.downloadlib.addownload.event.DownloadCallback callback) {
        if (adInfo == null) return false;
        // This flag is set after a hit below, so it stops the dialog from showing again for the
        // same info object.
        if (adInfo.isInstallDialogShown()) return false;
        if (!canShow(adInfo)) return false;
        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(adInfo.getTaskKey())) {
            downloadInfo = AdDownloadFacade.getInstance(DownloadGlobals.getContext()).findDownloadInfoByName(adInfo.getTaskKey(), null, true);
        } else {
            downloadInfo = AdDownloadFacade.getInstance(DownloadGlobals.getContext()).findDownloadInfo(adInfo.getDownloadUrl());
        }
        if (downloadInfo == null) return false;
        // The current count comes through adjustBytes, and the check below requires it to be above
        // 0, so tasks that have not started are passed through.
        long sizeBytes = DownloadBytesUtils.adjustBytes(downloadInfo.getId(), downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());
        long totalBytes = downloadInfo.getTotalBytes();
        // The limit is inclusive. With the default of 100 MB (104,857,600 bytes), an 80 MB or
        // exactly 100 MB task is intercepted and a 101 MB task is not.
        if (sizeBytes > 0 && totalBytes > 0 && totalBytes <= getMaxSizeBytes(adInfo.getDownloadId())) {
            pendingTask = new DownloadCallback() {
                @Override
                public void onPositive() {
                    pendingTask = null;
                    JSONObject extra = new JSONObject();
                    try {
                        extra.putOpt(decrypt_string.decrypt(new int[]{17362, 162, 179, 167, 161, 183, 141, 189, 162, 166, 187, 191, 187, 161, 183, 141, 166, 171, 162, 183}), decrypt_string.decrypt(new int[]{49727, 94, 79, 84, 96, 76, 86, 69, 90}));
                        extra.putOpt(decrypt_string.decrypt(new int[]{59480, 40, 57, 45, 43, 61, 7, 55, 40, 44, 49, 53, 49, 43, 61, 7, 57, 59, 44, 49, 55, 54}), decrypt_string.decrypt(new int[]{63518, 125, 113, 112, 120, 119, 108, 115}));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{42604, 28, 13, 25, 31, 9, 51, 3, 28, 24, 5, 1, 5, 31, 9}), extra, adInfo);
                }

                @Override
                public void onNegative() {
                    pendingTask = null;
                    JSONObject extra = new JSONObject();
                    try {
                        extra.putOpt(decrypt_string.decrypt(new int[]{19788, 60, 45, 57, 63, 41, 19, 35, 60, 56, 37, 33, 37, 63, 41, 19, 56, 53, 60, 41}), decrypt_string.decrypt(new int[]{3580, 157, 140, 151, 163, 143, 149, 134, 153}));
                        extra.putOpt(decrypt_string.decrypt(new int[]{47830, 166, 183, 163, 165, 179, 137, 185, 166, 162, 191, 187, 191, 165, 179, 137, 183, 181, 162, 191, 185, 184}), decrypt_string.decrypt(new int[]{6910, 157, 159, 144, 157, 155, 146}));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{25012, 196, 213, 193, 199, 209, 235, 219, 196, 192, 221, 217, 221, 199, 209}), extra, adInfo);
                    // Only this negative answer resumes the request; a positive answer only
                    // reports an event.
                    callback.proceed(adInfo);
                }
            };

            // The message shows the remaining bytes, full size minus adjusted current size,
            // formatted as a size.
            TTDelegateActivity.showSizeLimitDialog(adInfo, decrypt_string.decrypt(new int[]{9516, 89035, 89025}), decrypt_string.decrypt(new int[]{32384, 71682, 77532}), String.format(
                    decrypt_string.decrypt(new int[]{960, 100389, 85451, 101565, 85307, 86369, 85253, 103616, 229, 179, 130252, 86195, 90054, 85451, 101565, 88140, 90576, 130252, 91631, 88038, 97575, 97581, 85451, 101565, 130271}),
                    AdEventUtils.formatSize(totalBytes - sizeBytes)
            ));
            adInfo.setInstallDialogShown(true);
            return true;
        }
        return false;
    }

    private int getMaxSizeBytes(int settingId) {
        // The setting is in megabytes, default 100, and is scaled to bytes by 1024 × 1024.
        return DownloadSettings.getById(settingId).getInt(decrypt_string.decrypt(new int[]{57434, 42, 59, 47, 41, 63, 5, 53, 42, 46, 51, 55, 51, 41, 63, 5, 59, 42, 49, 5, 41, 51, 32, 63}), 100) * 1024 * 1024;
    }

    private boolean canShow(AdDownloadModel2 adInfo) {
        // The per-ad switch must be exactly 1 (default 0), and the ad must auto-download on card
        // show.
        return AdDownloadSettings.getDownloadInfoByAd(adInfo).getInt(decrypt_string.decrypt(new int[]{29845, 229, 244, 224, 230, 240, 202, 250, 229, 225, 252, 248, 252, 230, 240, 202, 244, 229, 254, 202, 230, 252, 239, 240, 202, 230, 226, 252, 225, 246, 253}), 0) == 1 && adInfo.isAutoDownloadOnCardShow();
    }
}
