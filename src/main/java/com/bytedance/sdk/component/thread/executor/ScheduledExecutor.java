package com.bytedance.sdk.component.thread.executor;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * The component base's scheduler pool: delayed and periodic tasks on named threads. Cancelled
 * tasks leave the queue at once, so a pool of many cancelled timeouts stays small.
 */
public class ScheduledExecutor extends ScheduledThreadPoolExecutor {
    public ScheduledExecutor(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
        setRemoveOnCancelPolicy(true);
    }
}
