package com.bytedance.sdk.component.executor;

import com.bytedance.sdk.component.executor2.PriorityTask;

/** A task handed from SyncThreadPool to the common pool; it is never routed again. */
class ForwardedTask extends PriorityTask {
    ForwardedTask(Runnable runnable) {
        super(runnable);
    }
}
