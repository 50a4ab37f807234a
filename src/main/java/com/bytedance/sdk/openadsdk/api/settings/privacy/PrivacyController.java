package com.bytedance.sdk.openadsdk.api.settings.privacy;

/** What the host app lets the SDK know of the user's location, and the location it hands in. */
public interface PrivacyController {
    boolean isLocationAllowed();

    /** The location the app supplies instead of the SDK reading one, or null. */
    PrivacyLocation getLocation();
}
