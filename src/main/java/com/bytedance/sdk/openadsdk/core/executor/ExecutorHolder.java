package com.bytedance.sdk.openadsdk.core.executor;

import com.bytedance.sdk.component.thread3.NamedThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The SDK's own default pool, which the crash hook hands to the shared thread settings. */
public final class ExecutorHolder {
    public static final ThreadPoolExecutor DEFAULT = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("sdk"));

    static {
        DEFAULT.allowCoreThreadTimeOut(true);
    }

    private ExecutorHolder() {
    }
}
