package com.bytedance.sdk.component.network.impl.builder;

import com.bytedance.sdk.component.cache.DiskCacheConfig;
import com.bytedance.sdk.component.network.HttpCaller;
import com.bytedance.sdk.component.network.QueueConfig;

import java.util.concurrent.ExecutorService;

/*
 * Stand-in for the maker's request-queue library (not in this source), whose hooks
 * openadsdk.telemetry.RequestQueueFactory supplies: the queue takes a config (disk cache, executor,
 * HTTP caller) and runs each request through the caller on the executor. Only what the hooks and
 * their one caller use.
 */
public class QueueConfigBuilder {
    private DiskCacheConfig diskCache;
    private ExecutorService executor;
    private HttpCaller httpCaller;

    public QueueConfigBuilder setDiskCache(DiskCacheConfig diskCache) {
        this.diskCache = diskCache;
        return this;
    }

    public QueueConfigBuilder setExecutor(ExecutorService executor) {
        this.executor = executor;
        return this;
    }

    public QueueConfigBuilder setHttpCaller(HttpCaller httpCaller) {
        this.httpCaller = httpCaller;
        return this;
    }

    public QueueConfig build() {
        return new QueueConfig(diskCache, executor, httpCaller);
    }
}
