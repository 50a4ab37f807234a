/*
 * Stand-in for the outside mediation SDK that MadexMediationAdapter plugs into (an ad service, not
 * rebuilt here): only the members the adapter uses.
 */
package com.app00lovin.mediation.adapter;

import android.app.Activity;

import com.app00lovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.app00lovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

/** An adapter that loads and shows rewarded ads. */
public interface MaxRewardedAdapter {
    void loadRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener);

    void showRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener);
}
