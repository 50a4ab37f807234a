package dortanex.tech.unfiled;

/** Callbacks a network adapter makes for any ad format. */
public interface UnfiledAdapterListener {
    void onAdLoaded(MediationInfo info);

    void onAdLoadFailed(AdException e);

    void onAdShown(MediationInfo info);

    void onAdShowFailed(AdException e);

    void onClicked(MediationInfo info);

    void onAdClosed();
}
