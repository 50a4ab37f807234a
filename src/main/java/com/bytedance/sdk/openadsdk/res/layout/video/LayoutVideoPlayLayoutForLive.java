package com.bytedance.sdk.openadsdk.res.layout.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The native video's code-built layout: the render area, a loading indicator, an end cover with a
 * replay button, a play button and a bottom bar with the seek bar and the time.
 */
public class LayoutVideoPlayLayoutForLive extends FrameLayout {
    public final FrameLayout renderArea;
    public final ProgressBar loading;
    public final TextView endCover;
    public final TextView playButton;
    public final LinearLayout bottomBar;
    public final SeekBar seekBar;
    public final TextView timeText;

    public LayoutVideoPlayLayoutForLive(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        renderArea = new FrameLayout(context);
        addView(renderArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        endCover = new TextView(context);
        endCover.setText("Replay");
        endCover.setTextColor(Color.WHITE);
        endCover.setBackgroundColor(Color.DKGRAY);
        endCover.setGravity(Gravity.CENTER);
        endCover.setVisibility(GONE);
        addView(endCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new TextView(context);
        playButton.setText("Play");
        playButton.setTextColor(Color.BLACK);
        playButton.setBackgroundColor(Color.WHITE);
        playButton.setVisibility(GONE);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bottomBar = new LinearLayout(context);
        bottomBar.setBackgroundColor(Color.argb(128, 0, 0, 0));
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        bottomBar.addView(timeText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
