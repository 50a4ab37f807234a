package com.bytedance.sdk.component.eventlog.api;

import android.content.Context;

import com.bytedance.sdk.component.av.api.QueueListener;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.stats.api.NetworkLayer;

import java.util.concurrent.Executor;

/** What the ad SDK decides for the event log: switches, executor, requests and reports. */
public interface NetworkPolicy {
    boolean isEnabled();

    boolean isLogEnabled();

    String getLogTag();

    Executor getExecutor();

    void prepare();

    boolean isNetworkAvailable(Context context);

    int getUploadMode();

    BaseRequest createRequest();

    String getHeaderValue();

    void recordSuccess(boolean success);

    void reportUpload(boolean success, int code, String message, String url, long time);

    /** Executor for priority-1 batches; the ordinary executor unless the ad SDK gives another. */
    default Executor getPriorityExecutor() {
        return getExecutor();
    }

    /** Batch size and idle flush delay of the dispatch thread; null keeps its defaults. */
    default BatchConfig getBatchConfig() {
        return null;
    }

    default QueueListener getQueueListener() {
        return null;
    }

    /** The upload server's URLs, encoding and request factory as the ad SDK sets them. */
    default NetworkLayer getNetworkLayer() {
        return null;
    }

    interface BatchConfig {
        int getMaxBatchSize();

        long getIdleDelayMs();
    }
}
