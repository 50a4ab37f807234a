/*
 * Sets up, once per process, a FileCache in the app cache directory, the proxy server and a worker
 * thread that turns video requests into VideoPreloader calls. getInstance creates the singleton on
 * first use, and its constructor calls start. enqueue calls start again, so a failed setup is
 * retried. A request moves through DownloadThread: submit puts it on readyQueue, flushReady fills
 * the task fields, onTaskDone moves it to pendingQueue, and the run loop dispatches it by action.
 * The task then goes back to a small pool. getProxyUrl only asks ProxyServer for a URL.
 */
package com.bykv.vk.openvk.component.video.download;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.CompatSwitch;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.cache2.ProxyServer;
import com.bykv.vk.openvk.component.video.cache2.VideoCacheManager;
import com.bykv.vk.openvk.component.video.cache2.VideoPreloader;
import com.bykv.vk.openvk.component.video.cache3.FileCache;
import com.bykv.vk.openvk.component.video.util.VideoProxyUtils;
import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class DownloadManager {

    public static final boolean isSupported = Logger2.isEnabled();
    private HashMap<String, Boolean> cacheFlags = new HashMap<>();
    private DownloadThread taskThread;

    private DownloadManager() {
        start();
    }

    public static DownloadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns true at once when the thread exists. If createCache returns null, it returns false
     * without touching VideoCacheManager or the proxy. taskThread is assigned before the calls
     * that may throw, so after an exception at that point later calls return true.
     */
    public boolean start() {
        if (taskThread != null) {
            return true;
        }
        FileCache cache = createCache();
        if (cache == null) {
            return false;
        }
        VideoCacheManager.setLogEnabled(true);
        VideoCacheManager.setInitialized(true);
        VideoCacheManager.setMaxConnections(1);
        ProxyServer.getInstance().start();
        try {
            taskThread = new DownloadThread();
            taskThread.setName(decrypt_string.decrypt(new int[]{0x8D5D, 62, 46, 55, 2, 43, 52, 57, 56, 50, 2, 62, 60, 62, 53, 56, 2, 45, 47, 56, 49, 50, 60, 57, 56, 47}));
            taskThread.start();
            VideoCacheManager.init(cache, CompatSwitch.getContext());
            VideoPreloader.getInstance().onFileProgress(30000L, 30000L, 30000L);
        } catch (Exception e) {
            return false;
        }
        // 10 * 1024 * 1024 - 1 is 10,485,759 bytes.
        VideoPreloader.getInstance().setPreloadSize(10 * 1024 * 1024 - 1);
        return true;
    }

    public boolean enqueue(VideoParams request) {
        if (start()) {
            taskThread.enqueue(request);
            return true;
        }
        return false;
    }

    /**
     * Example: with a non-empty resolved codec C and URL U, it calls getProxyUrl(false, true, C,
     * U). With an empty codec it calls getProxyUrl(false, false, U, U).
     */
    public String getProxyUrl(VideoParams request) {
        if (request == null) {
            return null;
        }
        boolean flag = !TextUtils.isEmpty(request.getResolvedCodec());
        String url = flag ? request.getResolvedCodec() : request.getResolvedUrl();
        return ProxyServer.getInstance().getProxyUrl(false, flag, url, request.getResolvedUrl());
    }

    /**
     * The mkdirs result is not checked. An unusable directory makes the FileCache constructor
     * throw IOException, which is printed here, and null is returned.
     */
    private static FileCache createCache() {
        File dir = new File(CompatSwitch.getContext().getCacheDir(), decrypt_string.decrypt(new int[]{0xAEC0, 176, 178, 175, 184, 185, 159, 163, 161, 163, 168, 165}));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileCache cache = null;
        try {
            cache = new FileCache(dir);
            cache.setMaxSize(100L * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cache;
    }

    /**
     * Class initialization makes INSTANCE lazy and created once, even with concurrent first calls
     * to getInstance.
     */
    public static class SingletonHolder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    public class DownloadThread extends NamedThread {

        /**
         * Holds at most 10 recycled tasks; offer drops any beyond that.
         */
        private final Queue<DownloadTask2> idlePool = new ArrayBlockingQueue<>(10);
        private Queue<DownloadTask2> pendingQueue = new LinkedBlockingQueue<>();
        private boolean running = true;
        private Queue<DownloadTask2> readyQueue = new LinkedBlockingQueue<>();

        public DownloadThread() {
            super(decrypt_string.decrypt(new int[]{0x8EF4, 162, 157, 144, 145, 155, 183, 149, 151, 156, 145, 164, 134, 145, 152, 155, 149, 144, 145, 134, 208, 164, 134, 145, 184, 155, 149, 144, 160, 156, 134, 145, 149, 144}));
        }

        /**
         * Reuses a pooled task when one is available, otherwise allocates one. In this class only
         * enqueue calls it, always with action 0.
         */
        private DownloadTask2 obtainTask(int action, VideoParams req) {
            assertIdle();
            String msg = decrypt_string.decrypt(new int[]{0xB987, 247, 232, 232, 235, 189, 167}) + idlePool.size();
            com.bytedance.sdk.component.utils.Logger2.log(decrypt_string.decrypt(new int[]{0x8BF0, 166, 153, 148, 149, 159, 179, 145, 147, 152, 149, 160, 130, 149, 156, 159, 145, 148, 149, 130}), msg);
            DownloadTask2 task = idlePool.poll();
            if (task == null) {
                task = new DownloadTask2();
            }
            task.action = action;
            task.request = req;
            return task;
        }

        /**
         * Clears references so pooled tasks don't keep requests alive. priority and fallbackUrl
         * are left as they are, and flushReady sets them again.
         */
        private void recycleTask(DownloadTask2 task) {
            assertRunning();
            task.urls = null;
            task.cacheKey = null;
            task.action = -1;
            task.request = null;
            idlePool.offer(task);
        }

        /**
         * Synchronized on the thread object, so it blocks until run releases the monitor in
         * wait(). The notify then wakes that wait, and no submission is missed.
         */
        private synchronized void submit(DownloadTask2 task) {
            assertIdle();
            readyQueue.add(task);
            notify();
        }

        /**
         * notify needs the monitor; the only caller, flushReady, runs inside run's synchronized
         * block.
         */
        private void onTaskDone(DownloadTask2 done) {
            assertRunning();
            if (done == null) {
                return;
            }
            pendingQueue.offer(done);
            notify();
        }

        @Override
        public void run() {
            // Each pass, under the monitor, converts ready tasks, drains pendingQueue, then waits
            // for the next submit.
            while (running) {
                synchronized (this) {
                    if (!readyQueue.isEmpty()) {
                        flushReady();
                    }
                    while (true) {
                        if (pendingQueue.isEmpty()) {
                            break;
                        }
                        DownloadTask2 task = pendingQueue.poll();
                        if (task == null) {
                            continue;
                        }
                        // 0 preloads, 1 cancels one key, 2 cancels all. 3 cancels all and clears
                        // both caches, 4 cancels all and ends the loop.
                        switch (task.action) {
                            case 0:
                                if (task.urls != null && task.urls.length > 0) {
                                    ArrayList<String> list = new ArrayList<>();
                                    for (String url : task.urls) {
                                        // Only URLs passing hasSupportedPrefix are kept. If none
                                        // pass, preload still runs with an empty array.
                                        boolean m3u8 = VideoProxyUtils.hasSupportedPrefix(url);
                                        if (m3u8) {
                                            list.add(url);
                                        }
                                    }
                                    String[] arr = list.toArray(new String[list.size()]);
                                    // True when flushReady found a non-empty codec, which then
                                    // also became cacheKey.
                                    boolean b = !TextUtils.isEmpty(task.fallbackUrl);
                                    VideoPreloader.getInstance().preload(false, b, task.priority, task.cacheKey, arr);
                                }
                                break;
                            case 1:
                                VideoPreloader.getInstance().cancel(task.cacheKey);
                                break;
                            case 2:
                                VideoPreloader.getInstance().cancelAll();
                                break;
                            case 3:
                                VideoPreloader.getInstance().cancelAll();
                                if (VideoCacheManager.getCacheDir() != null) {
                                    VideoCacheManager.getCacheDir().clear();
                                }
                                if (VideoCacheManager.getCacheFile() != null) {
                                    VideoCacheManager.getCacheFile().clearAsync();
                                }
                                break;
                            case 4:
                                VideoPreloader.getInstance().cancelAll();
                                // The loop ends only after the wait below returns and the
                                // condition is checked again.
                                running = false;
                                break;
                        }
                        // Every polled task is recycled, including unknown actions.
                        recycleTask(task);
                    }
                    try {
                        // An interrupt is printed and ignored, and the loop continues while
                        // running is true.
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Example: getJsonInt 0 and getResolvedSize 2048 give priority 2048. cacheKey is the
         * resolved URL unless the codec is non-empty. urls always holds just the resolved URL.
         */
        private void flushReady() {
            assertRunning();
            while (true) {
                DownloadTask2 task = readyQueue.poll();
                if (task == null) {
                    return;
                }
                task.cacheKey = task.request.getResolvedUrl();
                task.urls = new String[]{task.request.getResolvedUrl()};
                int jsonInt = task.request.getJsonInt();
                if (jsonInt <= 0) {
                    jsonInt = task.request.getResolvedSize();
                }
                task.priority = jsonInt;
                task.fallbackUrl = task.request.getResolvedCodec();
                if (!TextUtils.isEmpty(task.request.getResolvedCodec())) {
                    task.cacheKey = task.request.getResolvedCodec();
                }
                // The request is dropped before dispatch, since every needed value has been copied
                // into the task.
                task.request = null;
                onTaskDone(task);
            }
        }

        public void enqueue(VideoParams request) {
            submit(obtainTask(0, request));
        }

        private void assertIdle() {
        }

        private void assertRunning() {
        }

        public class DownloadTask2 {
            public String cacheKey;
            public String[] urls;
            public int priority;
            public int action;
            public String fallbackUrl;
            public VideoParams request;
        }
    }
}
