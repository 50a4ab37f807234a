package com.bytedance.sdk.openadsdk.a.yp.yp;

/**
 * A feed ad's dislike dialog as the app holds it: p(String) the event it reports, p(callback) the
 * app's dislike callback, p() show, yp() reset, e() showing.
 */
public interface t {
   void p(String event);

   void p(com.bytedance.sdk.openadsdk.is.p.yp.p.p callback);

   void p();

   void yp();

   boolean e();
}
