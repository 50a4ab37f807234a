/*
 * Stops a download request when too little time has passed since the ad's download info was last
 * updated. intercept reads two per-download settings, an on switch and an interval. It compares
 * the current time minus getLastUpdateTime against the interval. On a hit it sends one event with
 * a fixed extra field and returns true. Otherwise it returns false. No state is kept between
 * calls.
 */
package com.ss.android.downloadlib.addownload.event;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上一次下载到本次下载之间的提示条件拦截器
 */
public class IntervalTipHandler implements PreInterceptor {

    /**
     * The callback is not used here, so a true result only reports the event and leaves resuming
     * the request to other code.
     */
    @Override
    public boolean intercept(AdDownloadInfo adInfo, int source, DownloadCallback callback) {
        if (adInfo == null) return false;
        // When the switch is off this handler never intercepts, whatever the timing.
        if (!isEnabled(adInfo.getDownloadId())) return false;
        long lastDownloadTs = adInfo.getLastUpdateTime();
        // The difference is compared to the setting with no unit conversion, and equality counts
        // as a hit. With the default 300, a gap of 250 or 300 intercepts and a gap of 301 does
        // not.
        if (System.currentTimeMillis() - lastDownloadTs <= getInterval(adInfo.getDownloadId())) {
            JSONObject extra = new JSONObject();
            try {
                extra.putOpt(decrypt_string.decrypt(new int[]{59221, 37, 52, 32, 38, 48, 10, 58, 37, 33, 60, 56, 60, 38, 48, 10, 33, 44, 37, 48}), decrypt_string.decrypt(new int[]{44498, 191, 187, 161, 166, 179, 185, 183, 141, 177, 190, 187, 177, 185}));
            } catch (JSONException e) {
                // A failed put is only logged, and the event below is still sent.
                e.printStackTrace();
            }
            DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{62820, 20, 5, 17, 23, 1, 59, 11, 20, 16, 13, 9, 13, 23, 1}), extra, adInfo);
            return true;
        }
        return false;
    }

    private long getInterval(int settingId) {
        // The int setting, default 300, is widened to long for the comparison above.
        return DownloadSettings.getById(settingId).getInt(decrypt_string.decrypt(new int[]{12603, 75, 90, 78, 72, 94, 100, 84, 75, 79, 82, 86, 82, 72, 94, 100, 86, 82, 72, 79, 90, 80, 94, 100, 88, 87, 82, 88, 80, 100, 82, 85, 79, 94, 73, 77, 90, 87}), 300);
    }

    /**
     * 功能总开关
     */
    private boolean isEnabled(int settingId) {
        // Only an exact value of 1 enables the check, so an unset key (default 0) leaves it off.
        return DownloadSettings.getById(settingId).getInt(decrypt_string.decrypt(new int[]{48117, 133, 148, 128, 134, 144, 170, 154, 133, 129, 156, 152, 156, 134, 144, 170, 152, 156, 134, 129, 148, 158, 144, 170, 150, 153, 156, 150, 158, 170, 156, 155, 129, 144, 135, 131, 148, 153, 170, 134, 130, 156, 129, 150, 157}), 0) == 1;
    }
}
