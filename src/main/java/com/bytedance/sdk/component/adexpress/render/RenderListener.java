package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

/** The caller of a dynamic render: the size it expects (dp) and the render's end. */
public interface RenderListener {
    float getExpectWidth();

    float getExpectHeight();

    void onRenderSuccess(View view, RenderResult result);

    void onRenderFail(int code, String message);
}
