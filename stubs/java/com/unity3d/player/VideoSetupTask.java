/*
 * Stand-in for the engine's task that puts up the video player (com.unity3d.player.VideoSetupTask,
 * not in this source). On the UI thread it adds the player over the activity, sets the controller's
 * result (1 prepared, 3 failed) and lets the waiting showVideoPlayer go on.
 */
package com.unity3d.player;

import android.app.Activity;
import android.view.ViewGroup;

final class VideoSetupTask implements Runnable {
    private final VideoPlaybackController controller;
    private final String fileName;
    private final int backgroundColor;
    private final boolean isUrl;

    VideoSetupTask(VideoPlaybackController controller, String fileName, int backgroundColor, int controlMode,
            int scalingMode, boolean isUrl, long offset, long length) {
        this.controller = controller;
        this.fileName = fileName;
        this.backgroundColor = backgroundColor;
        this.isUrl = isUrl;
    }

    @Override
    public void run() {
        controller.lock.lock();
        try {
            VideoPlayerView view = new VideoPlayerView(controller.context, fileName, backgroundColor, isUrl);
            controller.videoPlayer = view;
            ((Activity) controller.context).addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.playbackState = view.prepared ? 1 : 3;
            controller.isPlaying = view.prepared;
        } finally {
            controller.lock.unlock();
            controller.frameSemaphore.release();
        }
    }
}
