package com.tencent.mm.opensdk.diffdev;

/**
 * Receives the steps of a QR-code login: the QR image, the scan, and the outcome.
 */
public interface OAuthListener {
    void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf);

    void onQrcodeScanned();

    void onAuthFinish(OAuthErrCode errCode, String authCode);
}
