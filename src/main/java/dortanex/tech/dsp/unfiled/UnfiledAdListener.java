package dortanex.tech.dsp.unfiled;

/** Told how an in-house ad loads and shows. */
public interface UnfiledAdListener {
    void onAdLoaded();

    void onAdLoadFailed(Throwable throwable, RequestInfo requestInfo);

    void onAdShown();

    void onAdShowFailed(Throwable throwable);

    void onAdClicked();

    void onAdClosed();
}
