/*
 * Downloads an ad's video into a cache folder picked by its cache type and reports each outcome
 * through a callback and a stat event. preload records a start time, then either fails at once on
 * an empty URL or enqueues an asynchronous download. Every path that records a start time ends in
 * reportResult, which removes that time and turns it into a duration. Tracking-enabled models skip
 * all of this and get no callback.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.FileDownloader;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReportHelper;
import com.bytedance.sdk.openadsdk.utils.CacheManager2;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads ad videos into the local file cache and reports the outcome.
 */
public class VideoPreloader {

    /**
     * Shared by concurrent preloads and by download callbacks on other threads, so it is
     * synchronized. Entries are keyed by model identity or equality and removed when the result is
     * reported.
     */
    private static final Map<AdModel, Long> startTimes = Collections.synchronizedMap(new HashMap<>());

    /**
     * Preload video
     * @param adType selects the reported event name
     * @param adModel AdModel
     * @param callback Callback
     */
    public static void preload(boolean adType, AdModel adModel, PreloadCallback<Object> callback) {
        // Returns without a callback or event.
        if (VideoReportHelper.isTrackingEnabled(adModel)) {
            return;
        }
        // Recorded before the URL check, so even the immediate failure reports a measured
        // duration.
        startTimes.put(adModel, SystemClock.elapsedRealtime());

        if (TextUtils.isEmpty(AdVideoInfo.getVideoUrl(adModel))) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            // The code -1 marks a missing URL.
            reportResult(adType, false, adModel, -1, decrypt_string.decrypt(new int[]{61494, 22, 91, 83, 66, 87, 22, 11, 11, 22, 88, 67, 90, 90, 22, 89, 68, 22, 91, 83, 66, 87, 24, 81, 83, 66, 96, 95, 82, 83, 89, 30, 31, 22, 11, 11, 22, 88, 67, 90, 90, 22}));
            return;
        }

        String url = AdVideoInfo.getVideoUrl(adModel);
        // The folder comes from the model's cache type and the file name from its local path.
        File cacheFile = getCacheFile(AdVideoInfo.getLocalPath(adModel), adModel.getCacheType());

        FileDownloader downloader = ServiceProvider.getInstance().getNetwork()
                .newUploader();
        downloader.setUrl(url);
        // The download writes straight to the cache file location.
        downloader.setPaths(cacheFile.getParent(), cacheFile.getName());
        downloader.enqueue(new RequestCallback() {
            @Override
            public void onResponse(BaseRequest request, NetResponse response) {
                // Success needs a successful response and an existing downloaded file. Otherwise
                // the outcome is failure, carrying the response code and message.
                if (response.isSuccessful() && response.getFile() != null
                        && response.getFile().exists()) {
                    if (callback != null) {
                        callback.onResult(true, null);
                    }
                    Logger2.e(decrypt_string.decrypt(new int[]{62001, 124, 84, 69, 80, 99, 84, 66, 94, 68, 67, 82, 84, 114, 80, 82, 89, 84, 124, 80, 95, 80, 86, 84, 67}), decrypt_string.decrypt(new int[]{24305, 158, 159, 163, 148, 130, 129, 158, 159, 130, 148, 203, 209, 163, 148, 134, 144, 131, 149, 183, 132, 157, 157, 167, 152, 149, 148, 158, 209, 129, 131, 148, 157, 158, 144, 149, 209, 130, 132, 146, 146, 148, 130, 130, 209}));
                    reportResult(adType, true, adModel
                            , response.getCode(), response.getMessage());
                } else {
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                    Logger2.e(decrypt_string.decrypt(new int[]{62001, 124, 84, 69, 80, 99, 84, 66, 94, 68, 67, 82, 84, 114, 80, 82, 89, 84, 124, 80, 95, 80, 86, 84, 67})
                            , decrypt_string.decrypt(new int[]{46951, 8, 9, 53, 2, 20, 23, 8, 9, 20, 2, 93, 71, 53, 2, 16, 6, 21, 3, 33, 18, 11, 11, 49, 14, 3, 2, 8, 71, 23, 21, 2, 11, 8, 6, 3, 71, 1, 6, 14, 11, 71}));
                    reportResult(adType, false, adModel, response.getCode(), response.getMessage());
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
                Logger2.e(decrypt_string.decrypt(new int[]{14627, 110, 70, 87, 66, 113, 70, 80, 76, 86, 81, 64, 70, 96, 66, 64, 75, 70, 110, 66, 77, 66, 68, 70, 81})
                        , decrypt_string.decrypt(new int[]{51829, 26, 27, 51, 20, 28, 25, 0, 7, 16, 79, 85, 39, 16, 2, 20, 7, 17, 51, 0, 25, 25, 35, 28, 17, 16, 26, 85, 5, 7, 16, 25, 26, 20, 17, 85, 19, 20, 28, 25, 85}));
                // The code -2 marks a transport exception, with the exception's message.
                reportResult(adType, false, adModel, -2, e.getMessage());
            }
        });
    }

    private static void reportResult(boolean adType, boolean success, AdModel adModel
            , long code, String message) {
        // A missing start time gives a duration of 0 rather than failing.
        Long start = startTimes.remove(adModel);
        long duration = (start == null) ? 0 : SystemClock.elapsedRealtime() - start;
        String event = success ? decrypt_string.decrypt(new int[]{3119, 67, 64, 78, 75, 112, 89, 70, 75, 74, 64, 112, 92, 90, 76, 76, 74, 92, 92})
                : decrypt_string.decrypt(new int[]{39093, 217, 218, 212, 209, 234, 195, 220, 209, 208, 218, 234, 208, 199, 199, 218, 199});
        // The message is included only for failures.
        Map<String, Object> params = SdkUtils2.buildEventParams(success, adModel, duration, code, !success ? message : null);
        // adType picks between two event names, and success picks the event label.
        AdEventReporter2.sendStatEvent(adModel, adType ? decrypt_string.decrypt(new int[]{45353, 91, 76, 94, 72, 91, 77, 76, 77, 118, 95, 64, 77, 76, 70})
                : decrypt_string.decrypt(new int[]{20168, 174, 189, 164, 164, 187, 171, 186, 173, 173, 166, 151, 161, 166, 188, 173, 186, 187, 188, 161, 188, 161, 169, 164, 151, 169, 172}), event, params);
    }

    /**
     * Resolves the file inside the directory of the cache for that type.
     */
    private static File getCacheFile(String fileName, int type) {
        return new File(
                CacheManager2.getCacheByType(type).getCacheDir(),
                fileName);
    }

    /**
     * Every call shown here passes null data, so only the success flag carries information.
     */
    public interface PreloadCallback<T>{

        void onResult(boolean success, T data);
    }
}
