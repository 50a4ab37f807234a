package dortanex.tech.dsp.presentation.activities;

import dortanex.tech.dsp.unfiled.RepeatTimer;

/** Times a page: fills the action button's progress, counts down, then shows the action button. */
public final class PageTimer extends RepeatTimer {
    final BaseAdPagerActivity activity;
    final long duration;

    public PageTimer(BaseAdPagerActivity activity, long periodMillis, int cycles, long duration) {
        super(periodMillis, cycles);
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void onProgress(long millis) {
        activity.setActionProgress((int) (millis * 100 / duration));
        activity.onCountdownTick(duration - millis, 0);
    }

    @Override
    public void onFinished() {
        activity.setActionProgress(100);
        activity.showActionButton();
    }
}
