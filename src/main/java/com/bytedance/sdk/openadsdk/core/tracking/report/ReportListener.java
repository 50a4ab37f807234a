package com.bytedance.sdk.openadsdk.core.tracking.report;

/** Who TrackingReporter reports to (the field a video controller sets). */
public interface ReportListener {
}
