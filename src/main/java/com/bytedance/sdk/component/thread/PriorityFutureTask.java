package com.bytedance.sdk.component.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** A FutureTask with a priority (higher first) and a kind, for priority queues. */
public class PriorityFutureTask<V> extends FutureTask<V> implements Comparable<PriorityFutureTask<V>> {
    private final int priority;
    private final int kind;

    public PriorityFutureTask(Callable<V> callable, int priority, int kind) {
        super(callable);
        this.priority = priority;
        this.kind = kind;
    }

    public PriorityFutureTask(Runnable runnable, V result, int priority, int kind) {
        super(runnable, result);
        this.priority = priority;
        this.kind = kind;
    }

    public int getPriority() {
        return priority;
    }

    public int getKind() {
        return kind;
    }

    @Override
    public int compareTo(PriorityFutureTask<V> other) {
        return Integer.compare(other.priority, priority);
    }
}
