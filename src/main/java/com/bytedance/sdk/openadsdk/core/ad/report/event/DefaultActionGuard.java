package com.bytedance.sdk.openadsdk.core.ad.report.event;

/**
 * The guard of an ad click that neither runs in download mode nor opens directly: what it leads to
 * may download, so the network and package-size check (isBlocked) decides, as for a download.
 */
public class DefaultActionGuard extends AdActionGuard {
    /** Status 1 when the check blocked the action, else 0. */
    @Override
    boolean isAllowed() {
        boolean blocked = isBlocked();
        status = blocked ? 1 : 0;
        return !blocked;
    }
}
