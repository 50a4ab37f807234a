package dortanex.tech.dsp.presentation.activities;

import dortanex.tech.dsp.unfiled.RepeatTimer;

/** Waits the ad's close delay, then asks to close the ad. */
public final class ActionTimer extends RepeatTimer {
    final BaseAdPagerActivity activity;

    public ActionTimer(BaseAdPagerActivity activity, long periodMillis, int cycles, long duration) {
        super(periodMillis, cycles);
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.runOnUiThread(activity::onPageRequested);
    }
}
