package com.bytedance.sdk.openadsdk.core.callback;

/** The size in pixels of the view an ad page is shown in. */
public interface SizeProvider {
    int getWidth();

    int getHeight();
}
