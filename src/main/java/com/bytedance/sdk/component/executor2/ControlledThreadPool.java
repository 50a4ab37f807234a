package com.bytedance.sdk.component.executor2;

/** Told by a PriorityTask when it has run. */
public interface ControlledThreadPool {
    void onTaskFinished(PriorityTask task, boolean dropped);
}
