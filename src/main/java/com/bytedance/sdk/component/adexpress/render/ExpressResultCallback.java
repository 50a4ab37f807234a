package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

/** Gets the result of one render. */
public interface ExpressResultCallback {
    void onRenderSuccess(View view, ExpressRenderInfo info);

    void onRenderFail(int code, String message);

    /** The names a WebView renderer reports under. */
    default void onSuccess(View view, ExpressRenderInfo info) {
        onRenderSuccess(view, info);
    }

    default void onFailure(int code, String message) {
        onRenderFail(code, message);
    }
}
