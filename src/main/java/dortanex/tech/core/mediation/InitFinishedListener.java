package dortanex.tech.core.mediation;

import android.app.Activity;

import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.AdapterInitializationListener;
import dortanex.tech.unfiled.UnfiledMediationAdapter;

/**
 * Continues a waterfall step once its adapter is initialized: loads through it, or counts the
 * failed initialization as a failed load.
 */
public final class InitFinishedListener implements AdapterInitializationListener {
    final MediationAdLoader loader;
    final Activity activity;
    final UnfiledMediationAdapter adapter;

    public InitFinishedListener(MediationAdLoader loader, Activity activity, UnfiledMediationAdapter adapter) {
        this.loader = loader;
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onInitializationFinished() {
        loader.initAndLoad(activity, adapter);
    }

    @Override
    public void onInitializationFailed(AdException cause) {
        loader.onAdLoadFailed(cause);
    }
}
