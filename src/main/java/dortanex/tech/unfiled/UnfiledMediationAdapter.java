/*
 * UnfiledMediationAdapter is the contract a mediation adapter fulfils: it reports its names and
 * versions, initializes once, then loads, shows and destroys interstitial and rewarded ads.
 * Results reach the caller through the listener passed to each call rather than through return
 * values. Banner support and analytics are optional: the default methods either do nothing or
 * report a NOT_IMPLEMENTED_ERROR through the banner listener.
 */
package dortanex.tech.unfiled;

import android.app.Activity;

import com.common.decrypt_string;

public interface UnfiledMediationAdapter {

    String getShortName();

    /**
     * Completion is reported through initializationListener; isInitialized exposes the resulting
     * state.
     */
    void initialize(Activity activity, AdapterInitializationParameters params, AdapterInitializationListener initializationListener);

    boolean isInitialized();

    /**
     * Load and show receive the same listener type, so one listener can follow an interstitial
     * from load through display.
     */
    void loadInterstitial(Activity activity, AdapterParameters params, InterstitialAdapterListener interstitialAdapterListener);

    void showInterstitial(Activity activity, AdapterParameters params, InterstitialAdapterListener interstitialAdapterListener);

    void destroyInterstitial();

    void loadRewarded(Activity activity, AdapterParameters params, RewardedAdapterListener rewardedAdapterListener);

    void showRewarded(Activity activity, AdapterParameters params, RewardedAdapterListener rewardedAdapterListener);

    void destroyRewarded();

    String getSdkVersion();

    String getAdapterVersion();

    /**
     * Does nothing by default, so adapters without banners need not override it.
     */
    default void destroyBanner(){}

    /**
     * Adapters that ignore analytics can leave this empty.
     */
    default void setAnalyticTracker(AnalyticTracker analyticTracker) {}

    /**
     * Fails at once, on the caller's thread, by calling onAdLoadFailed with NOT_IMPLEMENTED_ERROR
     * instead of throwing.
     */
    default void loadBanner(Activity activity, BannerAdapterParameters params, BannerAdapterListener bannerAdapterListener) {
        bannerAdapterListener.onAdLoadFailed(new AdException(AdException.Code.NOT_IMPLEMENTED_ERROR, decrypt_string.decrypt(new int[]{7421, 188, 153, 156, 141, 137, 152, 143, 221, 153, 146, 152, 142, 221, 147, 146, 137, 221, 142, 136, 141, 141, 146, 143, 137, 221, 159, 156, 147, 147, 152, 143, 221, 156, 153, 211})));
    }

    default void showBanner(Activity activity, BannerAdapterParameters params, BannerAdapterListener bannerAdapterListener) {
        // Mirrors loadBanner but reports through onAdShowFailed.
        bannerAdapterListener.onAdShowFailed(new AdException(AdException.Code.NOT_IMPLEMENTED_ERROR, decrypt_string.decrypt(new int[]{40589, 204, 233, 236, 253, 249, 232, 255, 173, 233, 226, 232, 254, 173, 227, 226, 249, 173, 254, 248, 253, 253, 226, 255, 249, 173, 239, 236, 227, 227, 232, 255, 173, 236, 233, 163})));
    }
}
