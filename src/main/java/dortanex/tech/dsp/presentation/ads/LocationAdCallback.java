/*
 * Wraps an AdCallback so that a location arriving through the untyped handle method is forwarded
 * to the wrapped listener, after which an info line is logged.
 */
package dortanex.tech.dsp.presentation.ads;

import android.location.Location;
import android.util.Log;

import com.common.decrypt_string;

import dortanex.tech.dsp.unfiled.AdCallback;

public final class LocationAdCallback extends AdCallback {

    final BaseAd ad;
    final AdCallback listener;

    public LocationAdCallback(BaseAd ad, AdCallback listener) {
        super();
        this.ad = ad;
        this.listener = listener;
    }

    public void handleLocation(Location location) {
        // The listener runs before the log call, so the line is not logged if the listener throws.
        listener.handle(location);
        Log.i(decrypt_string.decrypt(new int[]{36518, 213, 213, 214, 200, 195, 210, 139, 194, 213, 214}),
                decrypt_string.decrypt(new int[]{5277, 209, 242, 254, 252, 233, 244, 242, 243, 189, 241, 242, 252, 249,
                248, 249, 189, 238, 232, 254, 254, 248, 238, 238, 251, 232, 241, 241, 228}));
    }

    @Override
    public void handle(Object object) {
        // A non-Location object throws ClassCastException here, while null passes straight to the
        // listener.
        handleLocation((Location) object);
    }
}
