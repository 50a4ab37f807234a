package dortanex.tech.unfiled;

import dortanex.tech.dsp.unfiled.DortanexBannerSettings;

/** Banner load/show parameters: also the banner settings and the container view. */
public interface BannerAdapterParameters extends AdapterParameters {
    DortanexBannerSettings getBannerSettings();

    BannerView getBannerView();
}
