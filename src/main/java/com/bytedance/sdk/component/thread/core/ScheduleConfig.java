package com.bytedance.sdk.component.thread.core;

import com.bytedance.sdk.component.utils.Logger2;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/** Settings of the shared scheduler. */
public class ScheduleConfig {
    /** A delayed task refused by the scheduler (shut down) is logged and dropped. */
    public static final RejectedExecutionHandler REJECTED_HANDLER = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Logger2.w("ScheduleConfig", "rejected", r);
        }
    };
}
