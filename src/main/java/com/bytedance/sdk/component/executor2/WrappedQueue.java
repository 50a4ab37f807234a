package com.bytedance.sdk.component.executor2;

import java.util.concurrent.BlockingQueue;

/** A named view on a pool's queue. */
public interface WrappedQueue {
    String getName();

    BlockingQueue<Runnable> getDelegate();
}
