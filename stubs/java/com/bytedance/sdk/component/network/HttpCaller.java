package com.bytedance.sdk.component.network;

import com.bytedance.sdk.component.network.model.ResponseResult;

/*
 * Stand-in for the maker's request-queue library (not in this source), whose hooks
 * openadsdk.telemetry.RequestQueueFactory supplies: the queue takes a config (disk cache, executor,
 * HTTP caller) and runs each request through the caller on the executor. Only what the hooks and
 * their one caller use.
 */
/** Fetches one request of the queue. */
public interface HttpCaller {
    ResponseResult call(AppConfig appConfig);
}
