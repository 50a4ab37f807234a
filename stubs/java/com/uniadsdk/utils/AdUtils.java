/*
 * Stand-in for the ad SDK's helpers (com.uniadsdk.utils.AdUtils); the ad SDK is not part of this
 * source. Whether sign-in is skipped is the value the SDK keeps in its preferences (absent, or no
 * context yet: false); its reports are written to the log.
 */
package com.uniadsdk.utils;

import android.content.Context;
import android.util.Log;

import com.uniadsdk.plugin.YDUniAdSDK;

public class AdUtils {
    public static final String KEY_SKIP = "skip";

    public static boolean isSkip() {
        Context context = YDUniAdSDK.getInstance().getContext();
        return context != null && context.getSharedPreferences(YDUniAdSDK.PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_SKIP, false);
    }

    public static void doTDCommonReport(String event, String key, String value) {
        Log.i("AdUtils", "report " + event + " " + key + "=" + value);
    }
}
