package com.bytedance.sdk.openadsdk.a.yp.yp;

/** The app's handle on a download ad's download (BaseNativeAdPresenter.uy): it may cancel it. */
public interface e {
   void cancelDownload();
}
