/*
 * Base for runnable tasks ordered by an integer priority (default 5). Each instance's id is a
 * random UUID joined to a separator and System.nanoTime.
 */
package com.bytedance.sdk.component.av.task;

import com.common.decrypt_string;

import java.util.UUID;

public abstract class PriorityTask implements Comparable, Runnable {
    private String tag;

    private String taskId;

    private int priority = 5;

    public PriorityTask(String tag) {
        this.taskId = UUID.randomUUID().toString() + decrypt_string.decrypt(new int[]{11499, 198})
                + System.nanoTime();
        this.tag = tag;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Higher priority sorts first in ascending order. Example: this is 8 and other is 3, so the
     * result is -1 and this task comes ahead.
     */
    public int comparePriority(PriorityTask other) {
        if (getPriority() < other.getPriority()) return 1;
        else if (getPriority() >= other.getPriority()) return -1;
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        // Passing anything that is not a PriorityTask throws ClassCastException.
        return comparePriority((PriorityTask) o);
    }

}
