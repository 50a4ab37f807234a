/*
 * Stand-in for the engine's task that starts a prepared video (com.unity3d.player.VideoResumeTask,
 * not in this source).
 */
package com.unity3d.player;

final class VideoResumeTask implements Runnable {
    private final VideoPlaybackController controller;

    VideoResumeTask(VideoPlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.lock.lock();
        try {
            if (controller.videoPlayer != null) {
                controller.videoPlayer.start();
            }
        } finally {
            controller.lock.unlock();
        }
    }
}
