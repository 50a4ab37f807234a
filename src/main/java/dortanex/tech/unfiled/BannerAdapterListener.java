package dortanex.tech.unfiled;

/** Callbacks of a banner load and show, with the impression. */
public interface BannerAdapterListener extends UnfiledAdapterListener {
    void onImpression(MediationInfo info);
}
