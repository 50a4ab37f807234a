package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import com.xiaomi.ad.mediation.sdk.gt;

/** Hears a render event (message type 10) of a rendered template's view. */
public interface RenderCallback {
    void onRenderEvent(gt view);
}
