package com.bytedance.sdk.openadsdk.core.ugeno.callback;

import android.view.View;

/** Hears how a template page's render ended: the built view, or a failure code. */
public interface RenderCallback {
    void onRenderSuccess(View view);

    void onRenderFail(int code);
}
