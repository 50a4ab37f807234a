package dortanex.tech.adapters.dortanex;

import dortanex.tech.dsp.unfiled.RequestInfo;
import dortanex.tech.dsp.unfiled.UnfiledAdListener;
import dortanex.tech.unfiled.UnfiledAdapterListener;

/** Hands an in-house ad's events to the mediation loader, with errors and info mapped. */
class DortanexInterstitialListener implements UnfiledAdListener {
    private final UnfiledAdapterListener listener;

    DortanexInterstitialListener(UnfiledAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        listener.onAdLoaded(DortanexAdapter.mapMediationInfo());
    }

    @Override
    public void onAdLoadFailed(Throwable throwable, RequestInfo requestInfo) {
        listener.onAdLoadFailed(DortanexAdapter.mapError(throwable, requestInfo));
    }

    @Override
    public void onAdShown() {
        listener.onAdShown(DortanexAdapter.mapMediationInfo());
    }

    @Override
    public void onAdShowFailed(Throwable throwable) {
        listener.onAdShowFailed(DortanexAdapter.mapError(throwable, null));
    }

    @Override
    public void onAdClicked() {
        listener.onClicked(DortanexAdapter.mapMediationInfo());
    }

    @Override
    public void onAdClosed() {
        listener.onAdClosed();
    }
}
