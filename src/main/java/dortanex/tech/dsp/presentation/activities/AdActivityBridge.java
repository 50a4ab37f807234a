package dortanex.tech.dsp.presentation.activities;

import dortanex.tech.dsp.presentation.ads.VideoWebBridge;

/**
 * AdActivityBridge — thin bridge to let WebView/video logic talk to Activity callbacks.
 *
 * - Wraps the host Activity and posts events on the UI thread.
 * - Converts seconds to milliseconds for progress.
 */
public final class AdActivityBridge implements VideoWebBridge {
    /**
     * Host Activity.
     */
    final SoundAdActivity activity;

    public AdActivityBridge(SoundAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reportComplete() {
        // Every callback is handed to the UI thread because the activity handlers touch views.
        activity.runOnUiThread(activity::onAdFinished);
    }

    @Override
    public void reportError(String reason) {
        activity.runOnUiThread(() -> activity.onLinkClicked(reason));
    }

    @Override
    public void reportProgress(float position, float duration) {
        // Values arrive in seconds; the Activity expects milliseconds
        activity.runOnUiThread(() -> activity.reportProgress(((long) position) * 1000L, ((long) duration) * 1000L));
    }

    @Override
    public void reportVideoStarted() {
        activity.runOnUiThread(activity::loadAd);
    }
}
