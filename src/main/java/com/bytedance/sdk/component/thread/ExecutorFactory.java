/*
 * Creates a small PriorityExecutor with one core thread, at most two threads, a 30-second idle
 * timeout and an unbounded queue, taking its threads from NamedThreadFactory.
 */
package com.bytedance.sdk.component.thread;

import com.bytedance.sdk.component.thread.pool.PriorityExecutor;
import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    public ExecutorFactory() {
    }

    public static ExecutorService newExecutor() {
        ThreadPoolExecutor executor = new PriorityExecutor(1, 2, 30L,
                KEEP_ALIVE_UNIT, new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(decrypt_string.decrypt(new int[]{29306, 30, 31, 28, 27, 15, 22, 14})));
        // The core thread also exits after 30 idle seconds, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
