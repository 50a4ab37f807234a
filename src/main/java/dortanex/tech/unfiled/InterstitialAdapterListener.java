package dortanex.tech.unfiled;

/** Callbacks of an interstitial load and show. */
public interface InterstitialAdapterListener extends UnfiledAdapterListener {
}
