/*
 * Links a ready signal to the consent check by asking the wrapped AdShowCallback's ad loader to
 * check consent for that callback's activity, with an AdLocationListener built around this
 * callback.
 */
package dortanex.tech.dsp.presentation.ads;

import dortanex.tech.dsp.unfiled.AdCallback;

public final class ReadyCallback extends AdCallback {
    final AdShowCallback context;

    public ReadyCallback(AdShowCallback callback) {
        this.context = callback;
    }

    @Override
    public void onResult(Object o) {
        // A non-String result throws ClassCastException.
        onReady((String) o);
    }

    public void onReady(String str) {
        AdShowCallback callback = context;
        // The string value is unused; only the arrival of the result matters.
        callback.adLoader.checkConsent(callback.activity, new AdLocationListener(this));
    }
}
