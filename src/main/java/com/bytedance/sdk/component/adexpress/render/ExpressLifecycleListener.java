package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

/** A renderer of an express ad: renders once, then hands out its view. */
public interface ExpressLifecycleListener {
    View getView();

    void render(ExpressResultCallback callback);

    int getRenderType();
}
