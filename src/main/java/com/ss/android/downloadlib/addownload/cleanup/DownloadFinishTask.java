/*
 * Runs once a download linked to an ad record needs room: it estimates the bytes still to write,
 * measures free space, runs cleanup, and measures again. If enough space was freed it tags and
 * saves the record, reports the bytes freed and restarts the download. Otherwise it hands the need
 * to the click handler when one exists, or reports a failure event when none does.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.DownloadAdStore;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadFinishTask implements Runnable {

    private DownloadInfo downloadInfo;

    public DownloadFinishTask(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }


    @Override
    public void run() {
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo model = DownloadModelCache.getInstance().findByDownloadInfo(downloadInfo);
        if (model == null) {
            return;
        }
        DownloadEventSender.getInstance().sendLabelModelEvent(decrypt_string.decrypt(new int[]{53491, 144, 159, 150, 146, 157, 128, 131, 146, 144, 150, 172, 135, 146, 128, 152}), model);
        // Expected final size is total bytes times (1 + a per-download factor); e.g. factor 0.5,
        // total 100 MB gives 150 MB, and with 40 MB already written curIncLen is 110 MB.
        double curRatio = AdDownloadSettings.getDoubleSetting(downloadInfo.getId()) + 1.0;
        long afterDownloadLen = Double.valueOf(downloadInfo.getTotalBytes() * curRatio).longValue();
        long curIncLen = afterDownloadLen - downloadInfo.getCurBytes();
        // Free space before cleanup, kept so the amount freed can be reported later.
        long before = AdEventUtils.getAvailableSpace(0);
        if (DownloadGlobals.getClickHandler() != null) {
            // The click handler's hook runs before any file is removed.
            DownloadGlobals.getClickHandler().beforeCleanup();
        }
        FileCleaner.cleanExpiredDownloads();
        FileCleaner.cleanSuccessfulDownloads();

        // The external cache is cleared only when this per-download setting is on.
        if (AdDownloadSettings.isSettingOne(model.getDownloadId())) {
            FileCleaner.clearExternalCache(DownloadGlobals.getContext());
        }

        long after = AdEventUtils.getAvailableSpace(0);
        // Compares free space after cleanup with the bytes still needed; e.g. 200 MB free against
        // 110 MB needed takes the restart path.
        boolean even = after >= curIncLen;
        if (even) {
            model.setEventTag(decrypt_string.decrypt(new int[]{33473, 240}));
            DownloadAdStore.getInstance().save(model);
            JSONObject jsonObject = new JSONObject();
            try {
                // Reports after minus before, which can be negative if other writes used space
                // during cleanup.
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{18792, 25, 29, 1, 28, 13, 55, 11, 4, 13, 9, 6, 55, 27, 1, 18, 13}), after - before);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{11494, 133, 138, 131, 135, 136, 149, 150, 135, 133, 131, 185, 130, 137, 145, 136, 138, 137, 135, 130, 185, 135, 128, 146, 131, 148, 185, 151, 147, 143, 146, 131, 185, 133, 138, 131, 135, 136}), jsonObject, model);
            Downloader.getInstance(DownloadGlobals.getContext()).restart(downloadInfo.getId());
        } else {
            if (DownloadGlobals.getClickHandler() != null) {
                // The record is hidden and an empty callback is registered under its URL,
                // replacing any earlier one for that URL.
                model.setVisible(false);
                DownloadCache.getInstance().putCallback(model.getDownloadUrl(), new CleanupCallback() {
                });
                // Passes the bytes still needed, not the deficit; only a true result marks the
                // record installed.
                boolean handled = DownloadGlobals.getClickHandler().handleInsufficientSpace(downloadInfo.getId(), downloadInfo.getUrl(), true, curIncLen);
                if (handled) {
                    model.setInstalled(true);
                }

            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Without a click handler, a failure event with the fixed value 3 is sent
                    // instead.
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{23146, 25, 2, 5, 29, 53, 14, 3, 11, 6, 5, 13, 53, 24, 15, 25, 31, 6, 30}), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{20290, 33, 46, 39, 35, 44, 49, 50, 35, 33, 39, 29, 53, 43, 44, 38, 45, 53, 29, 49, 42, 45, 53}), jsonObject, model);
            }
        }
    }
}
