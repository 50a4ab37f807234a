package com.bytedance.sdk.openadsdk.player.video.nativead.listener;

import com.bytedance.sdk.openadsdk.model.ad.data.AdMaterialData;

/** The app's listener for a feed ad's video (NativeVideoController.setVideoListener). */
public interface VideoPlayListener {
    void onVideoLoad(AdMaterialData ad);

    void onVideoProgress(int current, int length);

    void onVideoStart(AdMaterialData ad);

    void onVideoPause(AdMaterialData ad);

    void onVideoContinue(AdMaterialData ad);

    void onVideoProgressTick(long currentPos, long totalDuration);

    void onVideoShown(AdMaterialData ad);
}
