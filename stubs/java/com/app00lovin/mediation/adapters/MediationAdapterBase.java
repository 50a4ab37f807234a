/*
 * Stand-in for the outside mediation SDK that MadexMediationAdapter plugs into (an ad service, not
 * rebuilt here): only the members the adapter uses.
 */
package com.app00lovin.mediation.adapters;

import com.app00lovin.mediation.MaxReward;
import com.app00lovin.mediation.adapter.MaxAdapter;
import com.app00lovin.sdk.AppLovinSdk;

/** Base of the network adapters: holds the host SDK and the reward an adapter grants. */
public abstract class MediationAdapterBase implements MaxAdapter {
    private final AppLovinSdk sdk;

    protected MediationAdapterBase(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    protected MaxReward getReward() {
        return new MaxReward("", 0);
    }
}
