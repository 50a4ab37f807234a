package com.bytedance.sdk.component.jsbridge;

/** The native side of a page's JS bridge: gets each message the page posts. */
public interface JsBridgeTarget {
    void invokeMethod(String message);
}
