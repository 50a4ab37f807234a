package com.bytedance.sdk.openadsdk.api.settings.privacy;

/** A location the host app hands to the SDK. */
public class PrivacyLocation {
    private final double latitude;
    private final double longitude;

    public PrivacyLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
