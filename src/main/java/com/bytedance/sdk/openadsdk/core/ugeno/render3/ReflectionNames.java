package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import com.xiaomi.ad.mediation.sdk.gt;

/**
 * The renderer's view events as a template view (BaseUgenoView) names them: a named event of a
 * view (a click) is onVideoCreated, a render event (message type 10) is onRenderReady.
 */
public interface ReflectionNames extends EventListener, RenderCallback {
    /** RecyclerVideoController's name of onVideoCreated, to which it hands on unless overridden. */
    default void onVideoCreated(gt view) {
        e(view);
    }

    default void e(gt view) {
    }

    void onRenderReady(gt view);

    @Override
    default void onEvent(gt view) {
        onVideoCreated(view);
    }

    @Override
    default void onRenderEvent(gt view) {
        onRenderReady(view);
    }
}
