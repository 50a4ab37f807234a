package com.bytedance.sdk.openadsdk.device;

import com.bytedance.sdk.component.utils.Logger2;

/** Logs the failures of the page bridge. */
final class BridgeLog {
    private BridgeLog() {
    }

    static void error(String tag, String msg, Throwable t) {
        Logger2.e(tag, msg, t);
    }
}
