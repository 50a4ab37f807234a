/*
 * Classifies stack traces as coming from the SDK by substring matching, and attaches a lazily
 * computed hashed device id to JSON report payloads. The stack check, reached through
 * isFromAdSdkStack, joins the frames into one string and tests it against a fixed set of package
 * markers. On a match it tags the shared AdStats custom data map, then passes that map to ol.a.
 * The hashed id is cached in a static field once a non-empty device identifier has been hashed.
 */
package com.bytedance.sdk.openadsdk.monitor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.openadsdk.api.common.config.SecConfig;
import com.bytedance.sdk.openadsdk.core.AdStats;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.live.LiveAdHelper;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.ol;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfoHelper {
    /**
     * Stays null until a non-empty device identifier has been hashed; shared by both put methods.
     */
    private static String hashedDeviceId;

    public static void prepareReport(Context context) {

    }

    /**
     * Only JSONException is caught here, so a null customInfo raises a NullPointerException to the
     * caller, unlike putHashedId, which catches any Exception.
     */
    public static void putHashedIdStrict(Context context, JSONObject customInfo) {
        String key = decrypt_string.decrypt(new int[]{32836,45,41,33,45,27,41,32,113});
        try {
            // If no device identifier is available the value is null, and org.json's put with a
            // null value removes the key instead of storing it.
            customInfo.put(key, getHashedId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fillReportInfo(Context context, JSONObject customInfo) {

    }

    public static void initReport(Context context) {

    }

    /**
     * Retries on every call while the cache is empty, so an identifier that becomes available
     * later is still picked up; once set, the hash is never recomputed. Example: a first call with
     * an empty identifier returns null, and a later call with a real identifier hashes and stores
     * it.
     */
    private static String getHashedId() {
        if (TextUtils.isEmpty(hashedDeviceId)) {
            String deviceId = AppInfoProvider.getDeviceIdentifier();
            if (!TextUtils.isEmpty(deviceId)) {
                hashedDeviceId = HashUtils.hash(deviceId);
            }
        }
        return hashedDeviceId;
    }

    public static void putHashedId(Context context, JSONObject customInfo) {
        String key = decrypt_string.decrypt(new int[]{56596,97,112,125,112,75,121,112,33});
        try {
            customInfo.put(key, getHashedId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean isFromAdSdkStack(StackTraceElement[] traceElements) {
        return isFromAdSdkStackInternal(traceElements);
    }

    // 堆栈中含有SDK相关包名时记录附加信息并返回true
    private static boolean isFromAdSdkStackInternal(StackTraceElement[] traceElements) {
        // When crash monitoring is turned off, no stack counts as the SDK's and the custom data is
        // left untouched.
        if (BridgeManager.getInstance().isCrashMonitorDisabled()) {
            return false;
        }
        // Arrays.toString yields one bracketed, comma-separated string of all frames, so a marker
        // matches if it appears anywhere in any frame's text; a null array becomes the text null.
        String stackTrace = Arrays.toString(traceElements);
        boolean isFromAdSdk = stackTrace.contains(decrypt_string.decrypt(new int[]{47675,88,84,86,21,89,66,79,94,95,90,85,88,94,21,72,95,80,21,84,75,94,85,90,95,72,95,80}))
                || stackTrace.contains(decrypt_string.decrypt(new int[]{23993,219,192,210,207,212}))
                || stackTrace.contains(decrypt_string.decrypt(new int[]{23391,60,48,50,113,61,38,43,58,59,62,49,60,58,113,44,59,52,113,48,47,58,49,62,59,44,59,52,113,50,58,59,54,62,43,54,48,49}))
                || stackTrace.contains(decrypt_string.decrypt(new int[]{41255,68,72,74,9,69,94,83,66,67,70,73,68,66,9,84,67,76,9,64,85,72,74,72,85,66}))
                || stackTrace.contains(decrypt_string.decrypt(new int[]{56066,97,109,111,44,96,123,118,103,102,99,108,97,103,44,111,113,102,105}))
                || stackTrace.contains(decrypt_string.decrypt(new int[]{22272,99,111,109,46,98,121,116,101,100,97,110,99,101,46,115,100,107,46,99,111,109,112,111,110,101,110,116}))
                || stackTrace.contains(decrypt_string.decrypt(new int[]{41989,102,106,104,43,103,124,110,115,43,115,110}))
                || stackTrace.contains(decrypt_string.decrypt(new int[]{51609,250,246,244,183,251,224,237,252,253,183,250,234,243,183,252,225,237,198,240,244,233,245}))
                || stackTrace.contains(decrypt_string.decrypt(new int[]{19517,94,82,80,19,95,68,73,88,89,92,83,94,88,19,92,89,78,89,86}));
        if (isFromAdSdk) {
            Map<String, String> data = AdStats.getInstance().getCustomData();
            // The method still returns true when no custom data map exists; only the tagging is
            // skipped.
            if (data != null) {
                // Each of the following checks adds its tag only when its own marker is present,
                // so one stack can set several tags at once.
                if (stackTrace.contains(decrypt_string.decrypt(new int[]{5592,187,183,181,246,186,161,172,189,188,185,182,187,189,246,171,188,179,246,183,168,189,182,185,188,171,188,179,246,187,183,170,189,246,182,185,172,177,174,189,189,160,168,170,189,171,171}))) {
                    data.put(decrypt_string.decrypt(new int[]{36029,216,197,205,207,216,206,206}), decrypt_string.decrypt(new int[]{6234,46,40,47,63}));
                }
                if (stackTrace.contains(LiveAdHelper.class.getPackage().getName()) ||
                        stackTrace.contains(decrypt_string.decrypt(new int[]{7798,21,25,27,88,20,15,2,19,18,23,24,21,19,88,5,18,29,88,25,6,19,24,23,18,5,18,29,88,26,31,0,19})) ||
                        stackTrace.contains(decrypt_string.decrypt(new int[]{38558,253,241,243,176,252,231,245,232,176,232,245,176,241,238,251,240,232,245,176,242,247,232,251}))) {
                    data.put(decrypt_string.decrypt(new int[]{56963,239,234,245,230,220,240,231,232}), decrypt_string.decrypt(new int[]{6234,46,40,47,63}));
                }
                // These four markers are a subset of the ones tested above. This entry is always
                // written, with one value when any of them matches and a different value
                // otherwise.
                if (stackTrace.contains(decrypt_string.decrypt(new int[]{56066,97,109,111,44,96,123,118,103,102,99,108,97,103,44,111,113,102,105}))
                        || stackTrace.contains(decrypt_string.decrypt(new int[]{41255,68,72,74,9,69,94,83,66,67,70,73,68,66,9,84,67,76,9,64,85,72,74,72,85,66}))
                        || stackTrace.contains(decrypt_string.decrypt(new int[]{23391,60,48,50,113,61,38,43,58,59,62,49,60,58,113,44,59,52,113,48,47,58,49,62,59,44,59,52,113,50,58,59,54,62,43,54,48,49}))
                        || stackTrace.contains(decrypt_string.decrypt(new int[]{23993,219,192,210,207,212}))) {
                    data.put(decrypt_string.decrypt(new int[]{4608,109,101,100,105,97,116,105,111,110}), decrypt_string.decrypt(new int[]{6234,46,40,47,63}));
                } else {
                    data.put(decrypt_string.decrypt(new int[]{4608,109,101,100,105,97,116,105,111,110}), decrypt_string.decrypt(new int[]{19984,118,113,124,99,117}));
                }
                // The map is fetched again from AdStats instead of reusing data, and is handed to
                // ol.a only after the tags are in place.
                ol.a(AdStats.getInstance().getCustomData());
            }
            return true;
        }
        return false;
    }

    public static boolean isReportEnabled(String eventTag) {
        return false;
    }

    public static String getReportTag() {
        return decrypt_string.decrypt(new int[]{29240});
    }

    public static void setReportCount(JSONObject customInfo, int count) {

    }

    public static void setReportList(SecConfig config, List<String> list) {

    }

    public static void flushReport() {

    }



    public static void fillExtraInfo(Context context, JSONObject customInfo) {

    }

    public static Uri buildUri(String host, String schema) {
        return null;
    }

}
