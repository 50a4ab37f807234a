/*
 * Maps the task-manager hooks onto a single DownloadTaskExecutor held in a static field. Starting
 * a task wraps it in a DownloadTaskRunner bound to the inherited mainHandler and hands it to the
 * executor. Lookup, pause, delay and removal are delegated to the executor by task id. Each new
 * instance replaces the static executor, so all instances share the most recently created one.
 * Static helpers run or submit work on DownloadManager's CPU executor, and can pull a queued
 * future back out of that pool before it starts.
 */
package com.ss.android.socialbase.downloader.impls;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.task.DownloadTaskExecutor;
import com.ss.android.socialbase.downloader.task.DownloadTaskRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadQueueHandler extends DownloadTaskManager {
    private static DownloadTaskExecutor taskQueue;

    public DownloadQueueHandler() {
        taskQueue = new DownloadTaskExecutor();
    }

    @Override // com.ss.android.socialbase.downloader.impls.DownloadTaskManager
    protected DownloadTaskRunner getDownloadTaskProxy(int i) {
        if (taskQueue == null) {
            return null;
        }
        return taskQueue.cancelTask(i);
    }

    @Override // com.ss.android.socialbase.downloader.impls.DownloadTaskManager
    public List<Integer> getAllTaskIds() {
        return taskQueue.getTaskIds();
    }

    @Override // com.ss.android.socialbase.downloader.impls.DownloadTaskManager
    public boolean isTaskInEngine(int i) {
        if (taskQueue == null) {
            return false;
        }
        if (!taskQueue.isTaskRunning(i)) {
            return false;
        }
        DownloadInfo downloadInfo = getDownloadInfo(i);
        if (downloadInfo == null) {
            return false;
        }
        if (!DownloadStatus.isDownloading(downloadInfo.getStatus())) {
            stopTaskInEngine(i);
            return false;
        }
        return true;
    }

    @Override // com.ss.android.socialbase.downloader.impls.DownloadTaskManager
    public void removeFinishedRunner(DownloadTaskRunner downloadTaskRunner) {
        if (taskQueue == null) {
            return;
        }
        taskQueue.removeTask(downloadTaskRunner);
    }

    @Override // com.ss.android.socialbase.downloader.impls.DownloadTaskManager
    public void startDownloadTask(int i, DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        String str = decrypt_string.decrypt(new int[]{37619, 128, 135, 146, 129, 135, 211, 151, 156, 183, 156, 132, 157, 159, 156, 146, 151, 211, 149, 156, 129, 211, 135, 146, 128, 152, 211, 201, 211}) + i;
        DownloadLogger.info(decrypt_string.decrypt(new int[]{8096, 228, 207, 215, 206, 204, 207, 193, 196, 244, 193, 211, 203}), str);
        DownloadTaskRunner downloadTaskRunner = new DownloadTaskRunner(downloadTask, this.mainHandler);
        taskQueue.startTask(downloadTaskRunner);
    }

    @Override // com.ss.android.socialbase.downloader.impls.DownloadTaskManager
    public void stopTaskInEngine(int i) {
        if (taskQueue == null) {
            return;
        }
        taskQueue.pauseTask(i);
    }

    @Override // com.ss.android.socialbase.downloader.impls.DownloadTaskManager
    public void setSpeedLimit(int i, long j) {
        if (taskQueue == null) {
            return;
        }
        taskQueue.setTaskDelay(i, j);
    }

    /**
     * Blocks until every callable has completed, as ExecutorService.invokeAll does. If
     * DownloadManager has no CPU executor, it returns at once without running anything.
     */
    public static void invokeAll(List<Callable<Object>> list) throws InterruptedException {
        ExecutorService cpuExecutor = DownloadManager.getCpuExecutor();
        if (cpuExecutor != null) {
            cpuExecutor.invokeAll(list);
        }
    }

    /**
     * Returns the futures in the same order as the runnables. With a non-empty list, a CPU
     * executor must exist, or the first submit throws NullPointerException. An empty list yields
     * an empty result without touching the executor.
     */
    public static List<Future> submitAll(List<Runnable> list) {
        ExecutorService cpuExecutor = DownloadManager.getCpuExecutor();
        ArrayList arrayList = new ArrayList(list.size());
        for (Runnable runnable : list) {
            arrayList.add(cpuExecutor.submit(runnable));
        }
        return arrayList;
    }

    /**
     * Scans the futures in list order and takes the first one still waiting in the pool's queue.
     * It removes that future from the queue and from the caller's list, then returns it as a
     * Runnable. It returns null for a null or empty list, for a pool that is not a
     * ThreadPoolExecutor, for an empty queue, or when nothing matches.
     */
    public static Runnable takeQueuedRunnable(List<Future> list) {
        if (list != null && !list.isEmpty()) {
            try {
                ExecutorService cpuExecutor = DownloadManager.getCpuExecutor();
                if (cpuExecutor instanceof ThreadPoolExecutor) {
                    Queue<Runnable> queue = ((ThreadPoolExecutor) cpuExecutor).getQueue();
                    if (queue != null && !queue.isEmpty()) {
                        Runnable runnable = null;
                        Iterator<Future> it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Future next = it.next();
                            // ThreadPoolExecutor.submit queues FutureTask objects, which are both
                            // Future and Runnable. So queue.remove matches the exact object that
                            // was submitted, and only a task that has not started can be removed.
                            if ((next instanceof Runnable) && queue.remove(next)) {
                                runnable = (Runnable) next;
                                break;
                            }
                        }
                        if (runnable != null) {
                            // Taking the returned future out of the caller's list means a later
                            // call cannot find and return it again.
                            list.remove(runnable);
                            return runnable;
                        }
                        return null;
                    }
                }
            } catch (Throwable th) {
                // Any failure while inspecting the pool is logged here, and the method falls
                // through to return null.
                String str = decrypt_string.decrypt(new int[]{38774, 17, 19, 2, 35, 24, 5, 2, 23, 4, 2, 19, 18, 34, 23, 5, 29, 94, 95, 86, 19, 4, 4, 25, 4, 76, 86}) + th.toString();
                DownloadLogger.error(decrypt_string.decrypt(new int[]{39750, 2, 35, 32, 39, 51, 42, 50, 2, 41, 49, 40, 42, 41, 39, 34, 3, 40, 33, 47, 40, 35}), str);
            }
        }
        return null;
    }
}
