package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.bykv.vk.openvk.component.video.api.VideoPlayerState;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayerListener;
import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bykv.vk.openvk.component.video.api.renderview.SSRenderTextureView;
import com.bytedance.sdk.openadsdk.core.video.playback.VideoPlayerBase;

/**
 * The view side of a native video: it owns the render view the video is drawn into, hands its
 * surface to the player, and passes the sound switch on to the engine.
 */
public class NativeVideoController implements VideoPlayerListener, RenderView.Callback {
    private final SSRenderTextureView renderView;
    private final VideoPlayerBase player;

    public NativeVideoController(Context context, VideoPlayerBase player) {
        this.player = player;
        this.renderView = new SSRenderTextureView(context);
        renderView.setCallback(this);
    }

    public RenderView getRenderView() {
        return renderView;
    }

    /** The video can show once its render view is attached to a window. */
    public boolean isReadyToPlay() {
        return renderView.isAttachedToWindow();
    }

    /** Sound on or off reaches the engine playing the video. */
    public void setSoundOn(boolean soundOn) {
        VideoPlayerState engine = player.getMediaPlayer();
        if (engine != null) {
            engine.setMute(!soundOn);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture) {
        player.onSurfaceTextureAvailable(this, texture);
    }

    @Override
    public void onSurfaceTextureDestroyed(SurfaceTexture texture) {
        player.onSurfaceTextureDestroyed(this, texture);
    }
}
