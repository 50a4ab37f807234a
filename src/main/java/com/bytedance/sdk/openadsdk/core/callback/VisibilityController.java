package com.bytedance.sdk.openadsdk.core.callback;

/** What the page's owner does when the page's view is shown or hidden. */
public interface VisibilityController {
    void onShow();

    void onHide();
}
