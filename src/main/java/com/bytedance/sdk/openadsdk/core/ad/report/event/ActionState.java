package com.bytedance.sdk.openadsdk.core.ad.report.event;

/** What the user has done with ad actions in this process: allowed and confirmed one, opened one. */
final class ActionState {
    static volatile boolean allowed;
    static volatile boolean confirmed;
    static volatile boolean opened;

    private ActionState() {
    }
}
