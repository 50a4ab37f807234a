/*
 * Reads feature flags from BridgeManager's config JSON and from ConfigCache, and starts the ad
 * service plugin. loadPlugin works in a fixed order. It returns early if the manager is not ready.
 * It then asks the bridge whether the plugin is supported (call 6) and then whether it is
 * available (call 7), and tries to load it through DeviceInfo if it is unavailable. Last, it
 * initializes the AdServiceApi with a listener that forwards each event to the caller's listener.
 */
package com.bytedance.sdk.openadsdk.core.bridge2;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.b;

import org.json.JSONObject;

public class BridgeHelper {
    
    public static boolean isRealtimeEnabled() {
        JSONObject mAdEnv = BridgeManager.getInstance().getConfigJson();
        // A missing config means disabled; otherwise only an int of exactly 1 under the decoded
        // key enables the flag, and an absent key defaults to 0, so the same rule holds for the
        // prefetch flag below.
        if (mAdEnv == null) return false;
        return mAdEnv.optInt(decrypt_string.decrypt(new int[]{61569, 247, 232, 229, 228, 238, 222, 226, 224, 226, 233, 228}), 0) == 1;
    }
    
    public static boolean isPrefetchEnabled() {
        JSONObject mAdEnv = BridgeManager.getInstance().getConfigJson();
        if (mAdEnv == null) return false;
        return mAdEnv.optInt(decrypt_string.decrypt(new int[]{25978, 10, 8, 31, 37, 30, 8, 21, 10}), 0) == 1;
    }
    
    public static boolean isCacheEnabled() {
        // Unlike the two flags above, this reads the guide version from ConfigCache rather than
        // from the config JSON, and only a version of 1 counts.
        return ConfigCache.getInstance().getGuideVersion() == 1;
    }
    
    public static void loadPlugin(final EventListener listener) {
        Bridge bridge = BridgeManager.getInstance().getAdBridge();
        // The bridge is fetched before this check but is used only after the check passes.
        if (!BridgeManager.getInstance().isReady()) return;
        // The same value set, with one decoded string at key 0, is sent to both the support call
        // and the availability call.
        ValueSet valueSet = b.a()
                    .a(0, decrypt_string.decrypt(new int[]{55408, 19, 31, 29, 94, 18, 9, 4, 21, 20, 94, 19, 3, 26, 94, 21, 8, 4}))
                    .b();
        Boolean supported = bridge.call(6, valueSet, Boolean.class);
        String TAG = decrypt_string.decrypt(new int[]{60828, 240, 237, 241, 232});
        Logger2.d(TAG, decrypt_string.decrypt(new int[]{58064, 181, 168, 164, 240, 160, 188, 240, 185, 190, 163, 164, 177, 188, 188, 234, 240}) + supported);
        if (!supported) {
            return;
        }
        
        Boolean available = bridge.call(7, valueSet, Boolean.class);
        if (!available) {
            Logger2.d(TAG, decrypt_string.decrypt(new int[]{59648, 101, 120, 116, 32, 112, 108, 32, 108, 111, 97, 100, 32, 115, 116, 97, 114, 116}));
            // Loads with the second argument false; a failed load ends loadPlugin before the
            // service is initialized, so the caller's listener is never called.
            boolean preLoadSuccess = DeviceInfo.getInstance().load(bridge, false);
            Logger2.d(TAG, decrypt_string.decrypt(new int[]{28611, 166, 187, 183, 227, 179, 175, 227, 175, 172, 162, 167, 227, 165, 170, 173, 170, 176, 171, 239, 227, 177, 166, 176, 182, 175, 183, 249, 227}) + preLoadSuccess);
            if (!preLoadSuccess) return;
        }
        AdServiceApi service = AutoService.get(AdServiceApi.class);
        if (service != null) {
            // Wraps the caller's listener so that a null listener is allowed; each event is logged
            // and forwarded, and null is always returned to the service.
            EventListener empty = new EventListener() {
                @Override
                public ValueSet onEvent(int i, Result result) {
                    Logger2.d(decrypt_string.decrypt(new int[]{29978, 118, 107, 119, 110}), decrypt_string.decrypt(new int[]{32548, 65, 92, 80, 4, 84, 72, 4, 84, 80, 93, 4, 77, 74, 77, 80, 119, 80, 69, 80, 81, 87, 4, 30, 4}) + i);

                    if (listener != null) {
                        listener.onEvent(i, result);
                    }
                    return null;
                }
            };
            service.init(SdkContext.getContext(), empty);
        }
    }
}
