package com.bytedance.sdk.component.adexpress.util;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs the express-ad component's delayed work on the SDK's shared scheduler. */
public class AdExpressExecutor {
    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return Constants.getScheduler().schedule(task, delay, unit);
    }

    public static void execute(NamedRunnable task, int priority) {
        Constants.execute(task, priority);
    }

    public static void submit(NamedRunnable task, int priority) {
        Constants.execute(task, priority);
    }
}
