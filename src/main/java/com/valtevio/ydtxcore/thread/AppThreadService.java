/*
 * A singleton ThreadService that forwards every call to a replaceable proxy, which defaults to
 * RealThreadService. RealThreadService creates the main-thread handler and the disk and network
 * pools on first request and caches them. The pool fields are read and written under the
 * AppThreadService class lock. unInit force-shuts the cached pools and clears them, so the next
 * request builds new ones. The newScheduleThread, newHandlerThread and newCoreThread methods build
 * a fresh object on every call, and the caller owns it.
 */
package com.valtevio.ydtxcore.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class AppThreadService implements ThreadService {
    private static final AppThreadService service = new AppThreadService();
    /**
     * Read on every call, so after setProxy all later calls go to the new service.
     */
    private ThreadService proxy = new RealThreadService();

    public static AppThreadService getService() {
        return service;
    }

    private AppThreadService() {
    }

    public void setProxy(ThreadService threadService) {
        this.proxy = threadService;
    }

    @Override
    public boolean isMainThread() {
        return this.proxy.isMainThread();
    }

    @Override
    public void unInit() {
        this.proxy.unInit();
    }

    @Override
    public Handler mainThread() {
        return this.proxy.mainThread();
    }

    @Override
    public ExecutorService workThreads() {
        return this.proxy.workThreads();
    }

    @Override
    public ExecutorService netThreads() {
        return this.proxy.netThreads();
    }

    @Override
    public ScheduledExecutorService newScheduleThread(int poolSize, String name) {
        return this.proxy.newScheduleThread(poolSize, name);
    }

    @Override
    public HandlerThread newHandlerThread(String name) {
        return this.proxy.newHandlerThread(name);
    }

    @Override
    public ExecutorService newCoreThread(int poolSize, String name) {
        return this.proxy.newCoreThread(poolSize, name);
    }

    private static class RealThreadService implements ThreadService {
        /**
         * Cached instances; unInit clears the two pools but leaves mainThread in place.
         */
        private AppMainThread mainThread = null;
        private AppThreadPoolExecutors netWorkThread = null;
        private AppThreadPoolExecutors diskWorkThread = null;

        @Override
        public boolean isMainThread() {
            return AppMainThread.isMainThread();
        }

        @Override
        public Handler mainThread() {
            AppMainThread appMainThread = this.mainThread;
            if (appMainThread == null) {
                synchronized (AppThreadService.class) {
                    this.mainThread = new AppMainThread();
                }
            }
            return this.mainThread;
        }

        @Override
        public ExecutorService workThreads() {
            ExecutorService executorService;
            // The null check and the creation both happen inside the lock, so only one disk pool
            // exists at a time; after unInit, the next call builds a new one.
            synchronized (AppThreadService.class) {
                if (this.diskWorkThread == null) {
                    this.diskWorkThread = AppThreadPoolExecutors.createAppDiskThread();
                }
                executorService = this.diskWorkThread;
            }
            return executorService;
        }

        @Override
        public ExecutorService netThreads() {
            ExecutorService executorService;
            synchronized (AppThreadService.class) {
                if (this.netWorkThread == null) {
                    this.netWorkThread = AppThreadPoolExecutors.createAppNetThread();
                }
                executorService = this.netWorkThread;
            }
            return executorService;
        }

        @Override
        public ScheduledExecutorService newScheduleThread(int poolSize, String name) {
            // A new scheduled pool on each call, with its threads named from a fixed prefix plus
            // name; the caller must shut it down.
            return Executors.newScheduledThreadPool(poolSize, new AppThreadPoolExecutors.ThreadFactoryImpl(decrypt_string.decrypt(new int[]{23998, 243, 253}) + name));
        }

        @Override
        public HandlerThread newHandlerThread(String name) {
            // HandlerThread is returned unstarted, so the caller must call start() before
            // getLooper().
            return new HandlerThread(decrypt_string.decrypt(new int[]{59802, 215, 217}) + name);
        }

        @Override
        public ExecutorService newCoreThread(int poolSize, String name) {
            // Core equals maximum equals poolSize, with a queue of 128 and forbidQuit off.
            // DiscardPolicy silently drops overflow: with poolSize 2, 2 running and 128 queued,
            // the 131st task is lost.
            AppThreadPoolExecutors appThreadPoolExecutors = new AppThreadPoolExecutors(poolSize, poolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(AppThreadPoolExecutors.maxTaskSize), name);
            appThreadPoolExecutors.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
            appThreadPoolExecutors.allowCoreThreadTimeOut(true);
            return appThreadPoolExecutors;
        }

        @Override
        public void unInit() {
            // Each pool is shut down in its own try block, so an exception from the network pool
            // still lets the disk pool shut down. If forceShutdown throws, that pool's field is
            // not cleared.
            synchronized (AppThreadService.class) {
                try {
                    if (this.netWorkThread != null) {
                        this.netWorkThread.forceShutdown();
                    }
                    this.netWorkThread = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (this.diskWorkThread != null) {
                        this.diskWorkThread.forceShutdown();
                    }
                    this.diskWorkThread = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
