/*
 * Tracks DownloadTaskRunner objects by download id and dispatches each one to an executor from
 * DownloadManager. The executor is picked by the download info's executor group. startTask
 * prepares, registers and then submits or executes a runner. cancelTask and pauseTask stop a
 * runner, try to take it out of its pool's queue, and drop it from the map. Most map access locks
 * on the class object, so all instances share one lock; setTaskDelay reads without it. Runners
 * that are no longer alive are pruned lazily by removeFinishedTasks.
 */
package com.ss.android.socialbase.downloader.task;

import android.util.SparseArray;

import com.bytedance.sdk.component.thread.pool.PriorityExecutor;
import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.FeatureGate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadTaskExecutor {
    /**
     * Two core and two maximum threads, a 60-second idle timeout and an unbounded queue. Only the
     * static execute method uses this pool; startTask uses DownloadManager's executors instead.
     */
    private static ExecutorService executor = new PriorityExecutor(2, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory(decrypt_string.decrypt(new int[]{9455, 171, 128, 152, 129, 131, 128, 142, 139, 176, 160, 191, 176, 187, 135, 157, 138, 142, 139})));

    /**
     * DownloadTaskRunner 列表
     */
    private volatile SparseArray<DownloadTaskRunner> tasks = new SparseArray<DownloadTaskRunner>();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Counts registrations since the last prune, not the number of entries in the map. When it
     * reaches 500 it triggers removeFinishedTasks and resets.
     */
    private int taskCount = 0;

    public void startTask(final DownloadTaskRunner runner) {
        // The runner is prepared before it is registered or handed to any executor.
        runner.prepareDownload();
        synchronized (DownloadTaskExecutor.class) {
            // For example, when a call finds the count at 500, that call prunes and sets the count
            // to 0 without counting itself.
            if (taskCount >= 500) {
                removeFinishedTasks();
                taskCount = 0;
            } else {
                taskCount++;
            }
            // put replaces any earlier runner stored under the same download id.
            tasks.put(runner.getDownloadId(), runner);
        }
        final DownloadTask task = runner.getTask();
        try {
            ExecutorService executor = DownloadManager.getDefaultExecutor();
            if (task != null && task.getDownloadInfo() != null) {
                // For one specific mime type, and when an integer setting (default 1) equals 1,
                // the value 3 is written into the info's DB JSON data before the group switch
                // runs.
                if (decrypt_string.decrypt(new int[]{26672, 93, 89, 93, 85, 111, 68, 73, 64, 85, 111, 64, 92, 87}).equals(task.getDownloadInfo().getMimeType())) {
                    if (DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{64026, 126, 115, 108, 115, 126, 127, 69, 106, 118, 111, 125, 115, 116}), 1) == 1) {
                        task.getDownloadInfo().safePutToDBJsonData(decrypt_string.decrypt(new int[]{63232, 101, 120, 101, 99, 117, 116, 111, 114, 95, 103, 114, 111, 117, 112}), 3);
                    }
                }
                // Group 3 selects the frequent executor, group 4 the APK executor, and any other
                // group keeps the default executor.
                switch (task.getDownloadInfo().getExecutorGroup()) {
                    case 3:
                        executor = DownloadManager.getFrequentExecutor();
                        break;
                    case 4:
                        executor = DownloadManager.getApkExecutor();
                        break;
                }
            }
            // With no executor, error 1003 is reported and the runner stays registered without
            // ever running.
            if (executor == null) {
                DownloadMonitor.reportToMonitorDepend(task.getMonitorDepend(), task.getDownloadInfo(), new BaseException(1003, decrypt_string.decrypt(new int[]{31667, 214, 203, 214, 208, 198, 199, 214, 147, 213, 210, 218, 223, 214, 215, 147, 208, 195, 198, 147, 199, 219, 193, 214, 210, 215, 147, 214, 203, 214, 208, 198, 199, 220, 193, 147, 192, 214, 193, 197, 218, 208, 214, 147, 218, 192, 147, 221, 198, 223, 223})), task.getDownloadInfo() != null ? task.getDownloadInfo().getStatus() : 0);
                return;
            }
            // When this per-download setting is true, submit is used and its Future is kept on the
            // runner, so removeFromPool can later cancel it; otherwise the runner is simply
            // executed.
            if (DownloadSettings.getById(runner.getDownloadId()).getBoolean(decrypt_string.decrypt(new int[]{43972, 180, 165, 177, 183, 161, 155, 179, 173, 176, 172, 155, 173, 170, 176, 161, 182, 182, 177, 180, 176}), false)) {
                Future<?> future = executor.submit(runner);
                runner.setFuture(future);
                return;
            }
            executor.execute(runner);
        } catch (Exception e) {
            if (task != null) {
                DownloadMonitor.reportToMonitorDepend(task.getMonitorDepend(), task.getDownloadInfo(), new BaseException(1003, DownloadUtils.getErrorMessage(e, decrypt_string.decrypt(new int[]{6198, 114, 89, 65, 88, 90, 89, 87, 82, 98, 94, 68, 83, 87, 82, 102, 89, 89, 90, 115, 78, 83, 85, 67, 66, 83}))), task.getDownloadInfo() != null ? task.getDownloadInfo().getStatus() : 0);
            }
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            if (task != null) {
                DownloadMonitor.reportToMonitorDepend(task.getMonitorDepend(), task.getDownloadInfo(), new BaseException(1003, decrypt_string.decrypt(new int[]{55463, 194, 223, 194, 196, 210, 211, 194, 135, 232, 232, 234})), task.getDownloadInfo() != null ? task.getDownloadInfo().getStatus() : 0);
            }
            e.printStackTrace();
        }
    }

    /**
     * 删除所有任务状态为未在运行的
     */
    private void removeFinishedTasks() {
        // Keys are collected first and removed in a second pass. Removing inside the index loop
        // would shift the later entries and skip some of them. Callers are expected to hold the
        // class lock.
        try {
            List<Integer> finishedTasks = new ArrayList<Integer>();
            for (int i = 0; i < tasks.size(); i++) {
                int key = tasks.keyAt(i);
                DownloadTaskRunner taskRunner = tasks.get(key);
                if (!taskRunner.isAlive()) {
                    finishedTasks.add(key);
                }
            }


            for (int i = 0; i < finishedTasks.size(); i++) {
                try {
                    Integer finishedTaskId = finishedTasks.get(i);
                    if (finishedTaskId != null) {
                        // The Integer unboxes to SparseArray.remove(int), so the entry is removed
                        // by key.
                        tasks.remove(finishedTaskId);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }


        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void removeTask(DownloadTaskRunner runner) {
        if (runner == null) {
            return;
        }
        synchronized (DownloadTaskExecutor.class) {
            try {
                // When this gate is enabled, the runner is found by identity
                // (SparseArray.indexOfValue compares with ==). A newer runner stored under the
                // same id is then left alone; the other branch removes whatever runner holds that
                // id.
                if (FeatureGate.isEnabled( 512 * 1024)) {
                    int index = tasks.indexOfValue(runner);
                    if (index >= 0) {
                        tasks.removeAt(index);
                    }
                } else {
                    tasks.remove(runner.getDownloadId());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when a runner is registered under the id and reports isAlive.
     */
    public boolean isTaskRunning(int downloadId) {
        synchronized (DownloadTaskExecutor.class) {
            if (tasks != null && tasks.size() > 0) {
                DownloadTaskRunner task = tasks.get(downloadId);
                return task != null && task.isAlive();
            } else {
                return false;
            }
        }
    }

    /**
     * Returns the runner that was cancelled, or null when none is registered under the id.
     */
    public DownloadTaskRunner cancelTask(int id) {
        synchronized (DownloadTaskExecutor.class) {
            removeFinishedTasks();

            DownloadTaskRunner taskRunner = tasks.get(id);
            if (taskRunner != null) {
                taskRunner.cancel();
                // The runner is cancelled first, then dequeued from its pool, and only then
                // dropped from the map.
                removeFromPool(taskRunner);
                tasks.remove(id);
            }

            return taskRunner;
        }
    }

    public void pauseTask(int id) {
        synchronized (DownloadTaskExecutor.class) {
            removeFinishedTasks();

            DownloadTaskRunner taskRunner = tasks.get(id);
            if (taskRunner != null) {
                taskRunner.pause();
                removeFromPool(taskRunner);
                tasks.remove(id);
            }
        }
    }

    /**
     * Chooses the executor with the same group rule as startTask. A runner still waiting in a
     * ThreadPoolExecutor queue is removed from it; any other kind of executor gets nothing
     * dequeued or cancelled.
     */
    private void removeFromPool(DownloadTaskRunner taskRunner) {
        if (taskRunner == null) {
            return;
        }
        try {
            ExecutorService executor = DownloadManager.getDefaultExecutor();
            DownloadTask task = taskRunner.getTask();
            if (task != null && task.getDownloadInfo() != null) {
                switch (task.getDownloadInfo().getExecutorGroup()) {
                    case 3:
                        executor = DownloadManager.getFrequentExecutor();
                        break;
                    case 4:
                        executor = DownloadManager.getApkExecutor();
                        break;
                }
            }
            if (executor == null || !(executor instanceof ThreadPoolExecutor)) {
                return;
            }
            // 从线程池队列中移除尚未执行的任务
            ((ThreadPoolExecutor) executor).remove(taskRunner);
            DownloadSettings downloadSettings = DownloadSettings.getById(taskRunner.getDownloadId());
            // When the setting is true, the stored Future is cancelled with interruption. This
            // also reaches a runner that has already started, which ThreadPoolExecutor.remove
            // cannot do.
            if (downloadSettings.getBoolean(decrypt_string.decrypt(new int[] {54384, 0, 17, 5, 3, 21, 47, 7, 25, 4, 24, 47, 25, 30, 4, 21, 2, 2, 5, 0, 4}), false)) {
                Future<?> future = taskRunner.getFuture();
                if (future != null) {
                    future.cancel(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a snapshot list of the ids, taken after pruning; later changes to the map do not
     * affect it.
     */
    public List<Integer> getTaskIds() {
        synchronized (DownloadTaskExecutor.class) {
            removeFinishedTasks();

            List<Integer> result = new ArrayList<Integer>();

            for (int i = 0; i < tasks.size(); i++) {
                DownloadTaskRunner runner = tasks.get(tasks.keyAt(i));
                if (runner != null) {
                    result.add(runner.getDownloadId());
                }
            }

            return result;
        }
    }

    /**
     * An unknown id is ignored; otherwise the delay is forwarded to the runner's onConnectionData,
     * without taking the class lock.
     */
    public void setTaskDelay(int downloadId, long delay) {
        DownloadTaskRunner task = tasks.get(downloadId);
        if (task != null) {
            task.onConnectionData(delay);
        }
    }
}
