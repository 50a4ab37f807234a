package dortanex.tech.core;

import dortanex.tech.unfiled.AdException;

/** Used until the app sets its own banner listener: does nothing. */
public class DefaultBannerListener implements BannerListener {
    @Override
    public void onBannerLoaded(AdPayload adPayload) {}

    @Override
    public void onBannerLoadFailed(AdPayload adPayload, AdException error) {}

    @Override
    public void onBannerShown(AdPayload adPayload) {}

    @Override
    public void onBannerShowFailed(AdPayload adPayload, AdException error) {}

    @Override
    public void onBannerImpression(AdPayload adPayload) {}

    @Override
    public void onBannerClosed(AdPayload adPayload) {}
}
