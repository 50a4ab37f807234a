/*
 * Stand-in for the outside mediation SDK that MadexMediationAdapter plugs into (an ad service, not
 * rebuilt here): only the members the adapter uses.
 */
package com.app00lovin.mediation.adapter;

import android.app.Activity;

import com.app00lovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.app00lovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

/** An adapter that loads and shows interstitials. */
public interface MaxInterstitialAdapter {
    void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener);

    void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener);
}
