package com.bytedance.sdk.openadsdk.report.api;

import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;

/** Builds an event's parameters when the reporter gets to it, not when it is handed over. */
public interface EventProvider {
    JsonParams build() throws Exception;
}
