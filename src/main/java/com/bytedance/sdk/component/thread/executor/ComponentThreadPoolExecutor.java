package com.bytedance.sdk.component.thread.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The component base's general thread pool: a ThreadPoolExecutor on named threads. */
public class ComponentThreadPoolExecutor extends ThreadPoolExecutor {
    public ComponentThreadPoolExecutor(int core, int max, long keepAlive, TimeUnit unit, BlockingQueue<Runnable> queue,
                                       ThreadFactory factory) {
        super(core, max, keepAlive, unit, queue, factory);
    }
}
