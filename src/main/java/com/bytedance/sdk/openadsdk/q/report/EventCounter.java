/*
 * Counts ad events in memory and exports the counts as nested JSON. countAdEvent checks the event
 * name and an enabled flag, reads two keys from the AdModel, and maps the event name to one of
 * eleven kinds. Each kind's helper passes its own fixed third-level key to incrementCount, which
 * creates missing maps as needed in the shared static tree. exportJson walks the same three levels
 * and copies them into nested JSONObjects. No code here removes entries, and none of it adds
 * synchronization around the shared map.
 */
package com.bytedance.sdk.openadsdk.q.report;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.bridge2.AdServiceApi;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps in-memory counts of ad events, keyed by ad type, then by the value read from AdModel, then
 * by a fixed per-kind key.
 */
public class EventCounter {

    /**
     * Three-level tree: ad type string, then the value read from AdModel, then the fixed kind key,
     * then a running count. incrementCount writes it and exportJson reads it.
     */
    private static Map<String, Map<String, Map<String, Integer>>> counters = new HashMap<>();

    /**
     * Records one occurrence of eventName for adInfo. Nothing is counted when the name is null or
     * empty, when the service reports itself disabled, or when the name matches none of the eleven
     * known names.
     */
    public static void countAdEvent(String eventName, AdModel adInfo) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // A missing AdServiceApi does not block counting; only a non-null service whose
        // isEnabled() returns false does.
        AdServiceApi api = AutoService.get(AdServiceApi.class);
        if (api != null && !api.isEnabled()) {
            return;
        }
        // Any failure while reading AdModel or counting is logged and that event is dropped.
        try {
            // The numeric ad type becomes the first-level key, for example 1 becomes "1". A null
            // adInfo throws here, and the catch below drops the event.
            String adType = String.valueOf(adInfo.getAdType());
            // Second-level key, read from adInfo through SdkUtils2.getStringOrDefault.
            String stringValue = SdkUtils2.getStringOrDefault(adInfo, decrypt_string.decrypt(new int[]{11181, 128, 156}));
            // Map the event name to its kind index by hash first, then by exact match.
            int kind = -1;
            // The hash narrows the match and equals confirms it. A different name with a colliding
            // hash still leaves kind at -1, so it falls to the default branch and is ignored.
            switch (eventName.hashCode()) {
                case -2093321865:
                    if (eventName.equals(decrypt_string.decrypt(new int[]{59432, 68, 71, 73, 76, 119, 94, 65, 76, 77, 71, 119, 75, 73, 70, 75, 77, 68}))) {
                        kind = 1;
                    }
                    break;
                case -1643912491:
                    if (eventName.equals(decrypt_string.decrypt(new int[]{37562, 220, 223, 223, 222, 229, 213, 204, 223, 200}))) {
                        kind = 8;
                    }
                    break;
                case -1643892427:
                    if (eventName.equals(decrypt_string.decrypt(new int[]{32963, 165, 166, 166, 167, 156, 179, 175, 162, 186}))) {
                        kind = 5;
                    }
                    break;
                case 3529469:
                    if (eventName.equals(decrypt_string.decrypt(new int[]{58120, 123, 96, 103, 127}))) {
                        kind = 10;
                    }
                    break;
                case 211925867:
                    if (eventName.equals(decrypt_string.decrypt(new int[]{62334, 18, 17, 31, 26, 33, 8, 23, 26, 27, 17, 33, 27, 12, 12, 17, 12}))) {
                        kind = 3;
                    }
                    break;
                case 224898501:
                    if (eventName.equals(decrypt_string.decrypt(new int[]{8024, 52, 55, 57, 60, 7, 46, 49, 60, 61, 55, 7, 43, 44, 57, 42, 44}))) {
                        kind = 0;
                    }
                    break;
                case 566194974:
                    if (eventName.equals(decrypt_string.decrypt(new int[]{30333, 27, 24, 24, 25, 34, 31, 15, 24, 28, 22}))) {
                        kind = 6;
                    }
                    break;
                case 578633749:
                    if (eventName.equals(decrypt_string.decrypt(new int[]{10367, 25, 26, 26, 27, 32, 15, 30, 10, 12, 26}))) {
                        kind = 7;
                    }
                    break;
                case 1409113254:
                    if (eventName.equals(decrypt_string.decrypt(new int[]{62367, 243, 240, 254, 251, 192, 233, 246, 251, 250, 240, 192, 236, 234, 252, 252, 250, 236, 236}))) {
                        kind = 2;
                    }
                    break;
                case 1912965437:
                    if (eventName.equals(decrypt_string.decrypt(new int[]{4029, 205, 209, 220, 196, 226, 216, 207, 207, 210, 207}))) {
                        kind = 9;
                    }
                    break;
                case 1925938071:
                    if (eventName.equals(decrypt_string.decrypt(new int[]{24983, 231, 251, 246, 238, 200, 228, 227, 246, 229, 227}))) {
                        kind = 4;
                    }
                    break;
                default:
                    break;
            }
            // Each index calls exactly one helper, and the helpers do not follow index order (10
            // goes to countEvent). Any new name needs matching entries in both switches.
            switch (kind) {
                case 0:
                    countFirstKind(adType, stringValue);
                    break;
                case 1:
                    countSecondKind(adType, stringValue);
                    break;
                case 2:
                    countThirdKind(adType, stringValue);
                    break;
                case 3:
                    countFourthKind(adType, stringValue);
                    break;
                case 4:
                    countFifthKind(adType, stringValue);
                    break;
                case 5:
                    countSixthKind(adType, stringValue);
                    break;
                case 6:
                    countSeventhKind(adType, stringValue);
                    break;
                case 7:
                    countEighthKind(adType, stringValue);
                    break;
                case 8:
                    countNinthKind(adType, stringValue);
                    break;
                case 9:
                    countTenthKind(adType, stringValue);
                    break;
                case 10:
                    countEvent(adType, stringValue);
                    break;
                default:
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Each countXxx helper only fixes the third-level key. All counting goes through
     * incrementCount, so two helpers with the same key would add to one shared count.
     */
    private static void countEvent(String rtAdType, String stringValue) {
        incrementCount(rtAdType, stringValue, decrypt_string.decrypt(new int[]{50164, 135, 156, 155, 131, 171, 151}));
    }

    private static void countFifthKind(String rtAdType, String stringValue) {
        incrementCount(rtAdType, stringValue, decrypt_string.decrypt(new int[]{24481, 209, 210, 254, 194}));
    }

    private static void countSixthKind(String rtAdType, String stringValue) {
        incrementCount(rtAdType, stringValue, decrypt_string.decrypt(new int[]{25024, 166, 176, 172, 159, 163}));
    }

    private static void countNinthKind(String rtAdType, String stringValue) {
        incrementCount(rtAdType, stringValue, decrypt_string.decrypt(new int[]{39566, 232, 225, 209, 237}));
    }

    private static void countEighthKind(String rtAdType, String stringValue) {
        incrementCount(rtAdType, stringValue, decrypt_string.decrypt(new int[]{9437, 187, 173, 168, 130, 190}));
    }

    private static void countSeventhKind(String rtAdType, String stringValue) {
        incrementCount(rtAdType, stringValue, decrypt_string.decrypt(new int[]{49000, 14, 10, 55, 11}));
    }

    private static void countTenthKind(String rtAdType, String stringValue) {
        incrementCount(rtAdType, stringValue, decrypt_string.decrypt(new int[]{3108, 84, 65, 123, 71}));
    }

    private static void countFirstKind(String rtAdType, String stringValue) {
        incrementCount(rtAdType, stringValue, decrypt_string.decrypt(new int[]{54435, 207, 213, 208, 252, 192}));
    }

    private static void countThirdKind(String rtAdType, String stringValue) {
        incrementCount(rtAdType, stringValue, decrypt_string.decrypt(new int[]{40171, 135, 157, 152, 158, 180, 136}));
    }

    private static void countFourthKind(String rtAdType, String stringValue) {
        incrementCount(rtAdType, stringValue, decrypt_string.decrypt(new int[]{34809, 149, 143, 156, 166, 154}));
    }

    private static void countSecondKind(String rtAdType, String stringValue) {
        incrementCount(rtAdType, stringValue, decrypt_string.decrypt(new int[]{47225, 21, 15, 26, 38, 26}));
    }

    /**
     * Does a get-or-create at each level, then adds one. Two calls with ("1", "a", k) on an empty
     * tree leave {"1": {"a": {k: 2}}}. The parameter dayOfYear receives the kind key chosen by the
     * caller.
     */
    private static void incrementCount(String rtAdType, String stringValue, String dayOfYear) {
        Map<String, Map<String, Integer>> rtTypeMap = counters.get(rtAdType);
        if (rtTypeMap == null) {
            rtTypeMap = new HashMap<>();
            counters.put(rtAdType, rtTypeMap);
        }
        Map<String, Integer> dayMap = rtTypeMap.get(stringValue);
        if (dayMap == null) {
            dayMap = new HashMap<>();
            rtTypeMap.put(stringValue, dayMap);
        }
        Integer count = dayMap.get(dayOfYear);
        // A missing entry means this is the first occurrence, so the count starts at 1 instead of
        // adding to null.
        if (count == null) {
            dayMap.put(dayOfYear, 1);
        } else {
            dayMap.put(dayOfYear, count + 1);
        }
    }

    /**
     * Builds a new JSONObject snapshot on each call, leaving the counters unchanged. An empty tree
     * returns {}. A null inner map yields an empty object for its key.
     */
    public static JSONObject exportJson() {
        JSONObject json = new JSONObject();
        if (counters.isEmpty()) {
            return json;
        }
        // A JSONException or ConcurrentModificationException stops the loops, and the partly
        // filled object is still returned.
        try {
            for (Map.Entry<String, Map<String, Map<String, Integer>>> ent : counters.entrySet()) {
                String rt = ent.getKey();
                Map<String, Map<String, Integer>> valueMap = ent.getValue();
                JSONObject valueJson = new JSONObject();
                if (valueMap != null) {
                    for (Map.Entry<String, Map<String, Integer>> ent1 : valueMap.entrySet()) {
                        // Despite its name, day holds the second-level key taken from AdModel.
                        String day = ent1.getKey();
                        Map<String, Integer> dayMap = ent1.getValue();
                        JSONObject dayJson = new JSONObject();
                        if (dayMap != null) {
                            for (Map.Entry<String, Integer> ent2 : dayMap.entrySet()) {
                                dayJson.put(ent2.getKey(), ent2.getValue());
                            }
                        }
                        valueJson.put(day, dayJson);
                    }
                }
                json.put(rt, valueJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
