package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountDownController;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.daldera.nextbots.sandbox.R;

/**
 * The splash ad's screen: the ad's text, an ad-logo mark (also the feedback view, whose taps are
 * not ad clicks), a voice toggle for video ads, and the skip control with the countdown's seconds.
 * Plain views built in code.
 */
public class TsView extends FrameLayout {
    /** Told when the screen is attached to a window again after a successful show. */
    public interface AttachedToWindowListener {
        void onAttachedToWindow();
    }

    private final TextView contentView;
    private final TextView adLogoView;
    private final ImageView voiceView;
    private final LinearLayout skipView;
    private final CountDownController countDown;
    private final SplashClickBarBtn clickBar;
    private AttachedToWindowListener attachedListener;
    private boolean showSuccess;

    public TsView(Context context, String slotId, AdModel material) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setGravity(Gravity.CENTER);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adLogoView = new TextView(context);
        adLogoView.setText(R.string.splash_ad_logo);
        adLogoView.setTextColor(Color.WHITE);
        adLogoView.setBackgroundColor(Color.GRAY);
        addView(adLogoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        voiceView = new ImageView(context);
        voiceView.setBackgroundColor(Color.BLACK);
        voiceView.setVisibility(View.GONE);
        addView(voiceView, new LayoutParams(64, 64, Gravity.TOP | Gravity.START));
        skipView = new LinearLayout(context);
        skipView.setBackgroundColor(Color.BLACK);
        TextView skipText = new TextView(context);
        skipText.setText(R.string.splash_skip);
        skipText.setTextColor(Color.WHITE);
        skipView.addView(skipText);
        TextView seconds = new TextView(context);
        seconds.setTextColor(Color.YELLOW);
        skipView.addView(seconds);
        countDown = new CountDownController(seconds);
        addView(skipView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        clickBar = new SplashClickBarBtn(context);
        addView(clickBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        setMaterial(material);
    }

    public void setAttachedToWindowListener(AttachedToWindowListener listener) {
        this.attachedListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (showSuccess && attachedListener != null) {
            attachedListener.onAttachedToWindow();
        }
    }

    public void setIsShowSuccess(boolean showSuccess) {
        this.showSuccess = showSuccess;
    }

    /** The skip control sits at the top end corner; the material names no other place for it. */
    public void setCountDownViewPosition(AdModel material) {
        ((LayoutParams) skipView.getLayoutParams()).gravity = Gravity.TOP | Gravity.END;
    }

    public void setAdlogoViewVisibility(int visibility) {
        adLogoView.setVisibility(visibility);
    }

    public void setVideoViewVisibility(int visibility) {
        voiceView.setVisibility(visibility);
    }

    public void setVoiceViewListener(View.OnClickListener listener) {
        voiceView.setOnClickListener(listener);
    }

    public void setVoiceViewImageDrawable(Drawable drawable) {
        voiceView.setImageDrawable(drawable);
    }

    public void setCountDownTime(int seconds) {
        countDown.setCountDownTime(seconds);
    }

    public CountDownController getCountDownView() {
        return countDown;
    }

    /** Shows the ad's text (its description, else its title) and its button text on the click bar. */
    public void setMaterial(AdModel material) {
        if (material == null) {
            return;
        }
        String text = material.getDescription();
        contentView.setText(text != null && !text.isEmpty() ? text : material.getTitle());
        clickBar.setText(material.getButtonText());
    }

    public View getDislikeView() {
        return adLogoView;
    }

    public void setSkipListener(View.OnClickListener listener) {
        skipView.setOnClickListener(listener);
    }

    public void setSkipIconVisibility(int visibility) {
        skipView.setVisibility(visibility);
    }

    /**
     * Taps on the click bar (not on the feedback view) go to the ad's click tracker; with click
     * area 1 (the slide-up splash, whose screen answers the slide) only the bar takes taps,
     * otherwise the whole screen does too.
     */
    public void bindClickArea(int clickArea, final AdTracker tracker) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tracker.onClick(view);
            }
        };
        if (clickArea != 1) {
            setOnClickListener(listener);
        }
        clickBar.setOnClickListener(listener);
    }

    public void setSlideUpTouchListener(View.OnTouchListener listener) {
        setOnTouchListener(listener);
    }

    private FrameLayout easyPlayableLayout;

    /**
     * An express splash: its rendered view takes the content's place (under the ad logo, the voice
     * and the skip controls), with a layer over it for the ad's interaction views.
     */
    public void setExpressView(View expressView) {
        if (expressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
        addView(expressView, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (easyPlayableLayout == null) {
            easyPlayableLayout = new FrameLayout(getContext());
            addView(easyPlayableLayout, 2, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The layer over an express splash's view (null before one is set). */
    public ViewGroup getEasyPlayableLayout() {
        return easyPlayableLayout;
    }

    /** The splash's own click bar, which an express view without a compliance bar does without. */
    public void setComplianceBarVisibility(int visibility) {
        clickBar.setVisibility(visibility);
    }

    /** The express view shows the ad's native backup: the screen's own text gives way to it. */
    public void onBackupShown() {
        contentView.setVisibility(View.GONE);
    }
}
