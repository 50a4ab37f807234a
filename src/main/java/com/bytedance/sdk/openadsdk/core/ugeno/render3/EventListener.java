package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import com.xiaomi.ad.mediation.sdk.gt;

/** Hears the named events of a rendered template's views. */
public interface EventListener {
    void onEvent(gt view);
}
