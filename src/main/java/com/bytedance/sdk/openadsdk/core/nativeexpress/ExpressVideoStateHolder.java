package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;

/** An express video view that reports its player's state for the landing page it opens (WebPageOpener). */
public interface ExpressVideoStateHolder {
    /** The state of its video now; null when it has none. */
    ProcessState getProcessState();
}
