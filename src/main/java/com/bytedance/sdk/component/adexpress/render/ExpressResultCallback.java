package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

/** Gets the result of one render. */
public interface ExpressResultCallback {
    void onRenderSuccess(View view, ExpressRenderInfo info);

    void onRenderFail(int code, String message);
}
