/*
 * Stand-in for the engine's task that takes a failed video player down
 * (com.unity3d.player.VideoAbortTask, not in this source).
 */
package com.unity3d.player;

import android.view.ViewGroup;

final class VideoAbortTask implements Runnable {
    private final VideoPlaybackController controller;

    VideoAbortTask(VideoPlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.lock.lock();
        try {
            VideoPlayerView view = controller.videoPlayer;
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            controller.videoPlayer = null;
            controller.isPlaying = false;
        } finally {
            controller.lock.unlock();
        }
    }
}
