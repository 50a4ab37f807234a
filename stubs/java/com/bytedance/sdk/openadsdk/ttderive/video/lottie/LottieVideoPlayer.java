/*
 * Stand-in for the maker's animation player plug-in (it renders an ad's images as an animated
 * "video" on a render view; the plug-in is not part of this source). It plays the ad's video URL
 * with the SDK's local engine on the same render view, and hands the view's clicks to the click
 * listener it is given. The animation itself is not rendered.
 */
package com.bytedance.sdk.openadsdk.ttderive.video.lottie;

import android.view.View;

import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bykv.vk.openvk.component.video.player.control.LocalVideoPlayer;
import com.bytedance.sdk.openadsdk.ttderive.VideoConfig;

public class LottieVideoPlayer extends LocalVideoPlayer {
    private final RenderView renderView;

    public LottieVideoPlayer(RenderView renderView, VideoConfig config) {
        super(renderView.getView().getContext().getCacheDir().getPath());
        this.renderView = renderView;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        if (renderView != null && renderView.getView() != null) {
            renderView.getView().setOnClickListener(listener);
        }
    }
}
