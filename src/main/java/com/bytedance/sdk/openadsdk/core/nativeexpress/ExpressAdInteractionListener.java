package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.view.View;

/** Hears an express ad view: rendered (with its size in dp), failed to render, shown. */
public interface ExpressAdInteractionListener {
    void onAdShow(View view, int type);

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height);
}
