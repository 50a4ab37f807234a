/*
 * Sends one duration event for an ad download when that download's settings enable it and the
 * measured span exceeds a configured threshold. reportDownloadDuration reads two integer settings
 * by download id, computes end minus start, and hands a JSON payload with the duration, the end
 * time and a constant flag to DownloadEventSender together with the ad info. The instance is
 * created lazily with double-checked locking.
 */
package com.ss.android.downloadlib.addownload.matching;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按下载设置上报时长事件
 */
public class DurationReporter {

    private static volatile DurationReporter instance = null;

    private DurationReporter() {
    }

    /**
     * The volatile field, checked before and after taking the lock, ensures that only one instance
     * is built and that other threads see it fully constructed.
     */
    public static DurationReporter getInstance() {
        if (instance == null) {
            synchronized (PackageMatcher.class) {
                if (instance == null) {
                    instance = new DurationReporter();
                }
            }
        }
        return instance;
    }

    public void reportDownloadDuration(final int startTime, final int endTime, AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        DownloadSettings repDurationSettings = DownloadSettings.getById(adInfo.getDownloadId());
        // The switch defaults to 0, so reporting stays off unless the download's settings set it
        // to a nonzero value.
        int enable = repDurationSettings.getInt(decrypt_string.decrypt(new int[]{30373, 215, 192, 213, 202, 215, 209, 250, 196, 213, 204, 250, 205, 204, 207, 196, 198, 206}), 0);
        if (enable == 0) {
            return;
        }

        // Example: start 1000 and end 1800 give 800, which exceeds the default threshold of 500,
        // so an event is sent. A start of 0 or less, or a span of 500 or less, sends nothing.
        int duration = endTime - startTime;
        if (startTime <= 0 || duration <= repDurationSettings.getInt(decrypt_string.decrypt(new int[]{27508, 23, 28, 17, 23, 31, 43, 21, 4, 29, 43, 28, 29, 30, 21, 23, 31, 43, 2, 17, 6, 7, 29, 27, 26, 43, 23, 27, 16, 17, 43, 16, 29, 18, 18}), 500)) {
            return;
        }
        JSONObject eventObj = new JSONObject();
        try {
            eventObj.put(decrypt_string.decrypt(new int[]{36278, 192, 211, 196, 197, 223, 217, 216, 233, 213, 217, 210, 211, 233, 210, 223, 208, 208}), duration);
            eventObj.put(decrypt_string.decrypt(new int[]{10834, 59, 60, 33, 38, 51, 62, 62, 55, 54, 13, 36, 55, 32, 33, 59, 61, 60, 13, 49, 61, 54, 55}), endTime);
            eventObj.put(decrypt_string.decrypt(new int[]{52832, 8, 9, 10, 1, 3, 11, 63, 20, 25, 16, 5}), 1);
        } catch (JSONException e) {
            // A failed put is only printed; the event is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{26613, 148, 133, 156, 170, 157, 156, 159, 148, 150, 158}), eventObj, adInfo);
    }
}
