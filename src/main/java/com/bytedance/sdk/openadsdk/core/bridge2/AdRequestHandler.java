/*
 * Runs a template ad request: loadAd logs, asks the subclass through shouldLoad whether to go on,
 * then looks up the AdServiceApi through AutoService and, if it is present and supported, sends a
 * request built by buildParams. Each callback from the service is first reported to ErrorReporter
 * with the same params object, then wrapped with its code in an EventWrapper and passed to the
 * subclass's onAdEvent.
 */
package com.bytedance.sdk.openadsdk.core.bridge2;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Handles ad request flow.
 */
public abstract class AdRequestHandler {
    
    /**
     * Requests an ad through the ad service when loading is allowed and supported
     */
    public void loadAd(Context context) {
        Logger2.d(decrypt_string.decrypt(new int[]{31333, 21, 12, 17, 58, 23, 0, 11, 1, 0, 23}), decrypt_string.decrypt(new int[]{49965, 93, 95, 72, 73, 68, 78, 89, 13, 79, 72, 74, 68, 67}));
        // Checked before the service lookup, so a false answer skips buildParams and the request
        // entirely.
        if (!shouldLoad()) return;

        AdServiceApi api = AutoService.get(AdServiceApi.class);
        if (api != null && api.isSupported()) {
            // Built once per loadAd call and kept final so the listener can report every result
            // against the exact params that were sent.
            final JSONObject params = buildParams(context);
            EventListener listener = new EventListener() {
                @Override
                public ValueSet onEvent(int code, Result result) {
                    ErrorReporter.getInstance().report(result, params);

                    EventWrapper evt = new EventWrapper(result, code);
                    onAdEvent(code, evt);
                    // The listener always returns null, so the service never gets a reply value
                    // from this handler.
                    return null;
                }
            };
            api.requestAd(decrypt_string.decrypt(new int[]{19260, 95, 83, 81, 81, 83, 82}), params, listener);
        }
    }
    
    /**
     * Build parameters for ad request
     */
    public abstract JSONObject buildParams(Context context);
    
    /**
     * Check if ad loading should be triggered
     */
    public abstract boolean shouldLoad();
    
    /**
     * Handle ad event
     */
    public abstract void onAdEvent(int evtCode, EventWrapper evt);
}
