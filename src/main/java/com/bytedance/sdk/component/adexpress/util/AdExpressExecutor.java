package com.bytedance.sdk.component.adexpress.util;

import com.bytedance.sdk.component.thread3.Constants;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs the express-ad component's delayed work on the SDK's shared scheduler. */
public class AdExpressExecutor {
    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return Constants.getScheduler().schedule(task, delay, unit);
    }
}
