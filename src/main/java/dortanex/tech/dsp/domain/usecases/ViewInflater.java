package dortanex.tech.dsp.domain.usecases;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import dortanex.tech.dsp.unfiled.AdCallback;

/** Inflates an ad's layout on the main thread and hands the view on. */
public final class ViewInflater {
    public void inflate(Activity activity, int layoutId, AdCallback callback, DataSourceImpls.ErrorLogger errorHandler) {
        activity.runOnUiThread(() -> {
            View view;
            try {
                view = LayoutInflater.from(activity).inflate(layoutId, null, false);
            } catch (RuntimeException e) {
                errorHandler.onError(e);
                return;
            }
            callback.onSuccess(view);
        });
    }
}
