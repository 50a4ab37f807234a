package com.bytedance.sdk.component.network;

import com.bytedance.sdk.component.cache.DiskCacheConfig;

import java.util.concurrent.ExecutorService;

/*
 * Stand-in for the maker's request-queue library (not in this source), whose hooks
 * openadsdk.telemetry.RequestQueueFactory supplies: the queue takes a config (disk cache, executor,
 * HTTP caller) and runs each request through the caller on the executor. Only what the hooks and
 * their one caller use.
 */
/** What a queue is built from (QueueConfigBuilder makes it). */
public class QueueConfig {
    private final DiskCacheConfig diskCache;
    private final ExecutorService executor;
    private final HttpCaller httpCaller;

    public QueueConfig(DiskCacheConfig diskCache, ExecutorService executor, HttpCaller httpCaller) {
        this.diskCache = diskCache;
        this.executor = executor;
        this.httpCaller = httpCaller;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public HttpCaller getHttpCaller() {
        return httpCaller;
    }
}
