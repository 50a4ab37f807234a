/*
 * Creates NamedThread objects whose names join a prefix, a fixed separator string and a counter
 * kept per factory. Unless keepPriority is set, each thread is forced to be non-daemon and to run
 * at normal priority.
 */
package com.ss.android.socialbase.downloader.task;

import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements java.util.concurrent.ThreadFactory {
    private final String namePrefix;
    private final AtomicInteger threadCount = new AtomicInteger();
    private final boolean keepPriority;

    public NamedThreadFactory(String namePrefix) {
        this(namePrefix, false);
    }

    public NamedThreadFactory(String namePrefix, boolean keepPriority) {
        this.namePrefix = namePrefix;
        this.keepPriority = keepPriority;
    }

    @Override
    public Thread newThread(Runnable run) {
        // incrementAndGet makes the first thread number 1 and keeps numbers unique even when
        // threads are created concurrently.
        int count = threadCount.incrementAndGet();
        String namedStr = namePrefix + decrypt_string.decrypt(new int[]{20829, 112}) + count;
        Thread thread = new NamedThread(run, namedStr);
        // With keepPriority true, the daemon flag and priority stay as NamedThread set them.
        if (!keepPriority) {
            if (thread.isDaemon())
                thread.setDaemon(false);
            if (thread.getPriority() != Thread.NORM_PRIORITY)
                thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }
}
