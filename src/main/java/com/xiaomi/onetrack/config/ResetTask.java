/*
 * Processes one task id through ConfigManager.processTasks, then clears its runningTasks flag so
 * that ReportTask can schedule that id again.
 */
package com.xiaomi.onetrack.config;

import java.util.Arrays;

/**
 * 重置进行中的任务状态
 */
class ResetTask implements Runnable {
    final ConfigManager.TaskHandler owner;
    final String key;

    ResetTask(ConfigManager.TaskHandler taskHandler, String key) {
        this.owner = taskHandler;
        this.key = key;
    }

    @Override
    public void run() {
        ConfigManager.processTasks(Arrays.asList(this.key));
        ConfigManager.runningTasks.put(this.key, Boolean.valueOf(false));
    }
}
