package com.bytedance.sdk.openadsdk.core.ad.status;

/** Learns whether an ad's page showed (success), ended with an error, or was dismissed. */
public interface AdStatusListener {
    void onSuccess();

    void onError();

    void onDismiss();
}
