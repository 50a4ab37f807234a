package dortanex.tech.adapters.dortanex;

import dortanex.tech.dsp.unfiled.BannerListener;
import dortanex.tech.unfiled.BannerAdapterListener;

/** The banner's events, with its impression, for the mediation loader. */
final class DortanexBannerListener extends DortanexInterstitialListener implements BannerListener {
    private final BannerAdapterListener listener;

    DortanexBannerListener(BannerAdapterListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public void onImpression() {
        listener.onImpression(DortanexAdapter.mapMediationInfo());
    }
}
