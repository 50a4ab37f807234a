package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;

/**
 * The splash's native backup in an express view whose template did not render: the splash's
 * video (the feed's video view), else its loaded image, else the ad's title.
 */
public class SplashExpressBackupView extends FrameLayout {
    private NativeVideoTsView videoView;

    public SplashExpressBackupView(Context context) {
        super(context);
    }

    /** Puts the ad's native form into the express view's video container. */
    public void bind(SplashAdResult splash, AdModel ad, NativeExpressView expressView) {
        byte[] image = splash != null && splash.getImage() != null ? splash.getImage().getBytes() : null;
        if (splash != null && splash.isVideo()) {
            videoView = new NativeVideoTsView(getContext(), ad, false, false, null, false, false);
            addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoView.loadVideo(0, true, false);
        } else if (image != null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
            addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (ad != null) {
            TextView title = new TextView(getContext());
            title.setText(ad.getTitle());
            title.setTextColor(Color.WHITE);
            title.setGravity(Gravity.CENTER);
            addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        expressView.getVideoContainer().addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The backup video's view controller (a VideoPlayer over its player, the splash's videoView), none for an image. */
    public VideoPlayer getVideoController() {
        return videoView != null ? videoView.getNativeVideoController().getVideoController() : null;
    }

    public void setVideoAdListener(VideoPlayer.VideoAdListener listener) {
        if (videoView != null) {
            videoView.setVideoAdLoadListener(new VideoEventAdapter(listener, null));
        }
    }
}
