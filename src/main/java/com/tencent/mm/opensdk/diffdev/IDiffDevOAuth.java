package com.tencent.mm.opensdk.diffdev;

/**
 * QR-code login on another device.
 */
public interface IDiffDevOAuth {
    boolean auth(String appId, String scope, String nonce, String timeStamp, String signature, OAuthListener listener);

    void addListener(OAuthListener listener);

    void removeListener(OAuthListener listener);

    void removeAllListeners();

    boolean stopAuth();

    void detach();
}
