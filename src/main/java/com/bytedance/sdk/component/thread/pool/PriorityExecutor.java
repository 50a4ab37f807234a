package com.bytedance.sdk.component.thread.pool;

import com.bytedance.sdk.component.thread3.ThreadPoolManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A ThreadPoolExecutor that registers with ThreadPoolManager, which can hand out its idle threads
 * and trims them; it leaves the registry on shutdown.
 */
public class PriorityExecutor extends ThreadPoolExecutor {
    public PriorityExecutor(int core, int max, long keepAlive, TimeUnit unit, BlockingQueue<Runnable> queue,
                            ThreadFactory factory) {
        super(core, max, keepAlive, unit, queue, factory);
        ThreadPoolManager.INSTANCE.register(this);
    }

    public PriorityExecutor(int core, int max, long keepAlive, TimeUnit unit, BlockingQueue<Runnable> queue,
                            ThreadFactory factory, RejectedExecutionHandler handler) {
        super(core, max, keepAlive, unit, queue, factory, handler);
        ThreadPoolManager.INSTANCE.register(this);
    }

    @Override
    protected void terminated() {
        super.terminated();
        ThreadPoolManager.INSTANCE.unregister(this);
    }
}
