package com.bytedance.sdk.openadsdk.core.callback;

/** Hears whether an ad's info strip (adinfo.AdInfoPanel) ended up shown or hidden. */
public interface AdViewCallback {
    void onShown();

    void onHidden();
}
