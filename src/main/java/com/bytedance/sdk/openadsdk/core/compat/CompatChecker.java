package com.bytedance.sdk.openadsdk.core.compat;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.BridgeManager;

/** Whether the host can run the ad service (PitayaBridge): it must have handed in the service's bridge (10003). */
public class CompatChecker {
    public static boolean isCompatible(Context context) {
        return context != null && BridgeManager.getInstance().getBridge(10003) != null;
    }
}
