/*
 * Receives a location result, stores it on the session's ad loader, and then requests a fresh ad
 * for the session's activity.
 */
package dortanex.tech.dsp.presentation.ads;

import android.location.Location;

import dortanex.tech.dsp.unfiled.AdCallback;

public final class AdLocationListener extends AdCallback {
    final ReadyCallback session;

    public AdLocationListener(ReadyCallback session) {
        this.session = session;
    }

    /**
     * Order matters here, because fetchAd runs after setLocation and so the request can use the
     * new fix.
     */
    public void onLocationChanged(Location location) {
        session.context.adLoader.setLocation(location);

        // Fetch the ad with the updated location
        session.context.adLoader.fetchAd(session.context.activity);
    }

    /**
     * The generic result is cast to Location, so any other type throws ClassCastException.
     */
    @Override
    public void onResult(Object result) {
        onLocationChanged((Location) result);
    }
}
