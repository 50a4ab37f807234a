/*
 * Intercepts a download request when the existing task has already passed a configured percentage.
 * It then asks the user through a dialog and holds the answer handler in a static slot. intercept
 * checks the canceled flag and a per-ad switch, and finds the DownloadInfo by task key or by URL.
 * It turns the byte counts into a percent and compares that against a threshold setting. On a hit
 * it stores an anonymous callback in pendingTask for the dialog side to fetch through
 * getPendingTask. It shows the dialog and marks the info canceled. A positive answer only reports
 * an event. A negative answer reports one and resumes the request through the caller's callback.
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
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressThresholdTipHandler implements PreInterceptor {
    /**
     * A single static slot shared by every instance: each hit replaces any unanswered callback,
     * and either answer sets it back to null.
     */
    private static DownloadCallback pendingTask;

    public static DownloadCallback getPendingTask() {
        return pendingTask;
    }

    @Override
    public boolean intercept(final AdDownloadInfo adInfo, int source, final com.ss.android.downloadlib.addownload.event.DownloadCallback callback) {
        if (adInfo == null) return false;
        // The flag is set to true at the end of a hit below, so later calls with the same info
        // object return here without showing the dialog again.
        if (adInfo.isCanceled()) return false;
        if (!canShow(adInfo)) return false;
        DownloadInfo downloadInfo = null;
        // A non-empty task key takes priority; the download URL is only used as a fallback lookup.
        if (!TextUtils.isEmpty(adInfo.getTaskKey())) {
            downloadInfo = AdDownloadFacade.getInstance(DownloadGlobals.getContext()).findDownloadInfoByName(adInfo.getTaskKey(), null, true);
        } else {
            downloadInfo = AdDownloadFacade.getInstance(DownloadGlobals.getContext()).findDownloadInfo(adInfo.getDownloadUrl());
        }
        if (downloadInfo == null) return false;
        long sizeBytes = downloadInfo.getCurBytes();
        long totalBytes = downloadInfo.getTotalBytes();
        // This rejects tasks with no progress or an unknown size, and also keeps the division
        // below from dividing by zero.
        if (sizeBytes <= 0 || totalBytes <= 0) return false;
        // The multiplication happens in long before the division, so large byte counts do not
        // overflow. For example, 30,000,000 of 40,000,000 bytes gives 75, which adjustProgressInt
        // then adjusts for this task id.
        int percent = DownloadBytesUtils.adjustProgressInt(downloadInfo.getId(), (int) ((sizeBytes * 100) / totalBytes));

        // The comparison is strict, so with the default threshold of 50 a task at 50% passes
        // through and one at 51% is intercepted.
        boolean progressEnough = percent > getPercentThreshold(adInfo.getDownloadId());
        if (progressEnough) {
            pendingTask = new DownloadCallback() {
                @Override
                public void onPositive() {
                    // The slot is cleared first, so a stale callback cannot be fetched again after
                    // an answer.
                    pendingTask = null;
                    JSONObject extra = new JSONObject();
                    try {
                        extra.putOpt(decrypt_string.decrypt(new int[]{37112, 136, 153, 141, 139, 157, 167, 151, 136, 140, 145, 149, 145, 139, 157, 167, 140, 129, 136, 157}), decrypt_string.decrypt(new int[]{1406, 26, 17, 9, 16, 18, 17, 31, 26, 33, 14, 27, 12, 29, 27, 16, 10}));
                        extra.putOpt(decrypt_string.decrypt(new int[]{4458, 26, 11, 31, 25, 15, 53, 5, 26, 30, 3, 7, 3, 25, 15, 53, 11, 9, 30, 3, 5, 4}), decrypt_string.decrypt(new int[]{7798, 21, 25, 24, 16, 31, 4, 27}));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{24604, 108, 125, 105, 111, 121, 67, 115, 108, 104, 117, 113, 117, 111, 121}), extra, adInfo);
                }

                @Override
                public void onNegative() {
                    pendingTask = null;
                    JSONObject extra = new JSONObject();
                    try {
                        extra.putOpt(decrypt_string.decrypt(new int[]{29903, 191, 174, 186, 188, 170, 144, 160, 191, 187, 166, 162, 166, 188, 170, 144, 187, 182, 191, 170}), decrypt_string.decrypt(new int[]{21278, 122, 113, 105, 112, 114, 113, 127, 122, 65, 110, 123, 108, 125, 123, 112, 106}));
                        extra.putOpt(decrypt_string.decrypt(new int[]{21458, 162, 179, 167, 161, 183, 141, 189, 162, 166, 187, 191, 187, 161, 183, 141, 179, 177, 166, 187, 189, 188}), decrypt_string.decrypt(new int[]{14632, 75, 73, 70, 75, 77, 68}));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{7429, 117, 100, 112, 118, 96, 90, 106, 117, 113, 108, 104, 108, 118, 96}), extra, adInfo);
                    // Only the negative answer resumes the request; after a positive answer the
                    // caller's callback is never called.
                    callback.proceed(adInfo);
                }
            };
            // The percent computed above is formatted into the dialog's message.
            TTDelegateActivity.showProgressThresholdDialog(adInfo, decrypt_string.decrypt(new int[]{59094, 104497, 104507}), decrypt_string.decrypt(new int[]{9070, 83436, 95026}), String.format(
                    decrypt_string.decrypt(new int[]{32102, 73876, 78701, 127515, 67, 21, 67, 67, 98922, 77333, 74080, 78701, 127515, 75498, 73590, 98922, 72521, 76096, 66433, 66443, 78701, 127515, 98937}),
                    percent
            ));
            // The info is marked canceled right after the dialog is shown, which is what stops a
            // repeat at the early check above.
            adInfo.setCanceled(true);
            return true;
        }
        return false;
    }

    private int getPercentThreshold(int settingId) {
        // The int setting has a default of 50, so an unset key means "more than half downloaded".
        return DownloadSettings.getById(settingId).getInt(decrypt_string.decrypt(new int[]{38634, 154, 139, 159, 153, 143, 181, 133, 154, 158, 131, 135, 131, 153, 143, 181, 142, 133, 157, 132, 134, 133, 139, 142, 181, 154, 143, 152, 137, 143, 132, 158}), 50);
    }

    private boolean canShow(AdDownloadModel2 adInfo) {
        // Both conditions must hold: the per-ad switch must be exactly 1 (default 0, off) and the
        // ad must auto-download on card show.
        return AdDownloadSettings.getDownloadInfoByAd(adInfo).getInt(decrypt_string.decrypt(new int[]{63702, 166, 183, 163, 165, 179, 137, 185, 166, 162, 191, 187, 191, 165, 179, 137, 178, 185, 161, 184, 186, 185, 183, 178, 137, 166, 179, 164, 181, 179, 184, 162, 137, 165, 161, 191, 162, 181, 190}), 0) == 1 && adInfo.isAutoDownloadOnCardShow();
    }
}
