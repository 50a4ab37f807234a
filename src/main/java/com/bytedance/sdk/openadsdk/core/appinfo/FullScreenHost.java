package com.bytedance.sdk.openadsdk.core.appinfo;

/** A host screen that a video can switch into or out of full screen. */
public interface FullScreenHost {
    void setFullScreen(boolean fullScreen);
}
