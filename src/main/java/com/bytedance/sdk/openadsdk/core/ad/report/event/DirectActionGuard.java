package com.bytedance.sdk.openadsdk.core.ad.report.event;

/** The guard of an action that downloads nothing (a page or an app opened at once): it needs no network check. */
public class DirectActionGuard extends AdActionGuard {
    @Override
    boolean isAllowed() {
        return true;
    }
}
