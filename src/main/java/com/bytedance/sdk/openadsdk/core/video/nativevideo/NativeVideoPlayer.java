package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.View;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayerListener;

/**
 * The native video view's callbacks to its player: the view's controller tells the player when
 * its SurfaceHolder or SurfaceTexture comes and goes, and what the user does on the controls.
 */
public interface NativeVideoPlayer {
    void onSurfaceCreated(VideoPlayerListener controller, SurfaceHolder holder);

    void onSurfaceChanged(VideoPlayerListener controller, SurfaceHolder holder, int format, int width, int height);

    void onSurfaceDestroyed(VideoPlayerListener controller, SurfaceHolder holder);

    void onSurfaceTextureAvailable(VideoPlayerListener controller, SurfaceTexture texture);

    void onSurfaceTextureDestroyed(VideoPlayerListener controller, SurfaceTexture texture);

    void onPlayPauseClick(VideoPlayerListener controller, View view);

    void onFullScreenClick(VideoPlayerListener controller, View view);

    void onCloseClick(VideoPlayerListener controller, View view);

    void onVideoAreaClick(VideoPlayerListener controller, View view, boolean disableClick, boolean fullScreen);

    void onBackClick(VideoPlayerListener controller, View view);

    void onMoreClick(VideoPlayerListener controller, View view);

    void onReplayClick(VideoPlayerListener controller, View view);

    /** The user let go of the seek bar. */
    void onSeekFinished(VideoPlayerListener controller, int progress);

    void onControlsVisibilityChanged(VideoPlayerListener controller, int visibility);

    void onProgressChanged(VideoPlayerListener controller, int progress, boolean fromUser);
}
