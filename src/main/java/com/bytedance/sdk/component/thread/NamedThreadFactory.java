/*
 * Creates threads in one group named from a fixed prefix plus the given name, numbering them 1, 2,
 * 3 and so on, and making each non-daemon.
 */
package com.bytedance.sdk.component.thread;

import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final ThreadGroup group;

    public NamedThreadFactory(String name) {
        this.group = new ThreadGroup(decrypt_string.decrypt(new int[]{321, 53, 53, 30, 40, 44, 38, 30}) + name);
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new NamedThread(group, r,
                decrypt_string.decrypt(new int[]{2956, 248, 248, 211, 229, 225, 235, 211})
                        + threadNumber.getAndIncrement());
        // A new thread inherits daemon status from the thread that creates it; clearing it means
        // these threads keep the JVM from exiting while they run.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        return t;
    }

}
