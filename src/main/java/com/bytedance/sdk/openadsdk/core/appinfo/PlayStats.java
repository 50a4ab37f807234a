package com.bytedance.sdk.openadsdk.core.appinfo;

/**
 * Process-wide state of the reward screen's play: the seconds left to the reward that the playable
 * page last showed, and whether the end card has loaded its reward settings.
 */
public class PlayStats {

    public static volatile int rewardSeconds;

    public static volatile boolean rewardConfigLoaded;

    /** The Draw mode's page on screen: its ad, player and report session, and the screen's report params. */
    public static volatile com.bytedance.sdk.openadsdk.core.config3.AdModel currentAd;
    public static volatile com.bykv.vk.openvk.component.video.api.player.VideoPlayer currentPlayer;
    public static volatile String currentSession;
    public static volatile java.util.Map<String, Object> reportParams;

    public static void p(com.bytedance.sdk.openadsdk.core.config3.AdModel ad, com.bykv.vk.openvk.component.video.api.player.VideoPlayer player, String session) {
        currentAd = ad;
        currentPlayer = player;
        currentSession = session;
    }

    public static void p(java.util.Map<String, Object> params) {
        reportParams = params;
    }
}
