/*
 * Bridges the MAX mediation framework to the Madex facade for interstitial and rewarded ads.
 * initialize reads the app key and custom parameters from the MAX parameter bundles, pushes them
 * into Madex and reports the outcome through the completion listener. Each load and show method
 * checks the activity, placement id and SDK state, then installs a fresh listener wrapper before
 * calling Madex, and those wrappers turn Madex callbacks into MAX listener calls, using mapError
 * for error codes. Consent from the MAX parameters is forwarded before initialization and before
 * every load.
 */
package dortanex.tech.madex.networks.app00lovin;

import android.app.Activity;
import android.os.Bundle;

import com.app00lovin.mediation.adapter.MaxAdapter;
import com.app00lovin.mediation.adapter.MaxAdapterError;
import com.app00lovin.mediation.adapter.MaxInterstitialAdapter;
import com.app00lovin.mediation.adapter.MaxRewardedAdapter;
import com.app00lovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.app00lovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.app00lovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.app00lovin.mediation.adapter.parameters.MaxAdapterParameters;
import com.app00lovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.app00lovin.mediation.adapters.MediationAdapterBase;
import com.app00lovin.sdk.AppLovinSdk;
import com.common.decrypt_string;

import dortanex.tech.core.AdPayload;
import dortanex.tech.core.InitializationListener;
import dortanex.tech.core.InterstitialListener;
import dortanex.tech.core.RewardedListener;
import dortanex.tech.madex.Madex;
import dortanex.tech.unfiled.AdException;

/**
 * The Madex network's mediation adapter for AppLovin MAX.
 */
public class MadexMediationAdapter extends MediationAdapterBase implements MaxInterstitialAdapter, MaxRewardedAdapter {

    /**
     * Creates a new Adapter, which will be used to load ads and communicate with the Madex ad network SDK.
     */
    public MadexMediationAdapter(final AppLovinSdk sdk) {
        super(sdk);
    }

    @Override
    public String getSdkVersion() {
        return Madex.getSdkVersion();
    }

    @Override
    public String getAdapterVersion() {
        // Adapter version reported to MAX; it is separate from getSdkVersion, which comes from the
        // Madex SDK.
        return decrypt_string.decrypt(new int[]{37702, 119, 104, 115, 104, 118});
    }

    @Override
    public void initialize(final MaxAdapterInitializationParameters parameters, final Activity activity, final OnCompletionListener onCompletionListener) {

        // Check appKey
        Bundle serverParameters = parameters.getServerParameters();
        // A missing key yields null through the default argument, which fails initialization below
        // with a message instead of calling Madex without a key.
        String appKey = serverParameters.getString(decrypt_string.decrypt(new int[]{31745, 96, 113, 113, 94, 104, 101}), null);
        if (appKey == null) {
            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, decrypt_string.decrypt(new int[]{14282, 131, 164, 188, 171, 166, 163, 174, 234, 186, 191, 168, 166, 163, 185, 162, 175, 184, 234, 163, 174}));
            return;
        }

        // An already initialized key reports success at once, so a repeated initialize from MAX
        // does not re-run consent, custom parameters or Madex.initialize.
        if (Madex.isInitialized(appKey)) {
            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
            return;
        }

        updateUserConsent(parameters);

        // Every custom parameter is forwarded as its String.valueOf form, so a null value arrives
        // as the text null and Boolean or number values arrive as strings.
        final Bundle customParameters = parameters.getCustomParameters();
        for (final String key : customParameters.keySet()) {
            Madex.setCustomParams(key, String.valueOf(customParameters.get(key)));
        }

        // This key was also forwarded as a string by the loop above; here its raw value is cast to
        // Boolean, so it must be stored as a Boolean in the bundle or the cast throws out of
        // initialize.
        String debugKey = decrypt_string.decrypt(new int[]{64341, 17, 16, 23, 0, 18});
        if (customParameters.containsKey(debugKey)) {
            Madex.enableDebug((Boolean) customParameters.get(debugKey));
        }

