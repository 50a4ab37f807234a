/*
 * Singleton that schedules partial downloads of videos into one of two caches. preload validates a
 * request and skips it when enough bytes are already cached, when a proxy connection already
 * serves the key, or when a task for the key exists; otherwise it builds a DownloadTask2, records
 * it in taskMaps under its cache key and runs it on a small pool whose deque hands out the newest
 * task first. The listener drops finished tasks from taskMaps, while remove, cancel and cancelAll
 * take tasks out and cancel them. switchKey marks a key as active and, depending on
 * VideoCacheManager.threadCount, cancels competing preloads and may park them in pendingKeys until
 * switchKey is called with a null key.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.bykv.vk.openvk.component.video.api.util.DigestUtils;
import com.bykv.vk.openvk.component.video.cache3.BaseCache;
import com.bykv.vk.openvk.component.video.cache3.DirectFileCache;
import com.bykv.vk.openvk.component.video.cache3.FileCache;
import com.bykv.vk.openvk.component.video.cache.db.CacheStore;
import com.bykv.vk.openvk.component.video.core.cache.store.CacheTypeUtils;
import com.bykv.vk.openvk.component.video.util.VideoProxyUtils;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.thread.pool.PriorityExecutor;
import com.common.decrypt_string;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VideoPreloader {
    /**
     * Published through double-checked locking in getInstance; volatile makes the fully built
     * object visible to threads that skip the lock.
     */
    private static volatile VideoPreloader instance;
    private volatile DirectFileCache fileStore;
    private volatile FileCache fileCache;
    private volatile PreloadStore mainStore;
    private volatile PreloadStore secondaryStore;
    /**
     * Type flag stored by switchKey; when threadCount is 1, preload compares it with its own main
     * argument.
     */
    private volatile boolean wifiOnly;
    /**
     * Key marked active by switchKey; while it is non-null, preload parks, drops or filters new
     * requests according to threadCount.
     */
    private volatile String currentKey;
    private volatile CacheStore fileConfig;
    /**
     * Default byte limit used when preload receives a size of zero or less; setPreloadSize
     * replaces it only with positive values.
     */
    private volatile int preloadSize = 163840;
    /**
     * Pending and running tasks per cache type (indexes 0 and 1), keyed by cache key; every read
     * or write of these maps outside the constructor holds this object's lock.
     */
    private final SparseArray<Map<String, DownloadTask2>> taskMaps = new SparseArray<>(2);
    private VideoPreloader() {
        // Field initializers have already run when this body executes, and taskQueue is declared
        // before executor because createExecutor needs it; the queue must get its executor before
        // any task is offered, since offer reads the pool's counts.
        taskQueue.setExecutor((ThreadPoolExecutor) executor);
        // Both maps exist from the start, and preload expects the map for its type to be present.
        taskMaps.put(0, new HashMap<String, DownloadTask2>());
        taskMaps.put(1, new HashMap<String, DownloadTask2>());
    }
    void setFileCache(FileCache cache) {
        fileCache = cache;
    }

    void setFileConfig(CacheStore store) {
        this.fileConfig = store;
    }

    public void setPreloadSize(int size) {
        // Non-positive sizes leave the previous default in place; the requested value is still
        // logged in debug mode.
        if (size > 0) {
            preloadSize = size;
        }
        if (VideoCacheManager.debugMode) {
            Log.i(decrypt_string.decrypt(new int[]{665, 205, 216, 222, 198, 201, 203, 214, 193, 192, 198, 201, 235, 252, 245, 246, 248, 253, 252, 235}), decrypt_string.decrypt(new int[]{35050, 167, 139, 146, 186, 152, 143, 134, 133, 139, 142, 185, 131, 144, 143, 208, 202})+ size);
        }
    }
    public synchronized void onFileProgress(long position, long offset, long loadedBytes) {
    }
    PreloadStore getMainStore() {
        return mainStore;
    }
    PreloadStore getSecondaryStore() {
        return secondaryStore;
    }

    public static VideoPreloader getInstance() {
        if (instance == null) {
            synchronized (VideoPreloader.class) {
                if (instance == null) {
                    instance = new VideoPreloader();
                }
            }
        }
        return instance;
    }

    /**
     * 存储预加载请求的参数
     */
    public static final class PreloadKey {
        /**
         * Holds everything needed to replay a preload call: switchKey passes these fields straight
         * back to preload, so url is the unhashed cacheKey and urls are the raw sources.
         */
        PreloadKey(boolean main, boolean wifi, int size, String url, Map<String, String> headers, String[] urls) {
            this.main = main;
            this.wifi = wifi;
            this.size = size;
            this.url = url;
            this.headers = headers;
            this.urls = urls;
        }

        final boolean main;
        final boolean wifi;
        final int size;
        final String url;
        final Map<String, String> headers;
        final String[] urls;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            PreloadKey that = (PreloadKey) o;
            if (main != that.main) {
                return false;
            }
            if (wifi != that.wifi) {
                return false;
            }
            if (size != that.size) {
                return false;
            }
            // url is non-null for keys built in preload, which returns earlier on an empty
            // cacheKey.
            return url.equals(that.url);
        }

        @Override
        public int hashCode() {
            // Combines the same four fields as equals, so equal keys hash alike; e.g. main=true,
            // wifi=false, size=10 gives 31*(31*1+0)+10 = 971 before 31*971 is added to the url
            // hash.
            int result = main ? 1 : 0;
            result = 31 * result + (wifi ? 1 : 0);
            result = 31 * result + size;
            result = 31 * result + url.hashCode();
            return result;
        }
    }

    /**
     * 预加载下载的监听；
     * 在管理池中移除已结束的任务
     */
    private final DownloadTask2.DownloadListener2 listener = new DownloadTask2.DownloadListener2() {
        @Override
        public void onFinished(DownloadTask2 task) {
            // The task's source type selects which map it sits in; a missing map is skipped.
            int stateType = task.getSourceType();
            synchronized (taskMaps) {
                Map<String, DownloadTask2> map = taskMaps.get(stateType);
                if (map != null) {
                    // Removing by cacheKey frees the slot, so a later preload of the same key is
                    // no longer treated as a duplicate.
                    map.remove(task.cacheKey);
                }
            }
            if (VideoCacheManager.debugMode) {
                Log.d(decrypt_string.decrypt(new int[]{13987, 247, 226, 228, 252, 243, 241, 236, 251, 250, 252, 243, 209, 198, 207, 204, 194, 199, 198, 209}), decrypt_string.decrypt(new int[]{15992, 25, 30, 12, 29, 10, 61, 0, 29, 27, 13, 12, 29, 84, 88, 19, 29, 1, 66, 88})+ task.cacheKey);
            }
        }

    };
    private final HashSet<PreloadKey> pendingKeys = new HashSet<>();
    private final PreloadQueue<Runnable> taskQueue = new PreloadQueue<>();
    private final ExecutorService executor = createExecutor(taskQueue);

    public void switchKey(boolean main, String key) {
        // Both fields are written before any replay below, so replayed preloads see the new
        // currentKey.
        this.currentKey = key;
        this.wifiOnly = main;
        if(VideoCacheManager.debugMode){
            Log.i(decrypt_string.decrypt(new int[]{44437, 193, 212, 210, 202, 197, 199, 218, 205, 204, 202, 197, 231, 240, 249, 250, 244, 241, 240, 231}), decrypt_string.decrypt(new int[]{30759, 84, 66, 83, 100, 82, 85, 85, 66, 73, 83, 119, 75, 70, 94, 108, 66, 94, 11, 7})+ key);
        }
        // A null key ends the active state: parked requests are copied and cleared under the lock,
        // then replayed after it is released; because currentKey is now null, preload schedules
        // them instead of parking them again.
        if (key == null) {
            HashSet<PreloadKey> keys = null;
            synchronized (this.pendingKeys) {
                if (!this.pendingKeys.isEmpty()) {
                    keys = new HashSet<>(this.pendingKeys);
                    this.pendingKeys.clear();
                }
            }
            if (keys != null) {
                // 重新执行暂存的预加载
                for (PreloadKey pk : keys) {
                    preload(pk.main, pk.wifi, pk.size, pk.url, pk.headers, pk.urls);
                    if (VideoCacheManager.debugMode) {
                        Log.i(decrypt_string.decrypt(new int[]{31263, 75, 94, 88, 64, 79, 77, 80, 71, 70, 64, 79, 109, 122, 115, 112, 126, 123, 122, 109}), decrypt_string.decrypt(new int[]{24908, 63, 41, 56, 15, 57, 62, 62, 41, 34, 56, 28, 32, 45, 53, 7, 41, 53, 96, 108, 62, 41, 63, 57, 33, 41, 108, 60, 62, 41, 32, 35, 45, 40, 118, 108}) + pk.url);
                    }
                }
            }
        } else {
            // threadCount picks the policy: 1 cancels only the task for this key, 2 cancels every
            // task, 3 cancels every task and parks its request for later; any other value leaves
            // tasks running.
            int mode = VideoCacheManager.threadCount;
            switch (mode) {
                case 1: {
                    DownloadTask2 task = null;
                    synchronized (this.taskMaps) {
                        // Only the map for this key's type is searched, and the task is removed
                        // before cancel so the maps never hold a cancelled task.
                        Map<String, DownloadTask2> map = this.taskMaps.get(CacheTypeUtils.typeOf(main));
                        if (map != null) {
                            task = map.remove(key);
                        }
                    }
                    if (task != null) {
                        task.cancel();
                    }
                    break;
                }
                case 2:
                case 3: {
                    HashSet<DownloadTask2> all = null;
                    synchronized (this.taskMaps) {
                        // Tasks are gathered and the maps cleared under the lock; cancel runs
                        // afterwards without holding it.
                        for (int i = 0, size = this.taskMaps.size(); i < size; i++) {
                            Map<String, DownloadTask2> map = this.taskMaps.get(
                                    this.taskMaps.keyAt(i));
                            if (map != null) {
                                Collection<DownloadTask2> values = map.values();
                                if (values != null && !values.isEmpty()) {
                                    if (all == null) {
                                        all = new HashSet<>();
                                    }
                                    all.addAll(values);
                                }
                                map.clear();
                            }
                        }
                    }
                    if (all != null && !all.isEmpty()) {
                        for (DownloadTask2 task : all) {
                            task.cancel();
                            if (VideoCacheManager.debugMode) {
                                Log.i(decrypt_string.decrypt(new int[]{6951, 115, 102, 96, 120, 119, 117, 104, 127, 126, 120, 119, 85, 66, 75, 72, 70, 67, 66, 85}), decrypt_string.decrypt(new int[]{6364, 175, 185, 168, 159, 169, 174, 174, 185, 178, 168, 140, 176, 189, 165, 151, 185, 165, 240, 252, 191, 189, 178, 191, 185, 176, 252, 172, 174, 185, 176, 179, 189, 184, 230, 252})+ task.videoUrl);
                            }
                        }
                        // In mode 2 the cancelled requests are dropped; in mode 3 their tags, set
                        // to the PreloadKey by preload, go into pendingKeys so a later switchKey
                        // with a null key replays them.
                        if (mode == 2) {
                            return;
                        }
                        synchronized (this.pendingKeys) {
                            for (DownloadTask2 task : all) {
                                PreloadKey preloadKey = (PreloadKey) task.tag;
                                if (preloadKey != null) {
                                    this.pendingKeys.add(preloadKey);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }

    }


    /**
     * Preload a video to cache
     */
    public void preload(final boolean main, boolean wifiOnly, int size, String cacheKey, final String ... sourceIterator) {
        // Same as the overload below with no headers.
        preload(main, wifiOnly, size, cacheKey, null, sourceIterator);
    }

    public void preload(final boolean main, boolean wifiOnly, int size, String cacheKey, Map<String, String> headers, final String ... sourceIterator) {
        String key = cacheKey;
        if (VideoCacheManager.debugMode) {
            Log.d(decrypt_string.decrypt(new int[]{11344, 4, 17, 23, 15, 0, 2, 31, 8, 9, 15, 0, 34, 53, 60, 63, 49, 52, 53, 34}), decrypt_string.decrypt(new int[]{50864, 192, 194, 213, 220, 223, 209, 212, 144, 195, 196, 209, 194, 196, 144, 80305, 80305, 80305, 80305}));
        }
        // main picks fileStore, otherwise fileCache; both the chosen cache and fileConfig must be
        // set before any request is accepted.
        BaseCache cache = main ? fileStore : fileCache;
        CacheStore store = fileConfig;
        if (cache == null || store == null) {
            if (VideoCacheManager.debugMode) {
                Log.e(decrypt_string.decrypt(new int[]{40075, 223, 202, 204, 212, 219, 217, 196, 211, 210, 212, 219, 249, 238, 231, 228, 234, 239, 238, 249}), decrypt_string.decrypt(new int[]{50534, 5, 7, 5, 14, 3, 70, 9, 20, 70, 16, 15, 2, 3, 9, 54, 20, 9, 30, 31, 34, 36, 70, 8, 19, 10, 10, 70, 15, 8, 70, 54, 20, 3, 10, 9, 7, 2, 3, 20, 71, 71, 71}));
            }
            return;
        }
        // A request needs a non-empty cacheKey and at least one source url.
        if (TextUtils.isEmpty(cacheKey) || (sourceIterator == null || sourceIterator.length <= 0)) {
            return;
        }
        // E.g. a size of 0 with the default preloadSize becomes 163840 bytes.
        if (size <= 0) {
            size = preloadSize;
        }
        // When wifiOnly is false, the cache and task key is the digest of cacheKey, otherwise
        // cacheKey is used as is; remove with isKey false applies the same digest.
        if (!wifiOnly) {
            key = DigestUtils.hashString(cacheKey);
        }
        File file = cache.getCachedFile(key);
        // With size 163840, a cached file of 200000 bytes skips the request, while one of 100000
        // bytes is preloaded.
        if (file != null && file.length() >= size) {
            if (VideoCacheManager.debugMode) {
                Log.i(decrypt_string.decrypt(new int[]{36464, 36, 49, 55, 47, 32, 34, 63, 40, 41, 47, 32, 2, 21, 28, 31, 17, 20, 21, 2}), decrypt_string.decrypt(new int[]{49679, 97, 96, 47, 97, 106, 106, 107, 47, 127, 125, 106, 99, 96, 110, 107, 35, 47, 105, 102, 99, 106, 47, 124, 102, 117, 106, 53, 47})+ file.length() + decrypt_string.decrypt(new int[]{42025, 5, 9, 71, 76, 76, 77, 9, 89, 91, 76, 69, 70, 72, 77, 9, 90, 64, 83, 76, 19, 9})+ size);
            }
            return;
        }
        // A proxy connection for this key is already fetching it, so no second download starts.
        if (ProxyServer.getInstance().hasConnection(CacheTypeUtils.typeOf(main), key)) {
            // 该 key 已有连接
            if (VideoCacheManager.debugMode) {
                Log.w(decrypt_string.decrypt(new int[]{31822, 26, 15, 9, 17, 30, 28, 1, 22, 23, 17, 30, 60, 43, 34, 33, 47, 42, 43, 60}), decrypt_string.decrypt(new int[]{44033, 105, 96, 114, 33, 115, 116, 111, 111, 104, 111, 102, 33, 113, 115, 110, 121, 120, 33, 117, 96, 114, 106, 45, 33, 114, 106, 104, 113, 33, 113, 115, 100, 109, 110, 96, 101, 33, 103, 110, 115, 33, 106, 100, 120, 59, 33})+ cacheKey);
            }
            return;
        }

        DownloadTask2 task;
        // The duplicate check, the policy check and the insertion share one lock, so two callers
        // cannot both schedule the same key.
        synchronized (taskMaps) {
            Map<String, DownloadTask2> map = taskMaps.get(main ? 1 : 0);
            if (map.containsKey(key)) {
                return;
            }
            final PreloadKey pk = new PreloadKey(
                    main, wifiOnly, size, cacheKey, headers, sourceIterator);
            // Read once into a local so the checks below use a single value even if switchKey
            // changes the field meanwhile.
            final String currentKey = this.currentKey;
            if (currentKey != null) {
                switch (VideoCacheManager.threadCount) {
                    // Mode 3 parks the request for replay when switchKey later receives null, and
                    // mode 2 drops it; both end in the return that follows their block.
                    case 3: {
                        synchronized (this.pendingKeys) {
                            this.pendingKeys.add(pk);
                        }
                        if (VideoCacheManager.debugMode) {
                            Log.w(decrypt_string.decrypt(new int[]{18423, 163, 182, 176, 168, 167, 165, 184, 175, 174, 168, 167, 133, 146, 155, 152, 150, 147, 146, 133}), new StringBuilder(decrypt_string.decrypt(new int[]{25588, 151, 149, 154, 151, 145, 152, 212, 132, 134, 145, 152, 155, 149, 144, 206, 212})).append(cacheKey).append(decrypt_string.decrypt(new int[]{36542, 146, 158, 223, 218, 218, 158, 202, 209, 158, 206, 219, 208, 218, 215, 208, 217, 158, 207, 203, 219, 203, 219})).toString());
                        }
                    }
                    return;
                    case 2: {
                        if (VideoCacheManager.debugMode) {
                            Log.w(decrypt_string.decrypt(new int[]{35311, 187, 174, 168, 176, 191, 189, 160, 183, 182, 176, 191, 157, 138, 131, 128, 142, 139, 138, 157}), new StringBuilder(decrypt_string.decrypt(new int[]{64095, 60, 62, 49, 60, 58, 51, 127, 47, 45, 58, 51, 48, 62, 59, 101, 127})).append(cacheKey).toString());
                        }
                    }
                    return;
                    case 1: {
                        // Mode 1 drops the request only when the stored type flag equals main and
                        // the active key equals this (possibly digested) key; any other request,
                        // and any other mode, goes on to be scheduled.
                        if (this.wifiOnly == main && currentKey.equals(key)) {
                            if (VideoCacheManager.debugMode) {
                                Log.w(decrypt_string.decrypt(new int[]{51685, 177, 164, 162, 186, 181, 183, 170, 189, 188, 186, 181, 151, 128, 137, 138, 132, 129, 128, 151}), new StringBuilder(decrypt_string.decrypt(new int[]{406, 245, 247, 248, 245, 243, 250, 182, 230, 228, 243, 250, 249, 247, 242, 172, 182})).append(cacheKey).append(decrypt_string.decrypt(new int[]{65337, 21, 25, 80, 77, 25, 80, 74, 25, 73, 85, 88, 64, 80, 87, 94})).toString());
                            }
                            return;
                        }
                        break;
                    }
                }
            }

            // Ignored headers are removed, then each remaining non-null line is copied into a new
            // HeaderLine, so the task gets its own list without null entries.
            List<ProxyPlaylist.HeaderLine> headerList = VideoProxyUtils.removeIgnoredHeaders(VideoProxyUtils.toHeaderList(headers));
            if (headerList != null) {
                List<ProxyPlaylist.HeaderLine> headers2 = new ArrayList<>(headerList.size());
                for (int i = 0, size2 = headerList.size(); i < size2; i++) {
                    ProxyPlaylist.HeaderLine line = headerList.get(i);
                    if (line != null) {
                        headers2.add(new ProxyPlaylist.HeaderLine(line.key, line.value));
                    }
                }
                headerList = headers2;
            }
            // The PreloadKey tag lets switchKey rebuild the request later; the listener takes the
            // task out of taskMaps when it finishes.
            task = new DownloadTask2.Builder()
                    .baseCache(cache)
                    .cacheStore(store)
                    .videoUrl(cacheKey)
                    .cacheKey(key)
                    .sourceIterator(new SourceIterator(VideoProxyUtils.filterBySupportedPrefix(sourceIterator)))
                    .headers(headerList)
                    .maxSize(size)
                    .listener(listener)
                    .tag(pk)
                    .build();
            // The task is recorded before it is executed, so cancel and remove can find it as soon
            // as it is queued.
            map.put(key, task);
        }




        // Executed outside the lock; the pool's queue either gets a new thread started for it or
        // puts it at the head of the deque.
        executor.execute(task);
    }



    /**
     * Cancel preloading task
     */
    public void cancel(String key) {
        // Treats the argument as a url: it is digested and looked up in the map for typeOf(false).
        remove(false, false, key);
    }
    /**
     * Cancel preloading task
     */
    public void remove(final boolean main, final boolean isKey, final String keyOrUrl) {
        // Empty input is ignored; otherwise the lookup is posted to the main thread, so the caller
        // returns before the task is removed or cancelled.
        if (TextUtils.isEmpty(keyOrUrl)) {
            return;
        }

        VideoProxyUtils.postToMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{53963, 168, 170, 165, 168, 174, 167, 235, 169, 235, 169, 235, 152})) {
            @Override
            public void run() {
                DownloadTask2 task = null;
                synchronized (taskMaps) {
                    Map<String, DownloadTask2> map = taskMaps.get(CacheTypeUtils.typeOf(main));
                    if (map != null) {
                        // isKey true uses the value as the cache key; false digests it, matching
                        // how preload derives keys when wifiOnly is false.
                        task = map.remove(isKey ? keyOrUrl : DigestUtils.hashString(keyOrUrl));
                    }
                }
                if (task != null) {
                    task.cancel();
                }
            }
        });
    }

    /**
     * Cancel all the preloading tasks
     */
    public void cancelAll() {
        // Runs on the main thread like remove; tasks are cancelled only after the lock is
        // released.
        VideoProxyUtils.postToMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{61050, 25, 27, 20, 25, 31, 22, 59, 22, 22})) {
            @Override
            public void run() {
                List<DownloadTask2> all = new ArrayList<>();
                synchronized (taskMaps) {
                    for (int i = 0, size = taskMaps.size(); i < size; i++) {
                        Map<String, DownloadTask2> map = taskMaps.get(taskMaps.keyAt(i));
                        if (map != null) {
                            all.addAll(map.values());
                            map.clear();
                        }
                    }
                    // Clearing the queue discards tasks still waiting for a thread, while the
                    // cancel calls below stop the collected tasks.
                    taskQueue.clear();
                }
                for (DownloadTask2 task : all) {
                    task.cancel();
                    if (VideoCacheManager.debugMode) {
                        Log.w(decrypt_string.decrypt(new int[]{25080, 172, 185, 191, 167, 168, 170, 183, 160, 161, 167, 168, 138, 157, 148, 151, 153, 156, 157, 138}), new StringBuilder(decrypt_string.decrypt(new int[]{63534, 126, 92, 75, 66, 65, 79, 74, 122, 79, 93, 69, 20, 14})).append(task).append(decrypt_string.decrypt(new int[]{54284, 32, 44, 111, 109, 98, 111, 105, 96, 105, 104, 45, 45, 45})).toString());
                    }
                }
            }
        });
    }

    /**
     * Create the {@link ExecutorService} implementation
     */
    private static ExecutorService createExecutor(final PreloadQueue<Runnable> queue) {
        int threads = VideoProxyUtils.getCpuCount();
        // Clamps the worker limit to 1..4: 8 CPUs give 4, 2 give 2, and a count below 1 gives 1.
        threads = threads < 1 ? 1 : threads > 4 ? 4 : threads;
        // No core threads and a 60 second keep-alive let idle workers exit; PreloadQueue.offer
        // decides when a new worker is started.
        return new PriorityExecutor(0, threads, 60, TimeUnit.SECONDS, queue, new PreloadThreadFactory(), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                try {
                    // A rejected task goes straight to the head of the deque through offerFirst,
                    // bypassing the overridden offer, so it waits there for a free worker.
                    queue.offerFirst(runnable);
                    if (VideoCacheManager.debugMode) {
                        Log.i(decrypt_string.decrypt(new int[]{27547, 207, 218, 220, 196, 203, 201, 212, 195, 194, 196, 207, 207}), decrypt_string.decrypt(new int[]{60385, 149, 128, 146, 138, 193, 147, 132, 139, 132, 130, 149, 132, 133, 193, 136, 143, 193, 145, 147, 132, 141, 142, 128, 133, 132, 147, 205, 193, 145, 148, 149, 193, 135, 136, 147, 146, 149, 192, 192, 192}));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Work queue for the preload pool that starts threads before queueing and serves tasks newest
     * first.
     */
    public static final class PreloadQueue<T> extends LinkedBlockingDeque<T> {
        /**
         * Set once by the VideoPreloader constructor; offer reads the pool's sizes from it.
         */
        private ThreadPoolExecutor executorRef;

        private PreloadQueue() {
        }

        public synchronized void setExecutor(ThreadPoolExecutor executor) {
            // Allowed only once, and never with null.
            if (executorRef != null) {
                throw new IllegalStateException(decrypt_string.decrypt(new int[]{43854, 23, 33, 59, 110, 45, 47, 32, 110, 33, 32, 34, 55, 110, 45, 47, 34, 34, 110, 61, 43, 58, 11, 54, 43, 45, 59, 58, 33, 60, 102, 103, 110, 33, 32, 45, 43, 111}));
            }
            if (executor == null) {
                throw new NullPointerException(decrypt_string.decrypt(new int[]{39398, 131, 158, 131, 133, 147, 146, 137, 148, 198, 135, 148, 129, 147, 139, 131, 136, 146, 198, 133, 135, 136, 193, 146, 198, 132, 131, 198, 136, 147, 138, 138, 199}));
            }
            executorRef =  executor;
        }

        @Override
        public boolean offer(T t) {
            // ThreadPoolExecutor.execute adds a worker, up to the maximum, when offer returns
            // false; returning false while every existing thread is busy and the pool is below its
            // maximum therefore starts a new thread instead of queueing.
            synchronized (this) {
                ThreadPoolExecutor executor = executorRef;
                int poolSize =  executor.getPoolSize();
                int activeThreadCount = executor.getActiveCount();
                int maxThreads = executor.getMaximumPoolSize();
                // E.g. the first task with an empty pool sees active 0 >= size 0 and 0 < max, so a
                // worker is created; with 4 threads and a maximum of 4, the task is queued.
                if (activeThreadCount >= poolSize && poolSize < maxThreads) {
                    if (VideoCacheManager.debugMode) {
                        Log.i(decrypt_string.decrypt(new int[]{36624, 68, 81, 87, 79, 64, 66, 95, 72, 73, 79, 68, 68}), decrypt_string.decrypt(new int[]{39666, 145, 128, 151, 147, 134, 151, 210, 156, 151, 133, 210, 130, 128, 151, 158, 157, 147, 150, 151, 128, 210, 134, 154, 128, 151, 147, 150}));
                    }
                    return false;
                }
            }
            // Queued tasks go to the head, so the most recently submitted preload is taken first.
            return offerFirst(t);
        }
    }
}
