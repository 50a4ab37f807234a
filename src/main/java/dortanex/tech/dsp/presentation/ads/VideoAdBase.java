/*
 * Adds video start and completion callbacks to multi-creative ads. Each one casts the listener to
 * LinkClickEvent, runs the call on the activity's UI thread and does nothing when no listener is
 * set.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.LinkClickEvent;

public abstract class VideoAdBase extends MultiCreativeAd {

    public VideoAdBase(AdConfig adConfig, Activity activity) {
        super(adConfig, activity);
    }

    public void onVideoCompleted() {
        if (listener != null) {
            activity.get().runOnUiThread(() -> ((LinkClickEvent) listener).onVideoCompleted());
        }
    }

    public void onVideoStarted() {
        if (listener != null) {
            activity.get().runOnUiThread(() -> ((LinkClickEvent) listener).onVideoStarted());
        }
    }
}