        // The anonymous listener maps the Madex result straight onto MAX completion statuses, and
        // on failure passes the error's JSON string as the message.
        Madex.initialize(appKey, new InitializationListener() {
            final MaxAdapter.OnCompletionListener completionListener = onCompletionListener;

            @Override
            public void onInitializeFailed(final AdException error) {
                completionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, error.toJSONString());
            }

            @Override
            public void onInitializeSuccess() {
                completionListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
            }
        });
    }

    /**
     * No Madex listener or ad is cleared here, and destroyAd is not called.
     */
    @Override
    public void onDestroy() {
    }

    // region MaxInterstitialAdapter
    @Override
    public void loadInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener) {
        // Checks run in this order: activity, already loaded, canLoadAd, initialized, placement
        // id. Because the loaded and canLoadAd checks come before the null check, a null placement
        // id still reaches those two Madex calls.
        final String nativePlacementId = parameters.getThirdPartyAdPlacementId();

        if (activity == null) {
            listener.onInterstitialAdLoadFailed(MaxAdapterError.MISSING_ACTIVITY);
            return;
        }

        // Reports success without installing a new Madex listener, so later callbacks for this ad
        // still go to the listener set by the last load or show.
        if (Madex.isAdLoaded(Madex.INTERSTITIAL, nativePlacementId)) {
            listener.onInterstitialAdLoaded();
            return;
        }

        if (!Madex.canLoadAd(Madex.INTERSTITIAL, nativePlacementId)) {
            listener.onInterstitialAdLoadFailed(MaxAdapterError.AD_NOT_READY);
            return;
        }

        if (!Madex.isInitialized()) {
            listener.onInterstitialAdLoadFailed(MaxAdapterError.NOT_INITIALIZED);
            return;
        }

        if (nativePlacementId == null) {
            listener.onInterstitialAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION);
            return;
        }

        updateUserConsent(parameters);

        // Installed before loadAd so the load result reaches this call's MAX listener; it replaces
        // the interstitial listener from any earlier load or show.
        final InterstitialAdListener interstitialListener = new InterstitialAdListener(listener);
        Madex.setInterstitialListener(interstitialListener);
        Madex.loadAd(activity, Madex.INTERSTITIAL, nativePlacementId);
    }

    @Override
    public void showInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener) {
        // Unlike load, show checks the placement id before the loaded state and does not check
        // isInitialized or canLoadAd; an ad that is not loaded fails display with INTERNAL_ERROR.
        final String nativePlacementId = parameters.getThirdPartyAdPlacementId();

        if (activity == null) {
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.MISSING_ACTIVITY);
            return;
        }

        if (nativePlacementId == null) {
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.INVALID_CONFIGURATION);
            return;
        }

        if (Madex.isAdLoaded(Madex.INTERSTITIAL, nativePlacementId)) {
            // A new wrapper is installed for the show so displayed, hidden and show-failure
            // callbacks reach this show call's listener rather than the one passed at load.
            final InterstitialAdListener interstitialListener = new InterstitialAdListener(listener);
            Madex.setInterstitialListener(interstitialListener);
            Madex.showAd(activity, Madex.INTERSTITIAL, nativePlacementId);
        } else {
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.INTERNAL_ERROR);
        }
    }
    // endregion

    // region MaxRewardedAdAdapter
    @Override
    public void loadRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener) {
        // Same check order and outcomes as loadInterstitialAd, applied to Madex.REWARDED and the
        // rewarded listener calls.
        final String nativePlacementId = parameters.getThirdPartyAdPlacementId();

        if (activity == null) {
            listener.onRewardedAdLoadFailed(MaxAdapterError.MISSING_ACTIVITY);
            return;
        }

        if (Madex.isAdLoaded(Madex.REWARDED, nativePlacementId)) {
            listener.onRewardedAdLoaded();
            return;
        }

        if (!Madex.canLoadAd(Madex.REWARDED, nativePlacementId)) {
            listener.onRewardedAdLoadFailed(MaxAdapterError.AD_NOT_READY);
            return;
        }

        if (!Madex.isInitialized()) {
            listener.onRewardedAdLoadFailed(MaxAdapterError.NOT_INITIALIZED);
            return;
        }

        if (nativePlacementId == null) {
            listener.onRewardedAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION);
            return;
        }

        updateUserConsent(parameters);

        // Replaces the rewarded listener from any earlier load or show before asking Madex to
        // load.
        final RewardedAdListener rewardedListener = new RewardedAdListener(listener);
        Madex.setRewardedListener(rewardedListener);
        Madex.loadAd(activity, Madex.REWARDED, nativePlacementId);
    }

    @Override
    public void showRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxRewardedAdapterListener listener) {
        // Same order as showInterstitialAd: activity, then placement id, then loaded state.
        final String nativePlacementId = parameters.getThirdPartyAdPlacementId();

        if (activity == null) {
            listener.onRewardedAdDisplayFailed(MaxAdapterError.MISSING_ACTIVITY);
            return;
        }

        if (nativePlacementId == null) {
            listener.onRewardedAdDisplayFailed(MaxAdapterError.INVALID_CONFIGURATION);
            return;
        }

        if (Madex.isAdLoaded(Madex.REWARDED, nativePlacementId)) {
            final RewardedAdListener rewardedListener = new RewardedAdListener(listener);
            Madex.setRewardedListener(rewardedListener);
            Madex.showAd(activity, Madex.REWARDED, nativePlacementId);
        } else {
            listener.onRewardedAdDisplayFailed(MaxAdapterError.INTERNAL_ERROR);
        }
    }
    // endregion

    /**
     * Helper method for mapping Madex SDK error codes to equivalent MAX errors.
     */
    static MaxAdapterError mapError(final AdException error) {
        // Codes not matched below stay INTERNAL_ERROR. For example code 4 becomes NO_FILL, codes 6
        // and 7 both become INVALID_CONFIGURATION, and code 1, code 5 or a negative code fall
        // through to INTERNAL_ERROR.
        MaxAdapterError adapterError = MaxAdapterError.INTERNAL_ERROR;
        int sdkCode = error.getCode();

        if (sdkCode == 2) {
            adapterError = MaxAdapterError.SERVER_ERROR;
        } else if (sdkCode == 3) {
            adapterError = MaxAdapterError.TIMEOUT;
        } else if (sdkCode == 4) {
            adapterError = MaxAdapterError.NO_FILL;
        } else if (sdkCode == 6 || sdkCode == 7) {
            adapterError = MaxAdapterError.INVALID_CONFIGURATION;
        } else if (sdkCode == 8) {
            adapterError = MaxAdapterError.BAD_REQUEST;
        }

        return adapterError;
    }

    /**
     * Helper method for updating the user consent for the Madex SDK.
     */
    private void updateUserConsent(final MaxAdapterParameters parameters) {
        // Null means MAX has no consent answer, in which case the earlier Madex consent setting is
        // left as it was.
        Boolean hasUserConsent = parameters.hasUserConsent();
        if (hasUserConsent != null) {
            Madex.setUserConsent(hasUserConsent);
        }
    }

    /**
     * Interstitial ad listener for callbacks during the life cycle of the ad.
     */
    private static class InterstitialAdListener implements InterstitialListener {
        /**
         * MAX listener of the load or show call that created this wrapper; as a static nested
         * class it holds no reference to the adapter instance.
         */
        private final MaxInterstitialAdapterListener listener;

        private InterstitialAdListener(final MaxInterstitialAdapterListener listener) {
            this.listener = listener;
        }

        @Override
        public void onInterstitialLoaded(AdPayload adPayload) {
            this.listener.onInterstitialAdLoaded();
        }

        @Override
        public void onInterstitialShown(final AdPayload adPayload) {
            this.listener.onInterstitialAdDisplayed();
        }

        @Override
        public void onInterstitialClosed(final AdPayload adPayload) {
            this.listener.onInterstitialAdHidden();
        }

        @Override
        public void onInterstitialLoadFail(final AdPayload adPayload, final AdException error) {
            // Load and show failures both pass through mapError, so MAX receives the mapped error
            // rather than the Madex code.
            this.listener.onInterstitialAdLoadFailed(mapError(error));
        }

        @Override
        public void onInterstitialShowFailed(final AdPayload adPayload, final AdException error) {
            this.listener.onInterstitialAdDisplayFailed(mapError(error));
        }
    }

    /**
     * Rewarded ad listener for callbacks during the life cycle of the ad.
     */
    private class RewardedAdListener implements RewardedListener {
        /**
         * This inner class keeps a reference to the enclosing adapter, which onUserRewarded needs
         * to call getReward.
         */
        private final MaxRewardedAdapterListener listener;

        private RewardedAdListener(final MaxRewardedAdapterListener listener) {
            this.listener = listener;
        }

        @Override
        public void onRewardedLoaded(AdPayload adPayload) {
            this.listener.onRewardedAdLoaded();
        }

        @Override
        public void onRewardedShown(AdPayload adPayload) {
            this.listener.onRewardedAdDisplayed();
        }

        @Override
        public void onRewardedClosed(AdPayload adPayload) {
            this.listener.onRewardedAdHidden();
        }

        /**
         * Video start and completion are not forwarded to MAX; only onUserRewarded grants the
         * reward.
         */
        @Override
        public void onRewardedVideoStarted(AdPayload adPayload) {
        }

        @Override
        public void onRewardedVideoCompleted(AdPayload adPayload) {
        }

        @Override
        public void onUserRewarded(AdPayload adPayload) {
            // getReward is inherited from MediationAdapterBase, and its result is passed to MAX as
            // is.
            this.listener.onUserRewarded(getReward());
        }

        @Override
        public void onRewardedLoadFail(AdPayload adPayload, AdException error) {
            this.listener.onRewardedAdLoadFailed(mapError(error));
        }

        @Override
        public void onRewardedShowFailed(AdPayload adPayload, AdException error) {
            this.listener.onRewardedAdDisplayFailed(mapError(error));
        }
    }
}
