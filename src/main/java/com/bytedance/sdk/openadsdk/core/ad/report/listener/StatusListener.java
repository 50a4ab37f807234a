package com.bytedance.sdk.openadsdk.core.ad.report.listener;

/** Hears whether the page of an ad's action started or failed to load. */
public interface StatusListener {
    void onStart();

    void onFail();
}
