package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayerListener;

/**
 * The render surface's callbacks to the player of a native video view: the view's controller
 * tells the player when its SurfaceHolder or SurfaceTexture comes and goes.
 */
public interface NativeVideoPlayer {
    void onSurfaceCreated(VideoPlayerListener controller, SurfaceHolder holder);

    void onSurfaceChanged(VideoPlayerListener controller, SurfaceHolder holder, int format, int width, int height);

    void onSurfaceDestroyed(VideoPlayerListener controller, SurfaceHolder holder);

    void onSurfaceTextureAvailable(VideoPlayerListener controller, SurfaceTexture texture);

    void onSurfaceTextureDestroyed(VideoPlayerListener controller, SurfaceTexture texture);
}
