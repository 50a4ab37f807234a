package com.xiaomi.onetrack;

/**
 * The tracker's entry settings that its parts read.
 */
public class OneTrack {
    private static volatile boolean restrictGetNetworkInfo = false;

    public enum NetType {
        NOT_CONNECTED, CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }

    /**
     * When the host app may not read network state, the tracker asks ConfigProvider.getAllowed()
     * instead of the system.
     */
    public static void setRestrictGetNetworkInfo(boolean restrict) {
        restrictGetNetworkInfo = restrict;
    }

    public static boolean isRestrictGetNetworkInfo() {
        return restrictGetNetworkInfo;
    }
}
