package com.bytedance.sdk.openadsdk.a.yp.yp;

/**
 * What the app reports when it plays a feed ad's video in its own player: the video started
 * (p) and the video stopped (yp) (BaseNativeAdPresenter.x hands it out).
 */
public interface b {
   void p();

   void yp();
}
