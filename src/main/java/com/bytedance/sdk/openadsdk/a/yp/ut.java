package com.bytedance.sdk.openadsdk.a.yp;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.sdk.openadsdk.a.yp.yp.t;
import com.bytedance.sdk.openadsdk.api.ad.listener.DownloadListener;

/**
 * An express feed ad's renderer (BaseNativeAdPresenter.createRenderer picks one per ad type):
 * b() renders, the listener hears the result, q() destroys it; its dislike UI and activities.
 */
public interface ut {
   void p(com.bytedance.sdk.openadsdk.xo.p.yp.p.yp listener);

   void b();

   void q();

   void p(Activity activity, com.bytedance.sdk.openadsdk.is.p.yp.p.p dislikeCallback);

   void p(Dialog dialog, int[] location);

   void yp(Activity activity);

   void p(DownloadListener downloadListener);

   t p(Activity activity);
}
