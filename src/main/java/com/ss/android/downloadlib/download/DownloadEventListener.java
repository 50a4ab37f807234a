/*
 * Turns download-library callbacks into analytics events and reminder scheduling for ad downloads.
 * Reserve-state changes go through recordDownloadEvent, which matches the DownloadInfo to a cached
 * AdDownloadInfo. It updates the model's progress field as a marker, saves the model and sends a
 * named event with download details. A disconnect triggers checkDownloadsPeriodically, which walks
 * every cached ad model and asks DownloadActionScheduler for the first, second or third reminder.
 * Counters stored in each download's DB JSON data cap how often each reminder is scheduled.
 */
package com.ss.android.downloadlib.download;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.ThreadPoolManager;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.DownloadAdStore;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.downloader.depend.DownloadStatusListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.List;

import org.json.JSONObject;

public class DownloadEventListener implements com.ss.android.socialbase.appdownloader.depend.DownloadEventListener
    , DownloadStatusListener {
    @Override
    public void onConnected() {

    }

    @Override
    public void onReserveStateChanged(DownloadInfo downloadInfo, boolean isUserOperation) {
        if (downloadInfo == null) {
            return;
        }
        // Reports the real status rather than the plain status, and passes the user-operation flag
        // through as isReOperation.
        recordDownloadEvent(downloadInfo, downloadInfo.getRealStatus(), isUserOperation);
    }

    @Override
    public void onReserveDownloads(List<DownloadInfo> list) {

    }


    /**
     * The progress field acts as a marker. A user operation stores the failed resume count and
     * always records an event. A non-user change records only once: the first call sets -1, and
     * later calls see -1 and return before saving or sending. For example, two non-user changes in
     * a row produce a single event.
     */
    public void recordDownloadEvent(DownloadInfo info, int status, boolean isReOperation) {
        // The cache is preloaded before the lookup; a download with no matching ad model is
        // ignored.
        DownloadModelCache.getInstance().preload();
        AdDownloadInfo adDownloadInfo = DownloadModelCache.getInstance().findByDownloadInfo(info);
        if (adDownloadInfo == null) {
            return;
        }

        // Any failure, including a JSONException from put, is caught and printed, so the callback
        // never throws; the model may already be saved when this happens.
        try {

            if (isReOperation) {
                adDownloadInfo.setProgress(info.getFailedResumeCount());
            } else {
                if (adDownloadInfo.getProgress() == -1) {
                    return;
                }
                adDownloadInfo.setProgress(-1);
            }
            // The model is saved before the event is built, so the progress marker persists even
            // if building or sending the event fails.
            DownloadAdStore.getInstance().save(adDownloadInfo);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{36355, 103, 108, 116, 109, 111, 108, 98, 103, 92, 106, 103}), info.getId());
            jsonObject.put(decrypt_string.decrypt(new int[]{22934, 248, 247, 251, 243}), info.getName());
            jsonObject.put(decrypt_string.decrypt(new int[]{62396, 201, 206, 208}), info.getUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{18162, 150, 157, 133, 156, 158, 157, 147, 150, 173, 134, 155, 159, 151}), info.getDownloadTime());
            jsonObject.put(decrypt_string.decrypt(new int[]{40458, 110, 101, 125, 100, 102, 101, 107, 110, 85, 121, 126, 107, 126, 127, 121}), status);
            jsonObject.put(decrypt_string.decrypt(new int[]{10426, 217, 207, 200, 229, 216, 195, 206, 223, 201}), info.getCurBytes());
            jsonObject.put(decrypt_string.decrypt(new int[]{14225, 229, 254, 229, 240, 253, 206, 243, 232, 229, 244, 226}), info.getTotalBytes());
            jsonObject.put(decrypt_string.decrypt(new int[]{8769, 46, 47, 45, 56, 30, 54, 40, 39, 40}), info.isOnlyWifi() ? 1 : 0);
            jsonObject.put(decrypt_string.decrypt(new int[]{59008, 227, 232, 245, 238, 235, 223, 227, 239, 245, 238, 244}), info.getChunkCount());
            // Encodes the operation kind as 1 for a user operation and 2 otherwise.
            jsonObject.put(decrypt_string.decrypt(new int[]{35707, 23, 26, 14, 21, 24, 19, 36, 9, 30, 8, 14, 22, 30, 31}), isReOperation ? 1 : 2);
            jsonObject.put(decrypt_string.decrypt(new int[]{43145, 239, 232, 224, 229, 236, 237, 214, 251, 236, 250, 252, 228, 236, 214, 234, 230, 252, 231, 253}), info.getFailedResumeCount());
            DownloadEventSender.getInstance().sendNamedEventWithExtra(decrypt_string.decrypt(
                    new int[]{61949, 152, 144, 159, 152, 153, 152, 153, 162, 156, 153}), decrypt_string
                            .decrypt(new int[]{34850, 70, 77, 85, 76, 78, 77, 67, 70, 125, 87, 76, 65, 77
                                    , 79, 82, 78, 71, 86, 71, 70}), jsonObject, adDownloadInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {
        // Each disconnect schedules one check; the check does not repeat on its own.
        checkDownloadsPeriodically();
    }

    /**
     * Runs once, 5000 ms after the call, on the thread pool; it repeats only as often as it is
     * called.
     */
    public void checkDownloadsPeriodically() {
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                DownloadModelCache.getInstance().preload();
                for (AdDownloadInfo adDownloadInfo : DownloadModelCache.getInstance().getAdModels().values()) {
                    int id = adDownloadInfo.getDownloadId();
                    // An id of 0 has no download to look up, so the model is skipped.
                    if (id == 0) continue;

                    DownloadSettings settings = DownloadSettings.getById(id);

                    // Same enable gate that DownloadActionScheduler applies before scheduling.
                    if (settings.getInt(decrypt_string.decrypt(new int[]{38496, 14, 15, 20, 9, 6, 9, 3, 1, 20, 9, 15, 14, 63, 15, 16, 20, 63, 82})) != 1) continue;
                    Downloader downloader = Downloader.getInstance(DownloadGlobals.getContext());
                    DownloadInfo downloadInfo = downloader.getDownloadInfo(id);
                    if (downloadInfo == null) continue;
                    // The branch order sets priority. An installed app that has not been opened
                    // gets the third action. An installed and opened app falls through to the
                    // status checks below.
                    if (AdEventUtils.isInstalled(adDownloadInfo) && !AdEventUtils.isAppOpened(adDownloadInfo.getPackageName())) {
                        String key = decrypt_string.decrypt(new int[]{26281, 219, 204, 218, 221, 200, 219, 221, 246, 199, 198, 221, 192, 207, 208, 246, 198, 217, 204, 199, 246, 200, 217, 217, 246, 202, 198, 220, 199, 221});
                        // The counter is read from the download's DB JSON, and the limit comes
                        // from settings with default 1, so each reminder is scheduled once by
                        // default. With count 0 and limit 1 the action is scheduled and "1" is
                        // stored; on the next pass 1 < 1 fails.
                        int sendThirdActionCount = AdEventUtils.getDbInt(downloadInfo, key);
                        if (sendThirdActionCount < settings.getInt(decrypt_string.decrypt(new int[]{4227, 237, 236, 247, 234, 220, 236, 243, 230, 237, 220, 241, 230, 240, 247, 226, 241, 247, 220, 247, 234, 238, 230, 240}), 1)) {
                            DownloadActionScheduler.getInstance().scheduleThirdAction(adDownloadInfo);
                            sendThirdActionCount++;
                            // The count is stored right after scheduling, before the delayed task
                            // runs, so it rises even if that task later records a skip code.
                            downloadInfo.safePutToDBJsonData(key, String.valueOf(sendThirdActionCount));
                        }
                    } else if (downloadInfo.getRealStatus() == -2) {
                        String key = decrypt_string.decrypt(new int[]{51658, 184, 175, 185, 190, 171, 184, 190, 149, 164, 165, 190, 163, 172, 179, 149, 169, 165, 164, 190, 163, 164, 191, 175, 149, 169, 165, 191, 164, 190});
                        int sendFirstActionCount = AdEventUtils.getDbInt(downloadInfo, key);
                        if (sendFirstActionCount < settings.getInt(decrypt_string.decrypt(new int[]{55347, 93, 92, 71, 90, 108, 80, 92, 93, 71, 90, 93, 70, 86, 108, 65, 86, 64, 71, 82, 65, 71, 108, 71, 90, 94, 86, 64}), 1)) {
                            DownloadActionScheduler.getInstance().scheduleAction(adDownloadInfo);
                            sendFirstActionCount++;
                            downloadInfo.safePutToDBJsonData(key, String.valueOf(sendFirstActionCount));
                        }
                    } else if (downloadInfo.getRealStatus() == -3) {
                        // Real status -3 leads to the second action only if the file passes the
                        // MD5 validity check and the app is still not installed.
                        if (DownloadUtils.isFileValid(downloadInfo, false, downloadInfo.getMd5()) && !AdEventUtils.isInstalled(adDownloadInfo)) {
                            String key = decrypt_string.decrypt(new int[]{47954, 32, 55, 33, 38, 51, 32, 38, 13, 60, 61, 38, 59, 52, 43, 13, 59, 60, 33, 38, 51, 62, 62, 13, 49, 61, 39, 60, 38});
                            int sendSecondActionCount = AdEventUtils.getDbInt(downloadInfo, key);
                            if (sendSecondActionCount < settings.getInt(decrypt_string.decrypt(new int[]{7201, 79, 78, 85, 72, 126, 72, 79, 82, 85, 64, 77, 77, 126, 83, 68, 82, 85, 64, 83, 85, 126, 85, 72, 76, 68, 82}), 1)) {
                                DownloadActionScheduler.getInstance().scheduleSecondAction(adDownloadInfo);
                                sendSecondActionCount++;
                                downloadInfo.safePutToDBJsonData(key, String.valueOf(sendSecondActionCount));
                            }
                        }
                    }
                }
            }
        }, 5000); // 延迟5秒
    }
}
