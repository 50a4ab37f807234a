package dortanex.tech.core;

/** Common type of the app's ad listeners (interstitial, rewarded, banner). */
public interface AdCallback {
}
