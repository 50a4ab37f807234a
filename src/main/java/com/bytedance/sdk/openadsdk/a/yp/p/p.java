package com.bytedance.sdk.openadsdk.a.yp.p;

/** A listener the app registers for a feed ad, kept by the ad's unique key (core.xo_2). */
public interface p {
}
