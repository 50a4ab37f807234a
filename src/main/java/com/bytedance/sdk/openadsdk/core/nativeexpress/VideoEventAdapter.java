package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bykv.vk.openvk.component.video.api.listener.VideoEventListener;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;

/** The feed video view's events (NativeVideoTsView) told to an express ad's video listeners. */
class VideoEventAdapter implements VideoEventListener {
    private final VideoPlayer.VideoAdListener load;
    private final VideoPlayer.VideoAdInteractionListener steps;

    VideoEventAdapter(VideoPlayer.VideoAdListener load, VideoPlayer.VideoAdInteractionListener steps) {
        this.load = load;
        this.steps = steps;
    }

    @Override
    public void onVideoLoad() {
        if (load != null) load.onVideoLoad();
    }

    @Override
    public void onVideoProgress(int current, int length) {
    }

    @Override
    public void onVideoStart() {
        if (steps != null) steps.onVideoStart();
    }

    @Override
    public void onVideoPause() {
        if (steps != null) steps.onVideoPaused();
    }

    @Override
    public void onVideoContinue() {
        if (steps != null) steps.onVideoResumed();
    }

    @Override
    public void onVideoProgressTick(long currentPos, long totalDuration) {
        if (steps != null) steps.onProgressUpdate(currentPos, totalDuration);
    }
}
