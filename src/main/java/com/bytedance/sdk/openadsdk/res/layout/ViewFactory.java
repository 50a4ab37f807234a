package com.bytedance.sdk.openadsdk.res.layout;

import android.content.Context;
import android.view.View;

/** Builds one code-made layout (a view tree with fixed ids) for a context. */
public interface ViewFactory {
    View create(Context context);
}
