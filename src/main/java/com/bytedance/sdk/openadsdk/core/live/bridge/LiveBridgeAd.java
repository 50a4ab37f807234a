/*
 * Forwards live-stream ad work to the inherited bridge object, picking each operation by an
 * integer selector passed to bridge.call. launch checks the ad and the live state, asks the bridge
 * to open a URL that buildUrl assembles from buildParams, may then start a deep link for
 * download-type ads, and reports the outcome. buildParams collects ids, bridge-supplied strings,
 * merged extra JSON and values taken from the ad's app-link query into one string map, which both
 * buildUrl and reportEvent read. The state and token queries all use selector 3 with a different
 * leading value (1 to 6) and fall back to a fixed default on failure or on an unexpected result
 * type.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AppLinkInfo;
import com.bytedance.sdk.openadsdk.core.live.LiveUrlUtils;
import com.bytedance.sdk.openadsdk.core.live.adapter.LiveEvent;
import com.bytedance.sdk.openadsdk.core.live.launch.DeepLinkLauncher;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReportHelper;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Live handler whose operations go through the bridge, so most methods do nothing useful, or
 * return a default, while bridge is null.
 */
public class LiveBridgeAd extends BaseLiveHandler {

    @Override
    public int launch(Context context, AdModel materialMeta, Map<String, Object> map) {
        // Null context or ad returns -1 before the bridge is touched.
        if (context == null || materialMeta == null) {
            return -1;
        }
        boolean checked = checkAd(materialMeta);
        String tag = decrypt_string.decrypt(new int[]{57063, 179, 179, 171, 142, 145, 130, 180, 163, 140, 165, 149,
                142, 131, 128, 130});
        // A rejected ad also gives -1, the same code as null input, so callers cannot tell the two
        // apart.
        if (!checked) {
            Logger2.e(tag, decrypt_string.decrypt(new int[]{37970, 63, 51, 38, 51, 114, 58, 51, 33, 114, 60, 61, 38, 114,
                    62, 55, 114, 34, 32, 61, 34, 55, 32, 38, 43}));
            return -1;
        }

        // The fallback URL comes from the caller's map under a fixed key, so a value stored there
        // must be a String or the cast fails. With a null map a fixed one-character string is used
        // instead, and a map without the key gives null.
        String fallbackUrl = map != null
                ? (String) map.get(decrypt_string.decrypt(new int[]{57301, 176, 163, 176, 187, 161, 138, 161, 180,
                178})) : decrypt_string.decrypt(new int[]{57171});

        int adType = materialMeta.getAdType();
        boolean live = isLive();
        int ret = 1;
        // isLive is true only when getStatus returns 2. Otherwise nothing is opened, the event is
        // still reported with a last argument of 1 for ad type 7 and 2 for any other type, and 1
        // is returned.
        if (!live) {
            reportEvent(materialMeta, fallbackUrl, adType, 1, adType == 7 ? 1 : 2);
            return 1;
        }
        // deeplinkResult ends as 1 without a bridge, 3 when the bridge call or the deep link
        // fails, getOpenStatus's value for download-type ads, and 0 otherwise.
        int deeplinkResult;
        // ret starts at 1, so it stays 1 when there is no bridge.
        if (bridge != null) {
            // Selector 0 receives the URL from buildUrl, and a result of 0 counts as success.
            ret = bridge.call(0, com.xiaomi.ad.mediation.sdk.b.a()
                    .a(0, buildUrl(materialMeta, map))
                    .b(), Integer.class).intValue();
            deeplinkResult = 0;
            if (ret == 0) {
                if (isDownloadType(materialMeta, 0)) {
                    deeplinkResult = getOpenStatus(materialMeta);
                    // The deep link is launched only when getOpenStatus returns 0. If it throws,
                    // the report gets 3, but ret stays 0, so launch still returns success.
                    if (deeplinkResult == 0) {
                        try {
                            DeepLinkLauncher deepLinkLauncher = new DeepLinkLauncher();
                            deepLinkLauncher.setFallbackUrl(fallbackUrl)
                                    .launch(context, materialMeta);
                        } catch (Exception e) {
                            e.printStackTrace();
                            deeplinkResult = 3;
                        }
                    }
                }
            } else {
                deeplinkResult = 3;
            }
            // Logs a fixed message on success, or a message with the numeric ret appended when it
            // fails.
            Logger2.e(tag, ret == 0
                    ? decrypt_string.decrypt(new int[]{21790, 114, 123, 62, 113, 110, 123, 112, 114, 119, 104, 62,
                    109, 107, 125, 125}) : decrypt_string.decrypt(new int[]{34097, 82, 80, 93, 93, 99, 11, 17}) + ret);
        } else {
            deeplinkResult = 1;
        }
        // adType is passed in both the third and fourth positions here, unlike the not-live report
        // above.
        reportEvent(materialMeta, fallbackUrl, adType, adType, deeplinkResult);
        return ret;
    }

