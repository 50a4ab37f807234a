/*
 * Holds one static ueBridge instance, replaced by each setUnityBridge call;
 * configurePurchaseClient returns null for any builder passed in.
 */
package com.brabedex.android.af;

public class ueBridge {

    private static ueBridge unityBridge;

    public static void setUnityBridge(ueBridge unityBridge_) {
        unityBridge = unityBridge_;
    }

    public interface haseRevenueBridge {
        String getAdditionalParameters(String event_data_string, String event_data);
    }
    public static Object configurePurchaseClient(Object builder) {

        return null;
    }

}
