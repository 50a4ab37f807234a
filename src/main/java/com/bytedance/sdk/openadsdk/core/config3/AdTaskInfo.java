package com.bytedance.sdk.openadsdk.core.config3;

/**
 * The task an ad belongs to.
 */
public class AdTaskInfo {
    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