    @Override
    public int checkAction(LiveEvent liveEvent, boolean shouldReport) {
        // Always 0, whatever the event or report flag.
        return 0;
    }

    @Override
    public int preload(Context context, AdModel materialMeta, Map<String, Object> map) {
        // Preloading always gives -1.
        return -1;
    }

    /**
     * Joins three fixed segments into a base URI, then appends every buildParams entry as a query
     * parameter through LiveUrlUtils. A null ad, or anything thrown while parsing or appending,
     * gives the fixed one-character default instead.
     */
    private String buildUrl(AdModel materialMeta, Map<String, Object> map) {
        String tag = decrypt_string.decrypt(new int[]{28382, 138, 138, 146, 183, 168, 187, 141, 154, 181, 156, 172, 183,
                186, 185, 187});
        String defaultUrl = decrypt_string.decrypt(new int[]{64248});
        if (materialMeta == null) return defaultUrl;
        Map<String, String> params = buildParams(materialMeta, map);
        StringBuilder builder = new StringBuilder();
        builder.append(decrypt_string.decrypt(new int[]{65073, 66, 66, 93, 94, 82, 80, 93}))
                .append(decrypt_string.decrypt(new int[]{16438, 12, 25, 25}))
                .append(decrypt_string.decrypt(new int[]{38963, 68, 86, 81, 80, 82, 64, 71, 108, 65, 92, 92, 94}));
        Uri uri;
        try {
            uri = LiveUrlUtils.appendQueryParameters(Uri.parse(builder.toString()), params);
            Logger2.e(tag, decrypt_string.decrypt(new int[]{47424, 44, 41, 46, 43, 122, 96}) + uri.toString());
            return uri.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{53371, 23, 18, 21, 16, 65, 91, 21, 14, 23, 23}));
            return defaultUrl;
        }
    }

    /**
     * Always returns a non-null HashMap, which is empty for a null ad. Without a usable app link
     * it holds the material id, the two bridge strings when a bridge exists, two fixed pairs and
     * the merged extra JSON when that is non-empty. The four local keys serve as map keys and also
     * as query-parameter names.
     */
    public Map<String, String> buildParams(AdModel materialMeta, Map<String, Object> map) {
        String passThroughKey = decrypt_string.decrypt(new int[]{5668, 86, 65, 85, 81, 65, 87, 80, 123, 77, 64});
        String optionalKey = decrypt_string.decrypt(new int[]{16360, 152, 137, 134, 143, 132, 141, 183, 132, 129, 158,
                141, 183, 154, 135, 135, 133, 183, 140, 137, 156, 137});
        String primaryKey = decrypt_string.decrypt(new int[]{61383, 168, 176, 169, 162, 181, 152, 168, 183, 162, 169,
                152, 174, 163});
        String nestedKey = decrypt_string.decrypt(new int[]{30936, 180, 183, 191, 135, 189, 160, 172, 170, 185});

        Map<String, String> paramsMap = new HashMap<>();

        if (materialMeta == null) {
            return paramsMap;
        }
        String materialId = materialMeta.getMaterialId();
        paramsMap.put(decrypt_string.decrypt(new int[]{62790, 52, 41, 41, 43, 25, 47, 34}), materialId);

        // Both bridge calls take the material type from SdkUtils2, and selector 2 also gets the
        // tracking flag. Their results are stored as returned, even when null.
        if (bridge != null) {
            int type = SdkUtils2.getMaterialType(materialMeta);
            String sdkInfo = bridge.call(1, com.xiaomi.ad.mediation.sdk.b.a()
                    .a(0, type)
                    .b(), String.class);

            String params = bridge.call(2, com.xiaomi.ad.mediation.sdk.b.a()
                    .a(0, type)
                    .a(1, VideoReportHelper.isTrackingEnabled(materialMeta))
                    .b(), String.class);

            paramsMap.put(decrypt_string.decrypt(new int[]{51640, 221, 214, 204, 221, 202, 231, 222, 202, 215, 213, 231,
                    213, 221, 202, 223, 221}), sdkInfo);
            paramsMap.put(decrypt_string.decrypt(new int[]{52777, 76, 71, 93, 76, 91, 118, 68, 76, 93, 65, 70, 77}),
                    params);
        }

        // These two fixed pairs are added whether or not a bridge exists.
        paramsMap.put(decrypt_string.decrypt(new int[]{31125, 253, 250, 230, 225}),
                decrypt_string.decrypt(new int[]{33995, 170, 188, 174, 166, 174}));
        paramsMap.put(decrypt_string.decrypt(new int[]{34514, 187, 161, 141, 189, 166, 186, 183, 160, 141, 177, 186,
                179, 188, 188, 183, 190}), decrypt_string.decrypt(new int[]{43156, 225, 250, 253, 251, 250, 203, 245,
                240}));

        // The merged JSON string is added only when non-empty, so a null or empty result leaves
        // the key out.
        String json = this.mergeExtraJson(materialMeta, materialMeta.getExtra(), map);
        if (!TextUtils.isEmpty(json)) {
            paramsMap.put(decrypt_string.decrypt(new int[]{12646, 3, 5, 9, 11, 57, 10, 15, 16, 3, 57, 22, 7, 20, 7, 11,
                    21}), json);
        }
        // 从深度链接的查询参数中读取数据
        AppLinkInfo appLinkInfo = materialMeta.getAppLinkInfo();
        // Everything below runs inside one try block. If the query parameter is missing or is not
        // JSON, JSONObject throws, and the catch returns the entries already put, leaving out all
        // app-link fields.
        if (appLinkInfo != null && !TextUtils.isEmpty(appLinkInfo.getUrl())) {
            try {
                Uri uri = Uri.parse(appLinkInfo.getUrl());
                String query = uri.getQueryParameter(decrypt_string.decrypt(new int[]{409, 248, 253, 198, 253, 248, 237,
                        248, 198, 233, 248, 235, 248, 244, 234}));
                JSONObject deepLinkJson = new JSONObject(query);

                // optString gives an empty string for a missing key, which skips the nested block.
                // summaryJson then holds only the link value.
                String nestedJsonString = deepLinkJson.optString(nestedKey);
                JSONObject summaryJson = new JSONObject();
                if (!TextUtils.isEmpty(nestedJsonString)) {
                    JSONObject nestedJson = new JSONObject(nestedJsonString);
                    // Six fields are added to the nested object: one copied from the top-level
                    // JSON, three read from query parameters of the app-link URI, the
                    // BridgeManager callback parameter, and one fixed string.
                    nestedJson.put(decrypt_string.decrypt(new int[]{22698, 203, 206, 245, 207, 220, 207, 196, 222, 245,
                            203, 195, 206}), deepLinkJson.optString(decrypt_string.decrypt(new int[]{5995, 10, 2, 15})));
                    nestedJson.put(decrypt_string.decrypt(new int[]{8874, 203, 206, 245, 207, 220, 207, 196, 222, 245,
                            217, 197, 223, 216, 201, 207}), LiveUrlUtils.getQueryParameter(uri,
                            decrypt_string.decrypt(new int[]{40225, 82, 78, 84, 83, 66, 68})));
                    nestedJson.put(decrypt_string.decrypt(new int[]{14751, 254, 251, 192, 250, 233, 250, 241, 235, 192,
                            248, 251, 192, 243, 254, 253, 250, 243}), LiveUrlUtils.getQueryParameter(uri,
                            decrypt_string.decrypt(new int[]{25316, 131, 128, 187, 136, 133, 134, 129, 136})));
                    nestedJson.put(decrypt_string.decrypt(new int[]{61858, 195, 198, 253, 199, 212, 199, 204, 214, 253,
                            215, 204, 203, 205, 204, 253, 215, 209, 199, 208, 253, 203, 198}),
                            LiveUrlUtils.getQueryParameter(uri, decrypt_string.decrypt(new int[]{37047, 194, 217, 222,
                                    216, 217, 232, 194, 196, 210, 197, 232, 222, 211})));
                    nestedJson.put(decrypt_string.decrypt(new int[]{52347, 26, 31, 36, 30, 13, 30, 21, 15, 36, 26, 11,
                            11, 36, 8, 18, 15, 30, 18, 31}), BridgeManager.getInstance().getCallbackParam());
                    nestedJson.put(decrypt_string.decrypt(new int[]{5849, 184, 189, 134, 188, 175, 188, 183, 173, 134,
                            181, 176, 175, 188, 134, 173, 160, 169, 188}), decrypt_string.decrypt(new int[]{9819, 106}));
                    // The enriched nested JSON replaces the raw string under nestedKey in the map,
                    // and the same string goes into the summary.
                    paramsMap.put(nestedKey, nestedJson.toString());
                    summaryJson.put(nestedKey, nestedJson.toString());
                }

                // linkValue is empty when the JSON lacks the key, and it is still stored in both
                // the summary and the map.
                String linkValue = deepLinkJson.optString(decrypt_string.decrypt(new int[]{36497, 242, 248, 245}));
                summaryJson.put(decrypt_string.decrypt(new int[]{12708, 199, 214, 193, 197, 208, 205, 210, 193, 237,
                        224}), linkValue);
                paramsMap.put(decrypt_string.decrypt(new int[]{27973, 38, 55, 32, 36, 49, 44, 51, 32, 26, 44, 33}),
                        linkValue);
                paramsMap.put(decrypt_string.decrypt(new int[]{22701, 228, 232, 254, 225, 196, 219, 200, 232, 203, 203,
                        200, 206, 217, 236, 201, 249, 223, 204, 206, 198, 232, 213, 217, 223, 204, 254, 200, 223, 219,
                        196, 206, 200, 230, 200, 212}), summaryJson.toString());
                // If the primary query parameter is empty, a second parameter name is tried. The
                // result is put even when both are empty.
                String primaryValue = LiveUrlUtils.getQueryParameter(uri, primaryKey);

                if (TextUtils.isEmpty(primaryValue)) {
                    primaryValue = LiveUrlUtils.getQueryParameter(uri,
                            decrypt_string.decrypt(new int[]{16269, 248, 254, 232, 255, 210, 228, 233}));
                }
                paramsMap.put(primaryKey, primaryValue);
                // The optional value is stored only when non-empty, while the pass-through value
                // is stored unconditionally.
                String optionalValue = LiveUrlUtils.getQueryParameter(uri, optionalKey);
                if (!TextUtils.isEmpty(optionalValue)) {
                    paramsMap.put(optionalKey, optionalValue);
                }
                paramsMap.put(passThroughKey, LiveUrlUtils.getQueryParameter(uri, passThroughKey));
                return paramsMap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paramsMap;
    }

    @Override
    public boolean canHandle(AdModel materialMeta) {
        // Needs both a passing checkAd and a bridge. checkAd alone is not enough.
        return checkAd(materialMeta) && bridge != null;
    }

    @Override
    public void onEvent(final String eventType, final AdModel materialMeta, final long ts) {
        // Hands reporting to ThreadUtils as a named runnable, so the caller never waits on
        // buildParams or the bridge call. The arguments are captured as finals for the background
        // run.
        ThreadUtils.executeRequest(new NamedRunnable(decrypt_string.decrypt(new int[]{29261, 46, 62, 39, 18, 33, 36,
                59, 40, 18, 33, 34, 42, 18, 40, 59, 40, 35, 57, 18, 59, 127})) {
            @Override
            public void run() {
                LiveBridgeAd.this.reportEvent(eventType, materialMeta, ts);
            }
        });
    }

    @Override
    public void onStateChanged(String eventType, boolean reportLive) {
    }

    /**
     * Builds an event payload and sends it to selector 4 together with eventType. The payload
     * starts from the device info map, copies selected entries from buildParams, and adds fixed
     * values and the timestamp. Failures never reach the caller.
     */
    private void reportEvent(String eventType, AdModel materialMeta, long ts) {
        String lastKey = decrypt_string.decrypt(new int[]{7212, 101, 105, 127, 96, 69, 90, 73, 105, 74, 74, 73, 79, 88,
                109, 72, 120, 94, 77, 79, 71, 105, 84, 88, 94, 77, 127, 73, 94, 90, 69, 79, 73, 103, 73, 85});
        String fourthKey = decrypt_string.decrypt(new int[]{52336, 2, 21, 1, 5, 21, 3, 4, 47, 25, 20});
        String thirdKey = decrypt_string.decrypt(new int[]{3334, 99, 104, 114, 99, 116, 89, 107, 99, 114, 110, 105,
                98});
        String secondKey = decrypt_string.decrypt(new int[]{5647, 106, 97, 123, 106, 125, 80, 105, 125, 96, 98, 80, 98,
                106, 125, 104, 106});
        String firstKey = decrypt_string.decrypt(new int[]{35400, 58, 39, 39, 37, 23, 33, 44});

        try {
            // Without a bridge nothing is built or sent.
            if (bridge == null) {
                return;
            }
            // A null caller map is passed, so only the ad itself feeds the copied values.
            Map<String, String> values = buildParams(materialMeta, null);
            // The device-info map is filled in place. Any key it already has and that is also
            // written below is overwritten.
            Map<String, String> params = VideoReportHelper.getDeviceInfo(SdkContext.getContext());
            params.put(firstKey, values.get(firstKey));
            params.put(decrypt_string.decrypt(new int[]{8834, 227, 236, 225, 234, 237, 240, 221, 235, 230}),
                    values.get(decrypt_string.decrypt(new int[]{53070, 33, 57, 32, 43, 60, 17, 33, 62, 43, 32, 17, 39,
                            42})));
            params.put(secondKey, values.get(secondKey));
            params.put(thirdKey, values.get(thirdKey));
            params.put(decrypt_string.decrypt(new int[]{26902, 119, 117, 98, 127, 121, 120, 73, 98, 111, 102, 115}),
                    decrypt_string.decrypt(new int[]{47588, 135, 136, 141, 135, 143}));
            params.put(fourthKey, values.get(fourthKey));
            // The timestamp becomes a string by concatenation, so it is sent as text rather than
            // as a number.
            params.put(decrypt_string.decrypt(new int[]{10836, 48, 33, 38, 53, 32, 61, 59, 58}),
                    ts + decrypt_string.decrypt(new int[]{50744}));
            params.put(decrypt_string.decrypt(new int[]{45233, 216, 194, 238, 222, 197, 217, 212, 195, 238, 210, 217,
                    208, 223, 223, 212, 221}), decrypt_string.decrypt(new int[]{35557, 144, 139, 140, 138, 139, 186,
                    132, 129}));
            params.put(lastKey, values.get(lastKey));
            JSONObject extraJson = new JSONObject();
            // A null value passed to Android's JSONObject.put removes the key, so params entries
            // that buildParams lacked are left out of the payload.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                extraJson.put(entry.getKey(), entry.getValue());
            }
            bridge.call(4, com.xiaomi.ad.mediation.sdk.b.a()
                    .a(0, eventType)
                    .a(1, extraJson)
                    .b(), Void.class);
        } catch (Throwable e) {
            // Errors are logged only in debug builds and are otherwise silent.
            if (Logger2.isDebug()) {
                Logger2.e(decrypt_string.decrypt(new int[]{30283, 31, 31, 2, 37, 37, 46, 57, 7, 34, 61, 46, 3, 46, 39,
                        59, 46, 57}),
                        decrypt_string.decrypt(new int[]{21733, 177, 141, 151, 138, 146, 132, 135, 137, 128, 197, 223,
                                197}), e);
            }
        }
    }

    @Override
    public void release() {

    }

    @Override
    public int getStatus() {
        // Selector 3 with leading value 1 reads the status. A null or non-Integer result, an
        // exception, or no bridge all give 0, and isLive treats only 2 as live.
        if (bridge != null) {
            try {
                Object status = bridge.call(3, com.xiaomi.ad.mediation.sdk.b.a()
                        .a(0, 1)
                        .b(), Object.class);
                if (status != null && (status instanceof Integer)) {
                    return (Integer) status;
                }
            } catch (Throwable throwable) {
                Logger2.e(decrypt_string.decrypt(new int[]{35449, 45, 45, 53, 16, 15, 28, 42, 61, 18, 59, 11, 16, 29,
                        30, 28}), new Object[]{throwable});
            }
        }

        return 0;
    }

    @Override
    public int queryDuration(AdModel materialMeta) {
        if (bridge != null) {
            long adId = getAdId(materialMeta);
            // An ad id of 0 returns 1 without calling the bridge.
            if (adId == 0) return 1;

            try {
                // The id travels in a Bundle under a fixed key, along with leading value 2.
                Bundle data = new Bundle();
                String idKey = decrypt_string.decrypt(new int[]{15901, 111, 114, 114, 112, 66, 116, 121});
                data.putLong(idKey, adId);
                Object duration = bridge.call(3, com.xiaomi.ad.mediation.sdk.b.a()
                        .a(0, 2)
                        .a(1, data)
                        .b(), Object.class);
                // A non-Integer result or an exception gives 0, the same value as no bridge.
                if (duration != null && (duration instanceof Integer)) {
                    return (Integer) duration;
                }
                return 0;
            } catch (Throwable throwable) {
                Logger2.e(decrypt_string.decrypt(new int[]{59587, 151, 151, 143, 170, 181, 166, 144, 135, 168, 129, 177,
                        170, 167, 164, 166}), new Object[]{throwable});
            }
        }

        return 0;
    }

    @Override
    public int getLiveMode() {
        boolean isLive = false;
        if (bridge != null) {
            try {
                Object isLiveObj = this.bridge.call(3, com.xiaomi.ad.mediation.sdk.b.a()
                        .a(0, 3)
                        .b(), Object.class);
                if (isLiveObj != null && (isLiveObj instanceof Boolean)) {
                    isLive = (boolean) isLiveObj;
                }
            } catch (Throwable throwable) {
                Logger2.e(decrypt_string.decrypt(new int[]{26999, 35, 35, 59, 30, 1, 18, 36, 51, 28, 53, 5, 30, 19, 16,
                        18}), new Object[]{throwable});
            }
        }
        // Gives 2 only when the bridge returned Boolean true, and 1 in every other case, including
        // errors.
        return isLive ? 2 : 1;
    }

    @Override
    public boolean isLive() {
        return getStatus() == 2;
    }

    @Override
    public String getLiveToken() {
        // Stays null without a bridge, on error, or when the result is not a String.
        String result = null;
        if (bridge != null) {
            try {
                Object o = bridge.call(3, com.xiaomi.ad.mediation.sdk.b.a()
                        .a(0, 4)
                        .b(), Object.class);
                if (o != null && (o instanceof String)) {
                    result = (String) o;
                }
            } catch (Throwable throwable) {
                Logger2.e(decrypt_string.decrypt(new int[]{41395, 231, 231, 255, 218, 197, 214, 224, 247, 216, 241, 193,
                        218, 215, 212, 214}), new Object[]{throwable});
            }
        }
        return result;
    }

    @Override
    public JSONObject getExtraJson() {
        // Returns the reference held in extras, so a caller that changes the returned object
        // changes the handler's copy too.
        return extras;
    }

    @Override
    public int requestValue(String keyName) {
        // Starts at 0, which is returned when the result is not an Integer or when anything in the
        // try throws, including a call on a null bridge.
        int value = 0;
        try {
            Bundle bundle = new Bundle();
            String key = decrypt_string.decrypt(new int[]{44975, 220, 204, 199, 202, 194, 206});
            bundle.putString(key, keyName);

            // Leading value 6 with the key name wrapped in a Bundle. An Integer result is logged
            // and returned.
            Object o = bridge.call(3, com.xiaomi.ad.mediation.sdk.b.a()
                    .a(0, 6)
                    .a(1, bundle)
                    .b(), Object.class);
            if (o instanceof Integer) {
                String tag = decrypt_string.decrypt(new int[]{48078, 154, 154, 130, 167, 184, 171, 157, 138, 165, 140,
                        188, 167, 170, 169, 171});
                Logger2.info(tag, decrypt_string.decrypt(new int[]{9463, 215, 158, 153, 153, 146, 133, 215, 159, 150,
                        153, 147, 155, 146, 164, 148, 159, 146, 154, 150, 215, 205, 215}) + o);
                value = (Integer) o;
            }
        } catch (Throwable ignore) {
        }
        return value;
    }

    @Override
    protected boolean usesBridge() {
        return true;
    }

    @Override
    public int submitToken(AdModel materialMeta) {
        // Each precondition failure (null ad, empty token, no bridge) returns -1 before any Bundle
        // is built.
        if (materialMeta == null) return -1;

        if (TextUtils.isEmpty(materialMeta.getToken())) return -1;

        if (bridge == null) return -1;

        try {
            Bundle bundle = new Bundle();
            String tokenKey = decrypt_string.decrypt(new int[]{64519, 116, 100, 111, 98, 106, 102});
            bundle.putString(tokenKey, materialMeta.getToken());

            Object status = bridge.call(3, com.xiaomi.ad.mediation.sdk.b.a()
                    .a(0, 5)
                    .a(1, bundle)
                    .b(), Object.class);

            // A null result is reported as 4, different from the -1 used for a failure.
            if (status == null) {
                return 4;
            }

            if (status instanceof Integer) {
                return (int) status;
            }
        } catch (Throwable ignore) {
            //直播sdk执行submitToken方法抛异常时提交状态也返回失败
        }

        // A non-null result that is not an Integer also falls through to -1.
        return -1;
    }
}
