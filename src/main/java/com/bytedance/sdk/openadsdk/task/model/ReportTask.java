package com.bytedance.sdk.openadsdk.task.model;

import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;

/**
 * One event handed to the SDK's reporter: the reporter calls createParams when it sends the
 * event, so the values are read then rather than when the task was made.
 */
public interface ReportTask {
    JsonParams createParams() throws Exception;
}
