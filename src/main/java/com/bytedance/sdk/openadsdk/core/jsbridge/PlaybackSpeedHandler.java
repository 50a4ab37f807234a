/*
 * Bridge handler that sets the playback speed on a weakly held session from a numeric request
 * field. It always answers with an empty JSON object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PlaybackSpeedHandler extends Handler2<JSONObject, JSONObject> {
    private WeakReference<AdSession> controllerRef;

    public static void register(NetworkRequest2 network, AdSession session) {
        PlaybackSpeedHandler handler = new PlaybackSpeedHandler(session);
        network.addHandler(decrypt_string.decrypt(new int[]{58634, 105, 98, 107, 100, 109, 111, 90, 102, 107, 115, 89, 122, 111, 111, 110, 88, 107, 126, 99, 101}), handler);
    }

    public PlaybackSpeedHandler(AdSession session) {
        this.controllerRef = new WeakReference<>(session);
    }

    @Override
    public JSONObject invoke(JSONObject params, RequestContext context) throws Exception {
        if (this.controllerRef == null || this.controllerRef.get() == null) {
            return new JSONObject();
        }
        String speedKey = decrypt_string.decrypt(new int[]{49943, 101, 118, 99, 126, 120});
        // optDouble returns NaN for a missing or non-numeric value. NaN fails both comparisons
        // below, so such a request changes nothing.
        float speed = (float) params.optDouble(speedKey);
        // Only speeds in the range (0, 3] are applied. Example: 1.5 is applied, while 0 or 3.5 is
        // silently ignored.
        boolean isSpeedValid = speed > 0 && speed <= 3;
        if (isSpeedValid) {
            this.controllerRef.get().setPlaybackSpeed(speed);
        }
        JSONObject result = new JSONObject();
        return result;
    }
}
