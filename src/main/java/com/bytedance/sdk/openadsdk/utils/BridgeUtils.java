/*
 * Forwards a JSON event string and answers integer code queries for three ad formats, with
 * failures caught throughout so callers never see exceptions. Older SDK version codes send events
 * through a reflectively invoked static method. Newer ones send them through the bridge registered
 * under id 4. Each code getter first compares its argument with a fixed name and returns a local
 * value on a match. Otherwise it asks bridge 4 with its own call code (101 splash, 102
 * interstitial, 103 banner) and falls back to 0.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.CallBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class BridgeUtils {

    private static Map<String, Field> fieldCache = new HashMap<>();

    public static void dispatchEvent(String jsonPayload) {
        try {
            // Version codes below 5500 take the reflective path. From 5500 up, the payload goes to
            // bridge 4 as argument 0 with call code 100, and any result is ignored.
            if (SdkConstants.VERSION_CODE < 5500) {
                invokeLegacyHandler(jsonPayload);
            } else {
                Bridge bridge = BridgeManager.getInstance().getBridge(4);
                if (bridge != null) {
                    bridge.call(100, CallBuilder.create().put(0, jsonPayload).build(), null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void invokeLegacyHandler(String payload) {
        Class<?> handler = null;
        try {
            handler = Class.forName(decrypt_string.decrypt(new int[]{
                47951, 44, 32, 34, 97, 45, 54, 59, 42, 43,
                46, 33, 44, 42, 97, 63, 46, 33, 40, 35, 42,
                97, 21, 42, 58, 60
            })
            );
            // The method is looked up with a single String parameter and invoked with a null
            // receiver, so it must be static. If the class or method cannot be found, the event is
            // dropped silently.
            Method method = handler.getDeclaredMethod(decrypt_string.decrypt(new int[]{
                45108, 65, 90, 125, 90, 71, 64, 85, 88, 88,
                100, 88, 65, 83, 93, 90
            })
                    , String.class);
            method.invoke(null, payload);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns 0 when bridge 4 is not registered, when the call returns null, or when it throws, so
     * 0 also stands for "no answer".
     */
    private static int queryBridgeInt(String param, int callCode) {
        try {
            Bridge bridge = BridgeManager.getInstance().getBridge(4);
            if (bridge != null) {
                Integer result = bridge.call(callCode
                        , CallBuilder.create().put(0, param).build()
                        , Integer.class);
                if (result != null) {
                    return result;
                }
            }
        } catch (Throwable err) {
            Logger2.e(decrypt_string.decrypt(new int[]{
                44353, 27, 36, 52, 50, 20, 53, 40, 45
            }), new Object[]{err});
        }
        return 0;
    }

    public static int getBannerCode(String param) {
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{
                55557, 102, 106, 104, 43, 103, 124, 113, 96, 97, 43, 117, 100, 107, 98, 105, 96
            }), param)) {
            // A matching name short-circuits the bridge query and returns this fixed code.
            return 6430;
        }

        return queryBridgeInt(param, 103);
    }

    public static int getInterstitialCode(String param) {
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{
                53801, 74, 70, 68, 7, 75, 80, 93, 76, 77, 7, 89, 72, 71, 78, 69, 76
            }), param)) {
            // For this name the SDK's own version code is returned instead of querying the bridge.
            return SdkConstants.VERSION_CODE;
        }

        return queryBridgeInt(param, 102);
    }

    public static int getSplashCode(String param) {
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{
                8399, 172, 160, 162, 225, 173, 182, 187, 170, 171, 225, 191, 174, 161, 168, 163, 170
            }), param)) {
            // As with the interstitial getter, a matching name returns the SDK version code
            // without a bridge call.
            return SdkConstants.VERSION_CODE;
        }

        return queryBridgeInt(param, 101);
    }

}
