/*
 * Receives the advertising id, stores it on the ad and logs, then passes the same id to the
 * wrapped callback.
 */
package dortanex.tech.dsp.presentation.ads;

import android.util.Log;

import com.common.decrypt_string;

import dortanex.tech.dsp.unfiled.AdCallback;

public final class AdvertisingIdCallback extends AdCallback<String> {

    final BaseAd adLoader;
    final AdCallback<String> callback;

    public AdvertisingIdCallback(BaseAd adLoader, AdCallback<String> callback) {
        this.adLoader = adLoader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String advertisingId) {
        // The id is stored before the wrapped callback runs, so the next step can already read it
        // from the ad.
        adLoader.setIfa(advertisingId);
        Log.i(decrypt_string.decrypt(new int[]{38865, 162, 162, 161, 191, 180, 165, 252, 181, 162, 161}), decrypt_string.decrypt(new int[]{2285, 164, 139, 140, 205, 129, 130, 140, 137, 136, 137, 205, 158, 152, 142, 142, 136, 158, 158, 139, 152, 129, 129, 148}));
        callback.onSuccess(advertisingId);
    }
}
