package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.ad.listener.DownloadListener;
import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.daldera.nextbots.sandbox.R;

/**
 * The view a splash hands over to when it ends: the card (type 2) or the click-eye (type 1). A
 * plain view built in code: the splash video (when it goes on playing), else the splash's loaded
 * image, else the ad's title, and a close control. Taps on it are clicks of the ad; it counts down
 * with the splash's limit.
 */
public class SplashClickEye {
    /** The splash presenter's side of the follow-up view. */
    public interface Callback {
        /** Below 0: tick with the current limit; 0: end now; above 0: the new limit in ticks. */
        void onCountdown(long countdownFromAd);

        void onStopCountdown();

        void onClose();

        Context getActivity();
    }

    /** The card or click-eye manager the follow-up view is set up with. */
    public interface Manager {
        void release();
    }

    private Context context;
    private AdModel ad;
    private FrameLayout view;
    private AdTracker tracker;
    private Manager manager;
    private int type;

    public void init(Context context, AdModel ad) {
        this.context = context;
        this.ad = ad;
    }

    public void setup(String slotId, int showType, Manager manager, DownloadListener downloadListener) {
        this.manager = manager;
        this.tracker = new AdTracker(context, ad, slotId, 4);
    }

    /** 1 click-eye, 2 card. */
    public void setType(int type) {
        this.type = type;
    }

    /** Built on first use. */
    public ViewGroup getView() {
        if (view == null && context != null) {
            view = new FrameLayout(context);
            view.setBackgroundColor(type == 2 ? Color.DKGRAY : Color.BLACK);
        }
        return view;
    }

    /** Fills the view and starts its countdown; the close control ends it. */
    public void show(SplashAdResult material, NativeVideoController videoView, final Callback callback) {
        ViewGroup container = getView();
        if (container == null) {
            return;
        }
        byte[] image = material != null && material.getImage() != null ? material.getImage().getBytes() : null;
        if (videoView != null) {
            videoView.attachTo(container);
        } else if (image != null) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
            container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (ad != null) {
            TextView title = new TextView(context);
            title.setText(ad.getTitle());
            title.setTextColor(Color.WHITE);
            title.setGravity(Gravity.CENTER);
            container.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView close = new TextView(context);
        close.setText(R.string.splash_skip);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.GRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onStopCountdown();
                if (manager != null) {
                    manager.release();
                }
                callback.onClose();
            }
        });
        container.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
        callback.onCountdown(-1);
    }

    /** A click on the follow-up view (also the one a tap of the splash hands on): the ad's click. */
    public void handleClick() {
        if (tracker != null && view != null) {
            tracker.onClick(view);
        }
    }
}
