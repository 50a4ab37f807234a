/*
 * Shows a progress dialog for an existing download task whenever the per-ad switch allows it. It
 * accepts the caller's delete callback in addition to the resume callback. intercept finds the
 * DownloadInfo by task key or URL and computes the percent and whole megabytes. It compares the
 * percent against a threshold, but only to choose the dialog text; passing the checks always leads
 * to the dialog and a true result. The static pendingTask and pendingListener hold the handlers
 * that the dialog side reads. Each handler reports an event through reportEvent. The negative
 * handler resumes the request, and the delete handler forwards to the caller's delete callback.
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
import com.ss.android.downloadlib.addownload.p.DeleteCallback;
import com.ss.android.downloadlib.addownload.callback.DownloadCallback;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressTipHandler implements Interceptor2 {

    /**
     * A shared static slot: each intercept call that reaches this point replaces it, and each
     * answer handler clears it.
     */
    private static DownloadCallback pendingTask;
    /**
     * Written only through setPendingListener; intercept sets it only when a delete callback is
     * passed in.
     */
    private static DeleteCallback pendingListener;

    public static DownloadCallback getPendingTask() {
        return pendingTask;
    }

    public static DeleteCallback getPendingListener() {
        return pendingListener;
    }

    public static void setPendingListener(DeleteCallback pendingListener) {
        ProgressTipHandler.pendingListener = pendingListener;
    }

    @Override
    public boolean intercept(final AdDownloadInfo adInfo, int source, final com.ss.android.downloadlib.addownload.event.DownloadCallback callback, DeleteCallback deleteCallback) {
        if (adInfo == null) return false;
        if (!canShow(adInfo)) return false;

        DownloadInfo downloadInfo = null;
        if (!TextUtils.isEmpty(adInfo.getTaskKey())) {
            downloadInfo = AdDownloadFacade.getInstance(DownloadGlobals.getContext()).findDownloadInfoByName(adInfo.getTaskKey(), null, true);
        } else {
            downloadInfo = AdDownloadFacade.getInstance(DownloadGlobals.getContext()).findDownloadInfo(adInfo.getDownloadUrl());
        }
        if (downloadInfo == null) return false;
        // Despite the names, totalBytes holds the current byte count and maxBytes holds the full
        // size.
        long totalBytes = downloadInfo.getCurBytes();
        long maxBytes = downloadInfo.getTotalBytes();
        // Unlike the other handlers, zero progress is allowed here; only a negative count or an
        // unknown full size is rejected.
        if (totalBytes < 0 || maxBytes <= 0) return false;
        // The arithmetic is done in long before the cast. For example, 20,000,000 of 80,000,000
        // bytes gives 25 before adjustProgressInt.
        int percent = DownloadBytesUtils.adjustProgressInt(downloadInfo.getId(), (int) ((totalBytes * 100) / maxBytes));
        // Integer division truncates, so 5,500,000 bytes becomes 5 MB, and anything under
        // 1,048,576 bytes becomes 0.
        int totalMB = (int) (totalBytes / (1024 * 1024));

        // The comparison is strict (default threshold 50) and only picks which message is built
        // below.
        boolean progressEnough = percent > getPercentThreshold(adInfo.getDownloadId());
        pendingTask = new DownloadCallback() {
            @Override
            public void onPositive() {
                pendingTask = null;
                reportEvent(percent, totalMB, totalMB, adInfo, decrypt_string.decrypt(new int[]{16952, 92, 87, 79, 86, 84, 87, 89, 92, 103, 72, 93, 74, 91, 93, 86, 76, 103, 91, 89, 86, 91, 93, 84}), decrypt_string.decrypt(new int[]{36257, 194, 206, 207, 199, 200, 211, 204}));
            }

            @Override
            public void onNegative() {
                pendingTask = null;
                reportEvent(percent, totalMB, totalMB, adInfo, decrypt_string.decrypt(new int[]{33836, 72, 67, 91, 66, 64, 67, 77, 72, 115, 92, 73, 94, 79, 73, 66, 88, 115, 79, 77, 66, 79, 73, 64}), decrypt_string.decrypt(new int[]{42242, 97, 99, 108, 97, 103, 110}));
                // Only the negative answer resumes the request.
                callback.proceed(adInfo);
            }
        };

        // The current size shown is first passed through adjustBytes with the ad's download id and
        // the full size, then formatted.
        String totalMBStr = AdEventUtils.formatSize(DownloadBytesUtils.adjustBytes(adInfo.getDownloadId(), totalBytes, maxBytes));
        // Above the threshold the message carries the current size and the remaining size (full
        // size minus current). Otherwise it carries only the current size.
        String contentText = progressEnough ? String.format(
                decrypt_string.decrypt(new int[]{45451, 80494, 130928, 123690, 126073, 130944, 81654, 174, 248, 85639, 130894, 75403, 174, 248, 123640, 123492, 130944, 81654, 125447, 119707, 85639, 120740, 124333, 118636, 118630, 85652}),
                totalMBStr, AdEventUtils.formatSize(maxBytes - totalBytes)
        ) : String.format(
                decrypt_string.decrypt(new int[]{58671, 93898, 109524, 112526, 112861, 109348, 92754, 10, 92, 72227, 112220, 112937, 109348, 92754, 114339, 100159, 72227, 99072, 110857, 105416, 105410, 109348, 92754, 72240}),
                totalMBStr
        );

        // Without a caller delete callback, this call installs no listener.
        if (deleteCallback != null) {
            setPendingListener(new DeleteCallback() {
                @Override
                public void delete() {
                    pendingTask = null;
                    reportEvent(percent, totalMB, totalMB, adInfo, decrypt_string.decrypt(new int[]{17474, 38, 45, 53, 44, 46, 45, 35, 38, 29, 50, 39, 48, 33, 39, 44, 54, 29, 33, 35, 44, 33, 39, 46}), decrypt_string.decrypt(new int[]{11744, 132, 133, 140, 133, 148, 133}));
                    // The delete is forwarded only after the event has been reported.
                    deleteCallback.delete();
                }
            });
        }

        TTDelegateActivity.showProgressTipDialog(adInfo, decrypt_string.decrypt(new int[]{45941, 118162, 118168}), decrypt_string.decrypt(new int[]{45282, 120416, 123070}), decrypt_string.decrypt(new int[]{2143, 88703, 106043}), contentText);
        // Reaching this point always means the request is intercepted.
        return true;
    }

    private int getPercentThreshold(int settingId) {
        // The int setting has a default of 50 when unset.
        return DownloadSettings.getById(settingId).getInt(decrypt_string.decrypt(new int[]{20237, 110, 108, 99, 110, 104, 97, 82, 125, 108, 120, 126, 104, 82, 98, 125, 121, 100, 96, 100, 126, 104, 82, 105, 98, 122, 99, 97, 98, 108, 105, 82, 125, 104, 127, 110, 104, 99, 121, 82, 123, 108, 97, 120, 104}), 50);
    }

    private boolean canShow(AdDownloadModel2 adInfo) {
        // The per-ad switch must be exactly 1 (default 0), and the ad must auto-download on card
        // show.
        return AdDownloadSettings.getDownloadInfoByAd(adInfo).getInt(decrypt_string.decrypt(new int[]{41072, 19, 17, 30, 19, 21, 28, 47, 0, 17, 5, 3, 21, 47, 31, 0, 4, 25, 29, 25, 3, 21, 47, 20, 31, 7, 30, 28, 31, 17, 20, 47, 0, 21, 2, 19, 21, 30, 4, 47, 2, 21, 4, 17, 25, 30, 47, 3, 7, 25, 4, 19, 24}), 0) == 1 && adInfo.isAutoDownloadOnCardShow();
    }

    /**
     * Packs the answer type, popup mode, percent and the two size values into one extra object and
     * sends a single event. A failed put is only logged, and the event is still sent.
     */
    private void reportEvent(int percent, int sizeBytes, int totalBytes, AdDownloadInfo adInfo, String type, String popupMode) {
        JSONObject extra = new JSONObject();

        try {
            extra.putOpt(decrypt_string.decrypt(new int[]{60320, 208, 193, 213, 211, 197, 255, 207, 208, 212, 201, 205, 201, 211, 197, 255, 212, 217, 208, 197}), type);
            extra.putOpt(decrypt_string.decrypt(new int[]{7394, 146, 131, 151, 145, 135, 189, 141, 146, 150, 139, 143, 139, 145, 135, 189, 131, 129, 150, 139, 141, 140}), popupMode);
            extra.putOpt(decrypt_string.decrypt(new int[]{8097, 197, 206, 214, 207, 205, 206, 192, 197, 254, 209, 196, 211, 194, 196, 207, 213}), percent);
            extra.putOpt(decrypt_string.decrypt(new int[]{7056, 244, 255, 231, 254, 252, 255, 241, 244, 207, 243, 229, 226, 226, 245, 254, 228, 207, 242, 233, 228, 245, 227}), sizeBytes);
            extra.putOpt(decrypt_string.decrypt(new int[]{47238, 226, 233, 241, 232, 234, 233, 231, 226, 217, 242, 233, 242, 231, 234, 217, 228, 255, 242, 227, 245}), totalBytes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{52680, 184, 169, 189, 187, 173, 151, 171, 169, 166, 171, 173, 164, 151, 167, 184, 188, 161, 165, 161, 187, 173}), extra, adInfo);
    }
}
