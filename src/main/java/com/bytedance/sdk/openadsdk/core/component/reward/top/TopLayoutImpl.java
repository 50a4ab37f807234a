package com.bytedance.sdk.openadsdk.core.component.reward.top;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The reward screen's top bar: back, sound and feedback on the left, the play-again entrance and
 * the skip/close control on the right. Each tap goes to the listener.
 */
public class TopLayoutImpl extends FrameLayout implements ITopLayout {

    protected final LinearLayout left;
    protected final TextView back;
    protected final TextView sound;
    protected final TextView dislike;
    protected final TextView playAgain;
    protected final TextView skip;
    protected final ProgressBar progress;
    private TopListener listener;
    private boolean muted;
    private boolean closeMode;
    private boolean clickable;

    public TopLayoutImpl(Context context) {
        super(context);
        left = new LinearLayout(context);
        addView(left, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        back = control("<");
        sound = control("\u266A");
        dislike = control("\u00D7");
        left.addView(back);
        left.addView(sound);
        left.addView(dislike);
        LinearLayout right = new LinearLayout(context);
        addView(right, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        playAgain = control("");
        skip = control("");
        right.addView(playAgain);
        right.addView(skip);
        playAgain.setVisibility(GONE);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6, Gravity.BOTTOM));
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        sound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSoundMute(!muted);
                if (listener != null) {
                    listener.onSound(muted);
                }
            }
        });
        playAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayAgain();
                }
            }
        });
        skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable && listener != null) {
                    listener.onSkipOrClose(closeMode);
                }
            }
        });
    }

    private TextView control(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x66000000);
        view.setPadding(16, 8, 16, 8);
        return view;
    }

    /** The bar for an ad; null without one. */
    public TopLayoutImpl build(AdModel ad) {
        return ad == null ? null : this;
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setShowDislike(boolean show) {
        dislike.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setDislikeLeft(boolean atLeft) {
        left.removeView(dislike);
        left.addView(dislike, atLeft ? 0 : left.getChildCount());
    }

    @Override
    public void setSoundMute(boolean mute) {
        muted = mute;
        sound.setAlpha(mute ? 0.4f : 1f);
    }

    @Override
    public void setShowSound(boolean show) {
        sound.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setShowBack(boolean show) {
        back.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void showDialog(boolean close, String text, String subText, boolean clickable, boolean showMark) {
        this.closeMode = close;
        this.clickable = clickable;
        String label = text == null ? "" : text;
        if (subText != null) {
            label = label + " " + subText;
        }
        skip.setText(showMark ? label + (close ? " \u00D7" : " >") : label);
        skip.setVisibility(VISIBLE);
    }

    @Override
    public void showTop() {
        setVisible(true);
    }

    @Override
    public void dismissTop() {
        setVisible(false);
    }

    @Override
    public void resume() {
        setSoundMute(muted);
    }

    @Override
    public View getCloseButton() {
        return skip;
    }

    @Override
    public boolean getSkipOrCloseVisible() {
        return skip.getVisibility() == VISIBLE;
    }

    @Override
    public void setListener(TopListener listener) {
        this.listener = listener;
    }

    @Override
    public void setShowAgain(boolean show) {
        playAgain.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setPlayAgainEntranceText(String text) {
        playAgain.setText(text);
    }

    @Override
    public void setSkipVisible(boolean visible) {
        skip.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setCloseClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progress.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setDownloadState(boolean finished) {
        progress.setProgress(finished ? 100 : 0);
    }
}
