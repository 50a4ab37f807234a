package com.bytedance.sdk.component.executor.policy;

import com.bytedance.sdk.component.thread3.ThreadPoolConfig;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/** What a full pool does with a task. */
public class RejectPolicies {
    /** A task that a full pool refuses goes to the scheduler thread rather than being lost. */
    public static final RejectedExecutionHandler DEFAULT_HANDLER = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (!executor.isShutdown()) {
                ThreadPoolConfig.INSTANCE.getScheduledExecutor().execute(r);
            }
        }
    };
}
