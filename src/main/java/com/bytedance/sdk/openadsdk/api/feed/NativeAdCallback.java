package com.bytedance.sdk.openadsdk.api.feed;

import org.json.JSONObject;

/**
 * The host app's callback for a playable feed ad: the ad's state changes, the info the page asks
 * of the host, and whether the ad was shown, not shown or ended.
 */
public interface NativeAdCallback {
    void onAdStateChanged(JSONObject state);

    /** The host's info for the page; null when it has none. */
    JSONObject getInfo();

    void onShown(JSONObject info);

    void onNotShown(JSONObject info);

    void onEnd();
}
