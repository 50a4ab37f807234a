/*
 * Assembles a JSON play report for a video ad, and keeps reports in a static cache so that later
 * playback callbacks can amend them. buildReport gathers the event-counter export, time, video,
 * cached-report, app and remote-config sections into one object. cacheReport stores a report under
 * its positive integer id. updateProgress and markFinished look that report up by the ad
 * material's id and write fields only when the report's stored key string contains the video's
 * resolved codec, so a report must be cached before they can change it. The cache is shared by all
 * instances and threads.
 */
package com.bytedance.sdk.openadsdk.core.bridge2;

import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.config3.AdMaterial;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.util.ActivityTracker;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.loader.VideoLoader;
import com.bytedance.sdk.openadsdk.q.report.EventCounter;
import com.common.decrypt_string;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class AdReportBuilder {
    /**
     * Static and shared by all instances. It is incremented before use, so the first request id
     * carries 1.
     */
    private static AtomicInteger requestSeq = new AtomicInteger();
    /**
     * Holds reports keyed by the decimal text of their id. No method here removes entries, so a
     * new report under the same id replaces the old one.
     */
    private static final ConcurrentHashMap<String, JSONObject> jsonCache = new ConcurrentHashMap<>();
    private JSONObject failureValues;
    /**
     * Per instance. It is written by the remote-state listener in requestRemoteConfig and returned
     * from that method.
     */
    private JSONObject remoteValues;

    public JSONObject buildReport(VideoParams videoParams) {
        return buildReportJson(videoParams);
    }

    /**
     * Writes the current position and update time into the cached report of the ad's material. A
     * null model, params or material, an empty id, no cached report, or a key string lacking the
     * resolved codec each return without change. The check is a substring test, so the codec
     * matches anywhere in the stored string.
     */
    public static void updateProgress(int currentPosition, long updateTime, AdModel adModel, VideoParams videoParams) {
        if (adModel == null || videoParams == null) {
            return;
        }
        AdMaterial material = adModel.getMaterial();
        if (material == null) {
            return;
        }
        String cacheKey = material.getId();
        try {
            JSONObject report = getCached(cacheKey);
            if (report == null) {
                return;
            }
            String requestData = videoParams.getResolvedCodec();
            String keyVideoKeys = decrypt_string.decrypt(new int[]{20876, 248, 254, 237, 239, 233, 211, 229, 232});
            String videoKeys = report.optString(keyVideoKeys);
            // Only update reports that belong to this video
            if (TextUtils.isEmpty(videoKeys) || !videoKeys.contains(requestData)) {
                return;
            }
            Logger2.logMessage(decrypt_string.decrypt(new int[]{14575, 159, 134, 155, 176, 159, 131, 142, 150}), currentPosition + decrypt_string.decrypt(new int[]{50637, 237}) + updateTime);
            report.put(decrypt_string.decrypt(new int[]{52628, 228, 248, 245, 237, 203, 224, 237, 228, 241}), currentPosition);
            report.put(decrypt_string.decrypt(new int[]{37004, 239, 237, 239, 228, 233, 211, 255, 229, 246, 233}), updateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same lookup and codec check as updateProgress, then records the finish time and
     * sets a completion flag to 1. A report that was never cached stays unmarked.
     */
    public static void markFinished(long updateTime, AdModel adModel, VideoParams videoParams) {
        if (adModel == null || videoParams == null) {
            return;
        }
        AdMaterial material = adModel.getMaterial();
        if (material == null) {
            return;
        }
        String cacheKey = material.getId();
        try {
            JSONObject report = getCached(cacheKey);
            if (report == null) {
                return;
            }
            String keyVideoKeys = decrypt_string.decrypt(new int[]{27246, 26, 28, 15, 13, 11, 49, 7, 10});
            String videoKeys = report.optString(keyVideoKeys);
            if (TextUtils.isEmpty(videoKeys) || !videoKeys.contains(videoParams.getResolvedCodec())) {
                return;
            }
            report.put(decrypt_string.decrypt(new int[]{28981, 69, 89, 84, 76, 106, 81, 64, 71, 84, 65, 92, 90, 91}), updateTime);
            report.put(decrypt_string.decrypt(new int[]{36436, 36, 61, 32, 53, 45, 53, 11, 57, 49, 49, 32, 11, 55, 53, 55, 60, 49}), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Joins type, id, sequence number, video key and timestamp with a separator
    private static String buildRequestId(int adType, String requestData) {
        // The atomic increment keeps ids distinct across threads even when type, device and
        // millisecond coincide.
        int seq = requestSeq.incrementAndGet();
        String requestId = AppInfoProvider.getDeviceIdentifier();
        String separator = decrypt_string.decrypt(new int[]{61746, 31});
        // Example: adType 12 on the third request gives 12, the device id, 3, the codec and the
        // current millis, each joined by the separator. Callers pass the material id as adType.
        return adType + separator + requestId + separator + seq + separator + requestData + separator + System.currentTimeMillis();
    }

    /**
     * ConcurrentHashMap.get throws on a null key, so null and empty keys are answered as absent
     * here.
     */
    private static JSONObject getCached(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return jsonCache.get(key);
    }

    /**
     * Fills the report in a fixed order: material id and type, counters, time info, video info,
     * any cached report, app info, remote config, then flat copies of selected fields. Any
     * Throwable is caught and the fields put before it are returned. With no ad model the result
     * is empty.
     */
    private JSONObject buildReportJson(VideoParams videoParams) {
        String keyVideoInfoInt = decrypt_string.decrypt(new int[]{17608, 169, 172, 151, 187, 164, 167, 188, 151, 188, 177, 184, 173});
        String keyTimeLong = decrypt_string.decrypt(new int[]{64636, 15, 24, 23, 35, 26, 27, 35, 8, 21, 17, 25});
        String keyTimeString = decrypt_string.decrypt(new int[]{34984, 201, 203, 203, 205, 219, 219});
        String keyTimeInt = decrypt_string.decrypt(new int[]{9578, 2, 5, 31, 24});
        JSONObject json = new JSONObject();
        try {
            AdModel ad = VideoLoader.getAdModel(videoParams);
            if (ad == null) {
                return json;
            }
            String materialIdText = SdkUtils2.getStringOrDefault(ad, decrypt_string.decrypt(new int[]{24379}));
            int materialId = 0;
            // Empty text leaves the id at 0. Non-numeric text throws NumberFormatException before
            // anything is put, so the caught path returns an empty object.
            if (!TextUtils.isEmpty(materialIdText)) {
                materialId = Integer.parseInt(materialIdText);
            }
            int materialType = SdkUtils2.getMaterialType(ad);
            json.put(decrypt_string.decrypt(new int[]{34388, 34, 61, 48, 49, 59, 11, 55, 59, 33, 58, 32}), EventCounter.exportJson());
            JSONObject timeInfo = buildTimeInfo();
            json.put(decrypt_string.decrypt(new int[]{61461, 113, 112, 99, 124, 118, 112}), timeInfo);
            JSONObject videoInfo = buildVideoInfo(videoParams, materialId, materialType);
            json.put(decrypt_string.decrypt(new int[]{16699, 88, 78, 73, 73, 94, 85, 79, 100, 77, 82, 95, 94, 84}), videoInfo);
            // Embeds a report stored earlier by cacheReport under the same id. For id 0 nothing is
            // found, since cacheReport skips ids below 1.
            JSONObject cached = getCached(String.valueOf(materialId));
            json.put(decrypt_string.decrypt(new int[]{54993, 161, 163, 180, 181, 184, 178, 165, 142, 164, 162, 180}), cached);
            JSONObject appInfo = buildAppInfo();
            json.put(decrypt_string.decrypt(new int[]{45710, 237, 253, 228, 209, 254, 226, 251, 233, 231, 224}), appInfo);
            String requestKey = decrypt_string.decrypt(new int[]{55997, 203, 212, 217, 216, 210, 226, 222, 220, 222, 213, 216});
            // The result may be null or a value left from an earlier call, depending on when the
            // listener runs.
            JSONObject remoteConfig = requestRemoteConfig(requestKey);
            json.put(decrypt_string.decrypt(new int[]{41958, 150, 135, 133, 141, 135, 129, 131}), remoteConfig);
            // These copies use opt*, so a field missing from its section is written as 0 or an
            // empty string rather than throwing.
            json.put(keyTimeInt, timeInfo.optInt(keyTimeInt));
            json.put(decrypt_string.decrypt(new int[]{56514, 180, 171, 166, 167, 173, 157, 177, 171, 184, 167}), videoParams.getResolvedDuration());
            json.put(decrypt_string.decrypt(new int[]{9439, 173, 182, 171}), materialId);
            json.put(decrypt_string.decrypt(new int[]{27975, 55, 53, 34, 43, 40, 38, 35, 24, 52, 46, 61, 34}), videoParams.getDuration());
            json.put(keyTimeString, timeInfo.optString(keyTimeString));
            json.put(keyTimeLong, timeInfo.optLong(keyTimeLong));
            json.put(keyVideoInfoInt, videoInfo.optInt(keyVideoInfoInt));
        } catch (Throwable e) {
            e.printStackTrace();
            return json;
        }
        return json;
    }

    /**
     * Asks the loaded service for the state under requestKey and returns remoteValues as it stands
     * when queryState returns. If no service loads, an empty object is stored and returned.
     */
    private JSONObject requestRemoteConfig(String requestKey) {
        AdServiceApi service = AutoService.load(AdServiceApi.class);
        if (service != null) {
            service.queryState(requestKey, new BaseEventListener() {
                @Override
                protected ValueSet handleResult(int code, Result result) {
                    if (result == null) {
                        return null;
                    }
                    ValueSet values = result.values();
                    boolean isSuccess = result.isSuccess();
                    if (values != null) {
                        // Slot 5 carries the key the answer belongs to. Slots 3 and 4 hold the
                        // success and failure payloads respectively.
                        String stringValue = values.stringValue(5);
                        // Only accept results answering this request
                        if (TextUtils.equals(requestKey, stringValue)) {
                            if (isSuccess) {
                                AdReportBuilder.this.remoteValues = values.objectValue(3, JSONObject.class);
                                Object[] logArgs = {AdReportBuilder.this.remoteValues};
                                Logger2.debug(decrypt_string.decrypt(new int[]{24489, 217, 192, 221, 246, 217, 200, 202, 194}), logArgs);
                            } else {
                                AdReportBuilder.this.failureValues = values.objectValue(4, JSONObject.class);
                            }
                        }
                    }
                    // Every result, matched or not, is passed on to the base listener after
                    // recording.
                    return super.handleResult(code, result);
                }
            });
        } else {
            this.remoteValues = new JSONObject();
        }
        return this.remoteValues;
    }

    /**
     * Network type and hour of day are always put. Session time is added only when it is positive.
     * Put errors return what was gathered so far.
     */
    private JSONObject buildTimeInfo() {
        JSONObject json = new JSONObject();
        String keyNetwork = decrypt_string.decrypt(new int[]{33555, 114, 112, 112, 118, 96, 96});
        try {
            json.put(keyNetwork, NetworkUtils.getNetworkType(SdkContext.getContext()));
            // Field 11 is Calendar.HOUR_OF_DAY, giving 0 to 23 in the default time zone.
            int hour = Calendar.getInstance().get(11);
            String keyHour2 = decrypt_string.decrypt(new int[]{28879, 167, 160, 186, 189});
            json.put(keyHour2, hour);
            // Elapsed time since ActivityTracker.sessionStartTime. A value of 0 or less returns
            // without this field.
            long currentTimeMillis = System.currentTimeMillis() - ActivityTracker.sessionStartTime;
            if (currentTimeMillis <= 0) {
                return json;
            }
            String keySession2 = decrypt_string.decrypt(new int[]{2297, 138, 157, 146, 166, 159, 158, 166, 141, 144, 148, 156});
            json.put(keySession2, currentTimeMillis);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }

    /**
     * Collects durations, resolution, material type and id, play mode, size and a request id. An
     * exception, for example from a null active source, stops filling and returns the fields put
     * so far.
     */
    private JSONObject buildVideoInfo(VideoParams videoParams, int materialId, int materialType) {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{25950, 40, 55, 58, 59, 49, 1, 45, 55, 36, 59}), videoParams.getResolvedDuration());
            json.put(decrypt_string.decrypt(new int[]{37434, 74, 72, 95, 86, 85, 91, 94, 101, 73, 83, 64, 95}), videoParams.getDuration());
            json.put(decrypt_string.decrypt(new int[]{19052, 26, 5, 8, 9, 3, 51, 8, 25, 30, 13, 24, 5, 3, 2}), videoParams.getActiveSource().getResolution());
            json.put(decrypt_string.decrypt(new int[]{7027, 18, 23, 44, 0, 31, 28, 7, 44, 7, 10, 3, 22}), materialType);
            json.put(decrypt_string.decrypt(new int[]{12401, 3, 24, 5}), materialId);
            json.put(decrypt_string.decrypt(new int[]{57695, 41, 54, 59, 58, 48, 0, 42, 45, 51}), videoParams.getPlayMode());
            json.put(decrypt_string.decrypt(new int[]{35245, 221, 223, 200, 193, 194, 204, 201, 242, 204, 193, 193}), videoParams.getResolvedSize());
            // Each call draws a new sequence number, so repeated reports for one video get
            // different request ids.
            json.put(decrypt_string.decrypt(new int[]{14329, 141, 139, 152, 154, 156, 166, 144, 157}), buildRequestId(materialId, videoParams.getResolvedCodec()));
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }

    // Keeps the report for later progress updates, keyed by its positive id
    public static void cacheReport(VideoParams videoParams, JSONObject report, int type, int out) {
        int materialId;
        // Only ids above 0 are stored. A missing or zero id, or null params or report, leaves the
        // cache unchanged. Example: id 57 is stored under "57", the key that buildReportJson and
        // the update methods look up.
        if (videoParams != null && report != null && (materialId = report.optInt(decrypt_string.decrypt(new int[]{51490, 80, 75, 86}), 0)) > 0) {
            jsonCache.put(String.valueOf(materialId), report);
        }
    }

    /**
     * Puts the SDK version, a fixed version code, the channel and the device model. A put failure
     * returns the fields gathered so far.
     */
    private JSONObject buildAppInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{30102, 245, 249, 228, 243, 201, 247, 230, 255, 201, 245, 249, 242, 243}), SdkConstants.SDK_VERSION);
            int versionCode = 6430;
            json.put(decrypt_string.decrypt(new int[]{8233, 74, 70, 91, 76, 118, 89, 69, 92, 78, 64, 71, 118, 74, 70, 77, 76}), versionCode);
            json.put(decrypt_string.decrypt(new int[]{23522, 135, 154, 150, 189, 131, 146, 139, 189, 129, 141, 134, 135}), AppInfoUtils.getChannel());
            json.put(decrypt_string.decrypt(new int[]{13377, 36, 57, 53, 30, 49, 45, 52, 38, 40, 47, 30, 34, 46, 37, 36}), AppInfoProvider.getDeviceModel());
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }
}
