package com.bytedance.sdk.component.panglearmor.cache;

/**
 * Intervals of the device-signal sampling: the report window, the time between two samples and the
 * two histogram settings. The defaults apply until a
 * server setting exists.
 */
public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private final long reportIntervalMs = 3600 * 1000L;
    private final long sampleIntervalMs = 60 * 1000L;
    private final long uploadIntervalSeconds = 12;
    private final long timeoutSeconds = 30;

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public long getReportIntervalMs() {
        return reportIntervalMs;
    }

    public long getSampleIntervalMs() {
        return sampleIntervalMs;
    }

    /** Number of bins of each orientation histogram. */
    public long getUploadIntervalSeconds() {
        return uploadIntervalSeconds;
    }

    /** Seconds within which a later sample is counted as the same one in the histograms. */
    public long getTimeoutSeconds() {
        return timeoutSeconds;
    }

    private final boolean enabled = true;
    private final long maxRetryCount = 1;

    /** Whether the sensor sampling service is on. */
    public boolean isEnabled() {
        return enabled;
    }

    /** A sampling round may start on every this-many-th SDK state report (1: on each). */
    public long getMaxRetryCount() {
        return maxRetryCount;
    }
}
