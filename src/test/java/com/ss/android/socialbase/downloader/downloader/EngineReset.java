package com.ss.android.socialbase.downloader.downloader;

import java.lang.reflect.Field;

/** Test helper: forgets the engine's process-wide state, as a new process would start. */
public final class EngineReset {
    private EngineReset() {
    }

    public static void reset() throws Exception {
        set(DownloadManager.class, "appContext", null);
        set(DownloadManager.class, "initialized", false);
        set(DownloadManager.class, "downloadCache", null);
        set(DownloadManager.class, "downloadProxy", null);
        set(DownloadManager.class, "downloadTaskManager", null);
        set(DownloadManager.class, "receiverRegistered", false);
        set(DownloadManager.class, "remoteDownloadProxy", null);
        set(DownloadManager.class, "downloadInMultiProcess", false);
        set(DownloadManager.class, "httpService", null);
        set(DownloadManager.class, "hasHttpService", false);
        // A new process starts with fresh pools: a task an earlier test left running holds no thread.
        for (String pool : new String[] {"ioExecutor", "mixDefaultExecutor", "scheduledExecutor", "mixApkExecutor",
                "cpuExecutor", "okHttpDispatcherExecutor", "dbExecutor", "mixFrequentExecutor", "chunkExecutor"}) {
            set(DownloadManager.class, pool, null);
        }
        set(Downloader.class, "instance", null);
        set(DownloadCenter.class, "instance", null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
