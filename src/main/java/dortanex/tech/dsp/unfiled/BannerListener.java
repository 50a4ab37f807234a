package dortanex.tech.dsp.unfiled;

/** An in-house banner's listener: also told of the impression. */
public interface BannerListener extends UnfiledAdListener {
    void onImpression();
}
