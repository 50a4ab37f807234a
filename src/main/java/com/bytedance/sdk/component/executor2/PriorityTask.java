package com.bytedance.sdk.component.executor2;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

/**
 * Represents a task that can perform priority comparison and priority thread callback.
 * <p>
 * Each {@code PriorityTask} contains a user-specified runnable task and an optional {@link ControlledThreadPool}
 * listener that will be notified once the task has finished. Callers do not need to invoke the listener manually.
 * <p>
 * This class also supports priority comparison so tasks can be ordered in priority queues if desired.
 */
public class PriorityTask implements Comparable, Runnable {

    private boolean recordEnabled = true;
    private boolean dropOnReject = true;

    public final Runnable task;
    private ControlledThreadPool listener;

    /**
     * Throws ClassCastException if other is not a PriorityTask.
     */
    public @Override int compareTo(Object other) {
        return compareWith((PriorityTask) other);
    }

    public PriorityTask(Runnable runnable) {
        this.task = runnable;
    }

    public PriorityTask(Runnable runnable, ControlledThreadPool listener) {
        this.task = runnable;
        this.listener = listener;
    }

    /**
     * Sets the optional listener to be notified upon task completion.
     *
     * @param listener the listener instance to associate with this task
     */
    public void setListener(ControlledThreadPool listener) {
        this.listener = listener;
    }

    /**
     * Returns the underlying runnable task encapsulated by this priority wrapper.
     *
     * @return the encapsulated {@link Runnable}
     */
    Runnable getTask() {
        return task;
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        int originPriority = thread.getPriority();

        if (this.task instanceof NamedRunnable) {
            NamedRunnable commonTask = (NamedRunnable) this.task;
            // Capped at MAX_PRIORITY only. A value below MIN_PRIORITY makes setPriority throw.
            // That is logged, and the task runs at the current priority.
            int newPriority = Math.min(commonTask.getPriority(), Thread.MAX_PRIORITY);
            try {
                thread.setPriority(newPriority);
            } catch (Throwable e) {
                Logger2.e(decrypt_string.decrypt(new int[]{26243, 193, 234, 249, 209, 246, 237, 237, 226, 225, 239, 230}), e);
            }
        }

        // An exception from the task skips both the priority restore and the listener callback.
        this.task.run();
        try {
            // Pool threads are reused, so the raised priority must not leak to the next task.
            thread.setPriority(originPriority);
        } catch (Throwable e) {
            Logger2.e(decrypt_string.decrypt(new int[]{26243, 193, 234, 249, 209, 246, 237, 237, 226, 225, 239, 230}), e);
        }
        // Notify listener that the task has finished execution
        notifyFinished(false);
    }

    /**
     * Notifies the listener that this task has completed execution.
     */
    private void notifyFinished(boolean b) {
        if (listener != null) {
            // Runs on the worker thread, after the task has finished.
            listener.onTaskFinished(this, b);
        }
    }


    /**
     * Compares this priority task with another by delegating to the wrapped tasks when both are comparable.
     *
     * @param other the other task to compare
     * @return the comparison result of the wrapped tasks, or 0 if they cannot be compared
     */
    public int compareWith(PriorityTask other) {
        Class cls = this.task.getClass();
        Class otherCls = other.task.getClass();
        // Wrapped tasks are compared only when one class is assignable from the other and both are
        // Comparable. Otherwise the result is 0, so unrelated tasks rank equal.
        if (cls.isAssignableFrom(otherCls) || otherCls.isAssignableFrom(cls)) {
            if (task instanceof Comparable && other.task instanceof Comparable) {
                return ((Comparable) task).compareTo(other.task);
            }
        }
        return 0;
    }

    /**
     * Sets whether recording is enabled for this task.
     *
     * @param enabled the new value of the flag
     */
    public void setRecordEnabled(boolean enabled) {
        recordEnabled = enabled;
    }

    /**
     * Sets whether the task may be dropped on rejection.
     *
     * @param dropOnReject the new value of the flag
     */
    public void setDropOnReject(boolean dropOnReject) {
        this.dropOnReject = dropOnReject;
    }
}
