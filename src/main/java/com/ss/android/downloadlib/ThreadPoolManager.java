/*
 * Keeps four lazily created executors behind one singleton: an IO pool, a cached pool, a work pool
 * built with 5 as its first size argument, and a scheduled executor. Each getter creates its pool
 * on first use with double-checked locking on ThreadPoolManager.class. clearAppCaches holds that
 * same lock while it runs, so a pool being created waits for a clearing pass to end. The execute
 * helpers drop null tasks and either run inline or submit to a pool, and clearAppCaches wipes
 * named preferences and stored download records on the IO pool.
 */
package com.ss.android.downloadlib;

import android.content.SharedPreferences;
import android.util.SparseArray;

import com.bytedance.sdk.component.thread.pool.PriorityExecutor;
import com.bytedance.sdk.component.thread.executor.ScheduledExecutor;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.impls.DownloadManagerImpl;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.task.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private ExecutorService cachedPool;
    private ExecutorService ioPool;
    private ScheduledExecutorService scheduledPool;
    private ExecutorService workPool;

    public static ThreadPoolManager getInstance() {
        return ThreadPoolManager.Holder.INSTANCE;
    }

    public static class Holder {
        private static ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }

    private ThreadPoolManager() {
    }

    public ExecutorService getIoExecutor() {
        if (this.ioPool == null) {
            synchronized (ThreadPoolManager.class) {
                if (this.ioPool == null) {
                    // The SynchronousQueue stores no elements, so tasks cannot wait in it and each
                    // must be taken by a thread; Integer.MAX_VALUE is passed as the bound.
                    this.ioPool = new PriorityExecutor(0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory(AdDownloadFacade.class.getName() + decrypt_string.decrypt(new int[]{52552, 101, 11, 24, 29, 28, 32, 58, 45, 41, 44, 24, 39, 39, 36})));
                }
            }
        }
        return this.ioPool;
    }

    public ExecutorService getCachedExecutor() {
        if (this.cachedPool == null) {
            synchronized (ThreadPoolManager.class) {
                if (this.cachedPool == null) {
                    // Built with the same arguments as the IO pool; only the thread-name suffix
                    // differs, so the two pools' threads can be told apart.
                    this.cachedPool = new PriorityExecutor(0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory(AdDownloadFacade.class.getName() + decrypt_string.decrypt(new int[]{8314, 87, 51, 53, 46, 18, 8, 31, 27, 30, 42, 21, 21, 22})));
                }
            }
        }
        return this.cachedPool;
    }

    public ScheduledExecutorService getScheduledExecutor() {
        if (this.scheduledPool == null) {
            synchronized (ThreadPoolManager.class) {
                if (this.scheduledPool == null) {
                    // Created with 0 and a named thread factory; schedule is the only method in
                    // this class that uses it.
                    this.scheduledPool = new ScheduledExecutor(0, new NamedThreadFactory(AdDownloadFacade.class.getName() + decrypt_string.decrypt(new int[]{35700, 89, 39, 23, 28, 17, 16, 1, 24, 17, 16, 32, 28, 6, 17, 21, 16, 36, 27, 27, 24})));
                }
            }
        }
        return this.scheduledPool;
    }

    public ExecutorService getWorkExecutor() {
        if (this.workPool == null) {
            synchronized (ThreadPoolManager.class) {
                if (this.workPool == null) {
                    // Unlike the other pools, it is created with 5 rather than 0 as its first
                    // argument; executeWork is its only user in this class.
                    this.workPool = new PriorityExecutor(5, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory(AdDownloadFacade.class.getName() + decrypt_string.decrypt(new int[]{58814, 147, 247, 208, 205, 202, 223, 210, 210, 248, 215, 208, 215, 205, 214, 253, 214, 219, 221, 213, 253, 238, 235, 234, 214, 204, 219, 223, 218, 238, 209, 209, 210})));
                }
            }
        }
        return this.workPool;
    }

    public void execute(Runnable runnable) {
        execute(runnable, false);
    }

    public void executeCached(Runnable runnable) {
        executeCached(runnable, false);
    }

    /**
     * With runInline set, a caller already off the main thread runs the task on its own thread and
     * blocks until it ends. A call from the main thread, or with the flag clear, submits the task
     * to the IO pool instead.
     */
    public void execute(Runnable run, boolean runInline) {
        if (run == null) {
            return;
        }
        if (runInline && !AdEventUtils.isMainThread()) {
            run.run();
        } else {
            getIoExecutor().execute(run);
        }
    }

    /**
     * There is no inline option here: every non-null task is submitted to the work pool.
     */
    public void executeWork(Runnable run) {
        if (run == null) {
            return;
        }
        getWorkExecutor().execute(run);
    }

    /**
     * Same rule as execute(run, runInline) but with the cached pool: true plus a caller off the
     * main thread runs the task inline, and anything else is submitted.
     */
    public void executeCached(Runnable run, boolean mainThread) {
        if (run == null) {
            return;
        }
        if (mainThread && !AdEventUtils.isMainThread()) {
            run.run();
        } else {
            getCachedExecutor().execute(run);
        }
    }

    /**
     * The delay is in milliseconds. Anything thrown while scheduling, such as the
     * NullPointerException a null runnable causes, is printed and swallowed, so that task is not
     * run.
     */
    public void schedule(Runnable runnable, long delayMs) {
        try {
            getScheduledExecutor().schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void clearAppCaches() {
        // The work runs on the IO pool, so the caller returns at once, and the whole pass holds
        // the class lock.
        execute(new Runnable() {
            @Override
            public void run() {
                synchronized (ThreadPoolManager.class) {
                    // Any Throwable from here on ends the pass silently, leaving the remaining
                    // preferences or records untouched.
                    try {
                        String[] sharedPreferencesName = {decrypt_string.decrypt(new int[]{3715, 240, 243, 220, 226, 231, 220, 231, 236, 244, 237, 239, 236, 226, 231, 220, 230, 245, 230, 237, 247}), decrypt_string.decrypt(new int[]{51686, 149, 150, 185, 130, 137, 145, 136, 138, 137, 135, 130, 185, 128, 143, 136, 143, 149, 142, 185, 133, 135, 133, 142, 131}), decrypt_string.decrypt(new int[]{28872, 187, 184, 151, 172, 173, 164, 169, 177, 151, 167, 184, 173, 186, 169, 188, 161, 167, 166, 151, 161, 166, 174, 167}), decrypt_string.decrypt(new int[]{31517, 110, 109, 66, 105, 105, 121, 114, 106, 115, 113, 114, 124, 121, 120, 111, 66, 112, 121, 40}), decrypt_string.decrypt(new int[]{18302, 13, 14, 33, 16, 31, 19, 27, 33, 23, 16, 13, 10, 31, 18, 18, 27, 26, 33, 31, 14, 14}), decrypt_string.decrypt(new int[]{45274, 183, 179, 169, 185, 133, 185, 181, 180, 188, 179, 189}), decrypt_string.decrypt(new int[]{59156, 103, 100, 75, 117, 112, 75, 125, 122, 103, 96, 117, 120, 120, 75, 118, 117, 119, 127, 75, 112, 125, 117, 120, 123, 115}), decrypt_string.decrypt(new int[]{42516, 103, 100, 75, 96, 96, 112, 123, 99, 122, 120, 123, 117, 112, 113, 102, 75, 119, 120, 113, 117, 122}), decrypt_string.decrypt(new int[]{10198, 165, 166, 137, 185, 164, 178, 179, 164, 137, 178, 185, 161, 184, 186, 185, 183, 178}), decrypt_string.decrypt(new int[]{61710, 125, 126, 81, 111, 81, 108, 81, 109}), decrypt_string.decrypt(new int[]{55728, 195, 192, 239, 209, 216, 239, 211, 223, 222, 214, 217, 215}), decrypt_string.decrypt(new int[]{475, 168, 171, 132, 191, 180, 172, 181, 183, 180, 186, 191, 132, 178, 181, 189, 180}), decrypt_string.decrypt(new int[]{27855, 188, 191, 144, 174, 191, 191, 171, 160, 184, 161, 163, 160, 174, 171, 170, 189})};
                        // Thirteen iterations match the thirteen names above. Mode 0 is
                        // Context.MODE_PRIVATE, and apply() writes each clear asynchronously, so
                        // the files may still hold data when the loop ends.
                        for (int i = 0; i < 13; i++) {
                            SharedPreferences sharedPreferences = DownloadGlobals.getContext().getSharedPreferences(sharedPreferencesName[i], 0);
                            if (sharedPreferences != null) {
                                sharedPreferences.edit().clear().apply();
                            }
                        }
                        // Stored download records are cleared only when the cache is a
                        // DownloadManagerImpl, whose info map lists them by key.
                        DownloadDao downloadDao = DownloadManager.getDownloadCache();
                        if (downloadDao instanceof DownloadManagerImpl) {
                            SparseArray<DownloadInfo> downloadMap = ((DownloadManagerImpl) downloadDao).getDownloadInfoCache().getInfoMap();
                            // The loop walks down from the last index, so if clearing an id
                            // removes its entry from this map, the indexes still to visit are not
                            // shifted.
                            for (int i = downloadMap.size() - 1; i >= 0; i--) {
                                DownloadInfo downloadInfo = downloadMap.get(downloadMap.keyAt(i));
                                if (downloadInfo != null) {
                                    Downloader.getInstance(DownloadGlobals.getContext()).clearDownloadData(downloadInfo.getId());
                                }
                            }
                        }
                    } catch (Throwable th) {
                    }
                }
            }
        });
    }
}
