/*
 * Stand-in for the ad server's app-info service (outside: the ad network's server, not rebuilt).
 * The SDK asks it, on a worker thread, for the details page of a download ad's app and hands it the
 * data an ad page posts; this stand-in has no server behind it: it knows no app details (null, so
 * the callers fall back to what the ad itself carries) and keeps nothing it is handed.
 */
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.config3.AdContent;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

import org.json.JSONObject;

public class AdService {
    private static final AdService INSTANCE = new AdService();

    public static AdService getInstance() {
        return INSTANCE;
    }

    /** The app details of the ad from the server; none here. */
    public AdContent fetchAdInfo(AdModel ad, String sourceId) {
        return null;
    }

    /** The ad with its app details loaded from the server; none here. */
    public AdModel loadAdInfo(AdModel ad, String tag) {
        return null;
    }

    /** Data a page posts for the ad, for the server; nothing is kept here. */
    public void handleAdData(AdModel ad, JSONObject data) {
    }
}
