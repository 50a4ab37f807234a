package com.bytedance.sdk.openadsdk.core.appinfo;

/**
 * Process-wide state of the reward screen's play: the seconds left to the reward that the playable
 * page last showed, and whether the end card has loaded its reward settings.
 */
public class PlayStats {

    public static volatile int rewardSeconds;

    public static volatile boolean rewardConfigLoaded;
}
