package dortanex.tech.core;

import dortanex.tech.unfiled.AdException;

/** Used until the app sets its own interstitial listener: does nothing. */
public class DefaultInterstitialListener implements InterstitialListener {
    @Override
    public void onInterstitialLoaded(AdPayload adPayload) {}

    @Override
    public void onInterstitialLoadFail(AdPayload adPayload, AdException error) {}

    @Override
    public void onInterstitialShown(AdPayload adPayload) {}

    @Override
    public void onInterstitialShowFailed(AdPayload adPayload, AdException error) {}

    @Override
    public void onInterstitialClosed(AdPayload adPayload) {}
}
