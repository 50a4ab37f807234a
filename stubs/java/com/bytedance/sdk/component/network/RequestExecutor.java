package com.bytedance.sdk.component.network;

import com.bytedance.sdk.component.network.model.ResponseResult;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/*
 * Stand-in for the maker's request-queue library (not in this source), whose hooks
 * openadsdk.telemetry.RequestQueueFactory supplies: the queue takes a config (disk cache, executor,
 * HTTP caller) and runs each request through the caller on the executor. Only what the hooks and
 * their one caller use.
 */
/** The queue: each request runs through the config's caller on the config's executor. */
public class RequestExecutor {
    private final QueueConfig config;

    public RequestExecutor(QueueConfig config) {
        this.config = config;
    }

    public Future<ResponseResult> submit(final AppConfig request) {
        return config.getExecutor().submit(new Callable<ResponseResult>() {
            @Override
            public ResponseResult call() {
                return config.getHttpCaller().call(request);
            }
        });
    }
}
