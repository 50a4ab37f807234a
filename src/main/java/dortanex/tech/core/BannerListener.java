package dortanex.tech.core;

import dortanex.tech.unfiled.AdException;

/** The app's banner callbacks. */
public interface BannerListener extends AdCallback {
    void onBannerLoaded(AdPayload adPayload);

    void onBannerLoadFailed(AdPayload adPayload, AdException error);

    void onBannerShown(AdPayload adPayload);

    void onBannerShowFailed(AdPayload adPayload, AdException error);

    void onBannerImpression(AdPayload adPayload);

    void onBannerClosed(AdPayload adPayload);
}
