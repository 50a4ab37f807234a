package com.bytedance.sdk.component.network.impl;

import android.content.Context;

import com.bytedance.sdk.component.network.QueueConfig;
import com.bytedance.sdk.component.network.RequestExecutor;

/*
 * Stand-in for the maker's request-queue library (not in this source), whose hooks
 * openadsdk.telemetry.RequestQueueFactory supplies: the queue takes a config (disk cache, executor,
 * HTTP caller) and runs each request through the caller on the executor. Only what the hooks and
 * their one caller use.
 */
public final class RequestExecutorFactory {
    private RequestExecutorFactory() {
    }

    public static RequestExecutor create(Context context, QueueConfig config) {
        return new RequestExecutor(config);
    }
}
