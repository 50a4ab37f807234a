package dortanex.tech.core;

import dortanex.tech.unfiled.AdException;

/** The app's interstitial callbacks. */
public interface InterstitialListener extends AdCallback {
    void onInterstitialLoaded(AdPayload adPayload);

    void onInterstitialLoadFail(AdPayload adPayload, AdException error);

    void onInterstitialShown(AdPayload adPayload);

    void onInterstitialShowFailed(AdPayload adPayload, AdException error);

    void onInterstitialClosed(AdPayload adPayload);
}
