/*
 * Stand-in for the engine's task run after a video setup (com.unity3d.player.VideoCleanupTask, not
 * in this source): it drops the setup's listener.
 */
package com.unity3d.player;

final class VideoCleanupTask implements Runnable {
    private final VideoPlaybackController controller;

    VideoCleanupTask(VideoPlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.listener = null;
    }
}
