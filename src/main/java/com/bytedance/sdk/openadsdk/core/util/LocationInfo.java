package com.bytedance.sdk.openadsdk.core.util;

/** One known location of the device and when it was taken (ms). */
public class LocationInfo {
    public final float latitude;
    public final float longitude;
    public final long timestamp;

    public LocationInfo(float latitude, float longitude, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
    }
}
