/*
 * Stand-in for another maker's analytics SDK set-up (com.umeng.commonsdk.UMConfigure); that SDK is
 * not part of this source. It keeps what it is given in memory and logs it; nothing is sent.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "UMConfigure";
    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static boolean initialized;
    private static boolean policyGranted;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        Log.i(TAG, "pre-init " + key + " / " + channelName);
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
        Log.i(TAG, "init, device type " + deviceType);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
