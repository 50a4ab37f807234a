/*
 * Shows a size confirmation dialog for a partly downloaded file, used as one link in
 * DownloadInterceptorChain. intercept runs only when a settings flag and the model's confirm flag
 * are both on, and only when the total size is known and within a configured limit. It then stores
 * a ConfirmCallback and, when given, a DeleteCallback in static fields for the dialog side to read
 * through getCallback and getListener. Every user choice clears the stored ConfirmCallback and
 * logs an event. Continue resumes through callback.proceed, and delete forwards to the
 * DeleteCallback that was passed in. Returning true tells the chain to stop.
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
import com.ss.android.downloadlib.addownload.callback.ConfirmCallback;
import com.ss.android.downloadlib.addownload.p.DeleteCallback;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class SizeConfirmInterceptor implements Interceptor2 {
    /**
     * Static and shared with the dialog side, so only one confirmation is pending at a time; each
     * successful intercept replaces the one before it.
     */
    private static ConfirmCallback confirmCallback;
    /**
     * setListener runs only when intercept gets a non-null DeleteCallback; otherwise this field
     * keeps whatever it held before.
     */
    private static DeleteCallback listener;

    public static ConfirmCallback getCallback() {
        return confirmCallback;
    }

    public static DeleteCallback getListener() {
        return listener;
    }

    public static void setListener(DeleteCallback listener) {
        SizeConfirmInterceptor.listener = listener;
    }

    @Override
    public boolean intercept(AdDownloadInfo adInfo, int delay, DownloadCallback callback, DeleteCallback deleteCallback) {
        if (adInfo == null) {
            return false;
        }
        // Both the settings flag and model.isConfirmEnabled must be on; otherwise the chain moves
        // to the next handler.
        if (!isSizeCheckEnabled(adInfo)) {
            return false;
        }
        DownloadInfo info;
        if (!TextUtils.isEmpty(adInfo.getTaskKey())) {
            info = AdDownloadFacade.getInstance(DownloadGlobals.getContext()).findDownloadInfoByName(adInfo.getTaskKey(), null, true);
        } else {
            info = AdDownloadFacade.getInstance(DownloadGlobals.getContext()).findDownloadInfo(adInfo.getDownloadUrl());
        }
        if (info == null) {
            return false;
        }
        // The current byte count comes from DownloadBytesUtils.adjustBytes, given the id, current
        // bytes and total bytes; a negative result makes intercept return false.
        long curBytes = DownloadBytesUtils.adjustBytes(info.getId(), info.getCurBytes(), info.getTotalBytes());
        long allBytes = info.getTotalBytes();
        // An unknown total (0 or less) or a total above the limit lets the download continue
        // without a dialog. For example, with the default limit of 100 MB, a 150 MB file returns
        // false.
        if (curBytes < 0 || allBytes <= 0 || allBytes > getMaxBytes(adInfo.getDownloadId())) {
            return false;
        }
        // Integer division rounds down, so 3,000,000 bytes gives 2 MB.
        final int dMb = (int) (curBytes / (1024 * 1024));

        // Both callbacks capture dMb and pass it as both the downloaded and the total MB to
        // logEvent.
        confirmCallback = new ConfirmCallback() {
            @Override
            public void onCancel() {
                confirmCallback = null;
                logEvent(dMb, dMb, adInfo, decrypt_string.decrypt(new int[]{23530, 139, 154, 129, 181, 153, 131, 144, 143, 181, 137, 139, 132, 137, 143, 134}), decrypt_string.decrypt(new int[]{3314, 145, 157, 156, 148, 155, 128, 159}));
            }

            @Override
            public void onContinue() {
                confirmCallback = null;
                logEvent(dMb, dMb, adInfo, decrypt_string.decrypt(new int[]{52797, 92, 77, 86, 98, 78, 84, 71, 88, 98, 94, 92, 83, 94, 88, 81}), decrypt_string.decrypt(new int[]{20963, 128, 130, 141, 128, 134, 143}));
                callback.proceed(adInfo);
            }
        };
        // The dialog text shows the remaining bytes, total minus current, formatted by
        // AdEventUtils.formatSize and put into the format string.
        String fmtString = AdEventUtils.formatSize(allBytes - curBytes);
        String mixText = String.format(decrypt_string.decrypt(new int[]{59390, 93211, 109045, 92291, 108805, 111967, 108859, 94462, 219, 141, 71922, 111757, 113656, 109045, 92291, 113778, 99822, 71922, 98769, 111576, 104729, 104723, 109045, 92291, 71905}), fmtString);
        // The wrapper logs the delete choice and clears the pending ConfirmCallback before
        // forwarding to the caller's DeleteCallback.
        if (deleteCallback != null) {
            setListener(new DeleteCallback() {
                @Override
                public void delete() {
                    confirmCallback = null;
                    logEvent(dMb, dMb, adInfo, decrypt_string.decrypt(new int[]{63431, 166, 183, 172, 152, 180, 174, 189, 162, 152, 164, 166, 169, 164, 162, 171}), decrypt_string.decrypt(new int[]{46597, 97, 96, 105, 96, 113, 96}));
                    deleteCallback.delete();
                }
            });
        }

        // Returning true means proceed is not called here; only onContinue resumes the download.
        TTDelegateActivity.showSizeConfirmDialog(adInfo, decrypt_string.decrypt(new int[]{29131, 69420, 69414}), decrypt_string.decrypt(new int[]{8909, 83023, 94865}), decrypt_string.decrypt(new int[]{2888, 88424, 105772}), mixText);
        return true;
    }

    // The setting is in MB, the result in bytes.
    private int getMaxBytes(int id) {
        // With the default of 100 this gives 104,857,600. The multiplication is done in int, so a
        // setting of 2048 or more wraps past Integer.MAX_VALUE.
        return DownloadSettings.getById(id).getInt(decrypt_string.decrypt(new int[]{44780, 143, 141, 130, 143, 137, 128, 179, 156, 141, 153, 159, 137, 179, 131, 156, 152, 133, 129, 133, 159, 137, 179, 141, 156, 135, 179, 159, 133, 150, 137}), 100) * 1024 * 1024;
    }

    private boolean isSizeCheckEnabled(AdDownloadModel2 model) {
        // The settings value must be exactly 1 (default 0), and the model must also allow
        // confirmation.
        return AdDownloadSettings.getDownloadInfoByAd(model).getInt(decrypt_string.decrypt(new int[]{48835, 160, 162, 173, 160, 166, 175, 156, 179, 162, 182, 176, 166, 156, 172, 179, 183, 170, 174, 170, 176, 166, 156, 162, 179, 168, 156, 177, 166, 183, 162, 170, 173, 156, 176, 180, 170, 183, 160, 171}), 0) == 1
                && model.isConfirmEnabled();
    }

    /**
     * Both callers pass the same value for downloadMb and allMb.
     */
    private void logEvent(int downloadMb, int allMb, AdDownloadInfo adInfo, String action, String label) {
        JSONObject data = new JSONObject();
        // putOpt leaves out an entry when its value is null, so a null action or label is simply
        // missing from the event data.
        try {
            data.putOpt(decrypt_string.decrypt(new int[]{37757, 13, 28, 8, 14, 24, 34, 18, 13, 9, 20, 16, 20, 14, 24, 34, 9, 4, 13, 24}), action);
            data.putOpt(decrypt_string.decrypt(new int[]{34139, 43, 58, 46, 40, 62, 4, 52, 43, 47, 50, 54, 50, 40, 62, 4, 58, 56, 47, 50, 52, 53}), label);
            data.putOpt(decrypt_string.decrypt(new int[]{29924, 128, 139, 147, 138, 136, 139, 133, 128, 187, 135, 145, 150, 150, 129, 138, 144, 187, 134, 157, 144, 129, 151}), downloadMb);
            data.putOpt(decrypt_string.decrypt(new int[]{50938, 158, 149, 141, 148, 150, 149, 155, 158, 165, 142, 149, 142, 155, 150, 165, 152, 131, 142, 159, 137}), allMb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is sent with adInfo attached, so the ad's own fields go along with this extra
        // data.
        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{4004, 212, 197, 209, 215, 193, 251, 199, 197, 202, 199, 193, 200, 251, 203, 212, 208, 205, 201, 205, 215, 193}), data, adInfo);
    }

}
