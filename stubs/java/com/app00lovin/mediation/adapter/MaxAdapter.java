/*
 * Stand-in for the outside mediation SDK that MadexMediationAdapter plugs into (an ad service, not
 * rebuilt here): only the members the adapter uses.
 */
package com.app00lovin.mediation.adapter;

import android.app.Activity;

import com.app00lovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;

/** A network adapter the host SDK loads by name. */
public interface MaxAdapter {
    enum InitializationStatus {
        INITIALIZED_SUCCESS,
        INITIALIZED_FAILURE
    }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String errorMessage);
    }

    String getSdkVersion();

    String getAdapterVersion();

    void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener onCompletionListener);

    void onDestroy();
}
