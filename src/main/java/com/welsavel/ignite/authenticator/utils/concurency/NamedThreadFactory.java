/*
 * Creates threads that each get a name made of a constant prefix string followed by a running
 * counter, so the threads from one factory are numbered 1, 2, 3 in the order they are created.
 */
package com.welsavel.ignite.authenticator.utils.concurency;

import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger mThreadCount = new AtomicInteger(1);

    public NamedThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(
                r,
                decrypt_string.decrypt(new int[]{31270, 101, 73, 72, 69, 83, 84, 84, 67, 72, 69, 95, 115, 82, 79, 74, 5}) + mThreadCount.getAndIncrement()
        );
    }
}
