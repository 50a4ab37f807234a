/*
 * Stores and reads back per-stage string values through the request callback of the limiter that
 * RequestRegistry holds for each stage. reportEvent writes under a key built from the stage, and
 * fetchValue reads that same key, so a value written for stage N is read back under stage N. Both
 * methods work only in mode 1.
 */
package com.bytedance.sdk.component.diagnostics;

import android.content.Context;

import com.bytedance.sdk.component.config.RequestRegistry;
import com.common.decrypt_string;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatsReporter {
    public static void reportEvent(Context context, int mode, String value, int stage) {
        try {
            Map params = new LinkedHashMap();
            // In any other mode the map stays empty, but it is still passed to storeValues below.
            if (mode == 1) {
                params.put(buildKey(stage), value);
            }
            Logger2.logDebug(decrypt_string.decrypt(new int[]{15770, 215, 239, 246, 238, 243, 202, 232, 245, 249, 255, 233, 233, 220, 243, 246, 255, 207, 238, 243, 246, 233}), new StringBuilder().append(decrypt_string.decrypt(new int[]{27301, 214, 196, 211, 192, 225, 196, 209, 196, 133, 152, 133})).append(value).toString());
            // The limiter is fetched twice; a null limiter throws here and is absorbed by the
            // catch.
            if (RequestRegistry.getInstance().getLimiter(stage).getRequestCallback() != null) {
                RequestRegistry.getInstance().getLimiter(stage).getRequestCallback().storeValues(context, params);
            }
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    public static String fetchValue(Context context, int mode, int stage) {
        String defaultValue = decrypt_string.decrypt(new int[]{4531});
        String value = defaultValue;
        // Other modes skip the lookup and return the default at once.
        if (mode == 1) {
            try {
                if (RequestRegistry.getInstance().getLimiter(stage).getRequestCallback() != null) {
                    value = RequestRegistry.getInstance().getLimiter(stage).getRequestCallback().getStoredValue(context, buildKey(stage), defaultValue);
                }
            } catch (Exception e) {
                value = defaultValue;
            }
        }
        // A null result from the callback fails the instanceof test, so the caller gets the
        // default instead of null.
        return (value instanceof String) ? String.valueOf(value) : defaultValue;
    }

    private static String buildKey(int stage) {
        // For example, stage 3 gives the constant prefix followed by "3".
        return decrypt_string.decrypt(new int[]{63641, 237, 247, 250, 198, 250, 246, 247, 255, 240, 254}) + stage;
    }
}
