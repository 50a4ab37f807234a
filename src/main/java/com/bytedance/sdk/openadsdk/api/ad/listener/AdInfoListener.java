package com.bytedance.sdk.openadsdk.api.ad.listener;

/** The app's listener for an ad's info: the app hands it in (setAdInfoListener); kept per ad session. */
public interface AdInfoListener {
}
