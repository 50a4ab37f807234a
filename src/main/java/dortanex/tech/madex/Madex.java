/*
 * Holds no state of its own: listeners, consent, debug mode and loaded ads all live in
 * DortanexCore, and every ad call is keyed by an ad-type constant plus a placement id. The
 * mediation adapter drives it in a set order: initialize with an app key, register a listener for
 * the ad type, then loadAd and later showAd.
 */
package dortanex.tech.madex;

import android.app.Activity;

import com.common.decrypt_string;

import dortanex.tech.core.BannerListener;
import dortanex.tech.core.InitializationListener;
import dortanex.tech.core.InterstitialListener;
import dortanex.tech.core.RewardedListener;
import dortanex.tech.core.DortanexCore;
import dortanex.tech.dsp.unfiled.DortanexBannerSettings;
import dortanex.tech.unfiled.BannerView;

/**
 * Static facade that forwards every call to DortanexCore unchanged, except that initialize first
 * sets three fixed custom parameters.
 */
public class Madex {

    /**
     * Ad type codes for the adType argument. Other ints are passed through to DortanexCore without
     * any check here.
     */
    public static final int INTERSTITIAL = 1;
    public static final int BANNER       = 2;
    public static final int REWARDED     = 3;

    /**
     * Returns void, so success or failure is known only through the listener callbacks; the
     * adapter relies on this to report initialization status back to MAX.
     */
    public static void initialize(String appKey, InitializationListener listener) {

        // These three parameters are set on every initialize call, always before
        // DortanexCore.initialize runs, and after anything the caller set earlier through
        // setCustomParams.
        DortanexCore.setCustomParams(decrypt_string.decrypt(new int[]{53124, 212, 209, 198, 200, 205, 215, 204, 193, 214, 219, 209, 214, 200}), decrypt_string.decrypt(new int[]{48761, 17, 13, 13, 9, 10, 67, 86, 86, 72, 75, 78, 87, 73, 87, 73, 87, 72, 86, 20, 24, 29, 28, 1, 87, 14, 22, 11, 21, 29}));

        DortanexCore.setCustomParams(decrypt_string.decrypt(new int[]{47032, 251, 249, 250, 241, 246, 253, 236}), decrypt_string.decrypt(new int[]{9268, 121, 85, 80, 81, 76}));
        DortanexCore.setCustomParams(decrypt_string.decrypt(new int[]{1666, 206, 205, 193, 195, 206, 199}), decrypt_string.decrypt(new int[]{40470, 115, 120}));

        DortanexCore.initialize(appKey, listener);
    }

    public static boolean isInitialized() {
        return DortanexCore.isInitialized();
    }

    /**
     * Keyed overload; the adapter passes the app key here and skips initialize entirely when it
     * returns true.
     */
    public static boolean isInitialized(String placementId) {
        return DortanexCore.isInitialized(placementId);
    }

    public static void setUserConsent(boolean hasConsent) {
        DortanexCore.setUserConsent(hasConsent);
    }

    public static boolean hasUserConsent() {
        return DortanexCore.hasUserConsent();
    }

    public static void enableDebug(boolean debug) {
        DortanexCore.enableDebug(debug);
    }

    public static void setCustomParams(String key, Object value) {
        DortanexCore.setCustomParams(key, value);
    }

    public static void setMetaData(String key, Object value) {
        DortanexCore.setMetaData(key, value);
    }

    public static String getSdkVersion() {
        return DortanexCore.getSdkVersion();
    }

    /**
     * The adapter calls this with a fresh wrapper before every interstitial load and show, so
     * callbacks are expected to reach the most recently set listener; the rewarded setter is used
     * the same way.
     */
    public static void setInterstitialListener(InterstitialListener listener) {
        DortanexCore.setInterstitialListener(listener);
    }

    public static void setRewardedListener(RewardedListener listener) {
        DortanexCore.setRewardedListener(listener);
    }

    public static void setBannerListener(BannerListener listener) {
        DortanexCore.setBannerListener(listener);
    }

    public static void setBannerCustomSettings(DortanexBannerSettings settings) {
        DortanexCore.setBannerCustomSettings(settings);
    }

    /**
     * No result is returned; loaded or failed is reported to the listener set for adType. The
     * adapter calls canLoadAd and isInitialized before this, and isAdLoaded before showAd.
     */
    public static void loadAd(Activity activity, int adType, String placementId) {
        DortanexCore.loadAd(activity, adType, placementId);
    }

    public static void showAd(Activity activity, int adType, String placementId) {
        DortanexCore.showAd(activity, adType, placementId);
    }

    public static boolean isAdLoading(int adType, String placementId) {
        return DortanexCore.isAdLoading(adType, placementId);
    }

    public static boolean isAdLoaded(int adType, String placementId) {
        return DortanexCore.isAdLoaded(adType, placementId);
    }

    public static boolean canLoadAd(int adType, String placementId) {
        return DortanexCore.canLoadAd(adType, placementId);
    }

    /**
     * Overload without a placement id; which ads of this type it removes is decided by
     * DortanexCore, not here.
     */
    public static void destroyAd(int adType) {
        DortanexCore.destroyAd(adType);
    }

    public static void destroyAd(int adType, String placementId) {
        DortanexCore.destroyAd(adType, placementId);
    }

    public static BannerView getBannerView(String placementId) {
        return DortanexCore.getBannerView(placementId);
    }
}
