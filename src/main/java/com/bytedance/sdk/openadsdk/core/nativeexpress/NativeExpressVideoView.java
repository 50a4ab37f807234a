package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.view.ViewGroup;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;

/** An express ad view with the ad's video: the feed's video view in its video container. */
public class NativeExpressVideoView extends NativeExpressView {
    private final NativeVideoTsView videoView;

    public NativeExpressVideoView(boolean dynamic, Context context, AdModel ad, AdMaterial slot, String codeId) {
        super(dynamic, context, ad, slot, codeId, true);
        videoView = new NativeVideoTsView(context, ad, false, false, codeId, false, false);
        getVideoContainer().addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Renders, then loads the ad's video (it plays once its surface is ready). */
    @Override
    public void render() {
        super.render();
        videoView.loadVideo(0, true, false);
    }

    /** The video's view controller: a VideoPlayer over the view's player (the splash's videoView). */
    @Override
    public VideoPlayer getVideoController() {
        return videoView.getNativeVideoController().getVideoController();
    }

    @Override
    public void setVideoAdListener(VideoPlayer.VideoAdListener listener) {
        videoView.setVideoAdLoadListener(new VideoEventAdapter(listener, null));
    }

    @Override
    public void setVideoAdInteractionListener(VideoPlayer.VideoAdInteractionListener listener) {
        videoView.setVideoAdInteractionListener(new VideoEventAdapter(null, listener));
    }
}
