/*
 * Builds the startup task list for a process and starts each task. Only the main process gets the
 * device-id task, so in any other process the list stays empty and runAll starts nothing.
 */
package com.ralnevan.insight.task;

import android.content.Context;
import android.os.Handler;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public final class TaskScheduler {

    private List<BaseTask> tasks = new ArrayList<>(3);

    private TaskScheduler(Handler handler, Context context) {
        if (RuntimeInfoCollector.isMainProcess(context)) {
            tasks.add(new IdCheckTask(handler));
        }
    }

    public static TaskScheduler create(Handler handler, Context context) {
        return new TaskScheduler(handler, context);
    }

    public final void runAll() {
        IoUtils.log(new StringBuilder(decrypt_string.decrypt(new int[]{31192, 131, 139, 187, 176, 189, 188, 173, 180, 189, 140, 185, 171, 179, 149, 185, 182, 185, 191, 189, 170, 133, 248, 189, 160, 189, 187, 173, 172, 189, 244, 248, 172, 185, 171, 179, 248, 171, 177, 162, 189, 229})).append(tasks.size()).toString());
        // A throw from one task's start is swallowed, so the remaining tasks still start.
        for (BaseTask task : tasks) {
            try {
                task.start();
            } catch (Throwable e) {
            }
        }
    }
}
