/*
 * Keeps an enabled flag that pause clears and resume sets, logging each change with a prefix.
 */
package com.bytedance.sdk.openadsdk.core.tracking.report;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

public class TrackingReporter {

    /**
     * Volatile so a change made by pause or resume on one thread is seen on others.
     */
    private volatile boolean enabled;

    public volatile ReportListener reporter;

    private String prefix;

    /**
     * Both parameters are ignored; the call only logs and clears the flag.
     */
    public void pause(boolean excludeTrackPause, AdModel mAdModel) {
        logMessage(decrypt_string.decrypt(new int[]{41807, 28, 42, 60, 60, 38, 32, 33, 98, 32, 33, 14, 59, 59, 46, 44, 39, 27, 32, 24, 38, 33, 43, 32, 56}));
        enabled = false;
    }

    public void resume() {
        logMessage(decrypt_string.decrypt(new int[]{17062, 245, 195, 213, 213, 207, 201, 200, 139, 201, 200, 226, 195, 210, 199, 197, 206, 195, 194, 224, 212, 201, 203, 241, 207, 200, 194, 201, 209}));
        enabled = true;
    }

    private void logMessage(String message) {
        com.bytedance.sdk.component.utils.Logger2.log(prefix + decrypt_string.decrypt(new int[]{4804, 228, 254, 228}) + message);
    }

}
