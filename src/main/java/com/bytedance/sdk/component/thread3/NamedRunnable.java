package com.bytedance.sdk.component.thread3;

import com.bytedance.sdk.component.av.task.PriorityTask;

/**
 * A named task with a priority (higher runs first in the shared priority pool); the name and the
 * ordering come from av.task.PriorityTask, which has this shape.
 */
public abstract class NamedRunnable extends PriorityTask {
    private final String name;

    public NamedRunnable(String name) {
        super(name);
        this.name = name;
    }

    public NamedRunnable(String name, int priority) {
        this(name);
        setPriority(priority);
    }

    public String getName() {
        return name;
    }
}
