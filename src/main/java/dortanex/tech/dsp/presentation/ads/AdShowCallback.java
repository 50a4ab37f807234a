/*
 * Continues the show flow once the previous step succeeds: it asks the ad for the advertising id
 * and hands over a ReadyCallback that wraps this callback.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import dortanex.tech.dsp.unfiled.AdCallback;

public final class AdShowCallback extends AdCallback<Void> {

    final BaseAd adLoader;
    final Activity activity;

    public AdShowCallback(BaseAd adLoader, Activity activity) {
        this.adLoader = adLoader;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void res) {
        adLoader.requestAdvertisingId(activity, new ReadyCallback(this));
    }
}
