package com.bytedance.sdk.openadsdk.core.nativeexpress;

/**
 * The express ad view family (not written yet: its owner keeps it out this session). Only its
 * callback pace is used so far: RewardPageTracker passes each kind of download/video callback on
 * at most once per CALLBACK_INTERVAL ms — one a second, the pace of the reward screen's own
 * progress and countdown steps.
 */
public class NativeExpressView {
    public static final long CALLBACK_INTERVAL = 1000;
}
