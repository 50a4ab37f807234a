package dortanex.tech.dsp.presentation.activities;

import android.widget.ProgressBar;

import java.util.ArrayList;

import dortanex.tech.dsp.unfiled.RepeatTimer;

/** Runs the interstitial's stories: fills the current story's bar, then moves to the next story. */
public final class StoryProgressTimer extends RepeatTimer {
    final InterstitialAdActivity activity;
    final long duration;

    public StoryProgressTimer(InterstitialAdActivity activity, long periodMillis, int cycles, long duration) {
        super(periodMillis, cycles);
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void onProgress(long millis) {
        activity.runOnUiThread(() -> {
            ArrayList<?> bars = InterstitialAdActivity.getProgressBars(activity);
            int page = activity.getCurrentPageIndex();
            if (page < bars.size()) ((ProgressBar) bars.get(page)).setProgress((int) (millis * 100 / duration));
        });
    }

    @Override
    public void onCycle() {
        activity.advancePage();
    }

    @Override
    public void onFinished() {
        activity.advancePage();
    }
}
