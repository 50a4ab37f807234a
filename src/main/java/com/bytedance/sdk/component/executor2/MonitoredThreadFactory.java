package com.bytedance.sdk.component.executor2;

import java.util.concurrent.ThreadFactory;

/** A ThreadFactory that wraps another and reports the wrapped factory's class. */
public class MonitoredThreadFactory implements ThreadFactory {
    private final ThreadFactory delegate;

    public MonitoredThreadFactory(ThreadFactory delegate) {
        this.delegate = delegate;
    }

    public String getFactoryClassName() {
        return delegate.getClass().getName();
    }

    @Override
    public Thread newThread(Runnable r) {
        return delegate.newThread(r);
    }
}
