/*
 * Adapts an AdCallback result into a View. onSuccess casts the result to a View, stores it on the
 * BaseAd via setView, and logs an info line. It then reports success to the wrapped callback with
 * null rather than the view.
 */
package dortanex.tech.dsp.presentation.ads;

import android.util.Log;
import android.view.View;

import com.common.decrypt_string;

import dortanex.tech.dsp.unfiled.AdCallback;

public final class ViewReadyCallback extends AdCallback {
    final BaseAd loader;
    final AdCallback callback;

    public ViewReadyCallback(BaseAd loader, AdCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    public void onViewReady(View view) {
        // setView is called before the wrapped callback fires, so the loader already holds the
        // view when onSuccess reaches it.
        loader.setView(view);
        Log.i(decrypt_string.decrypt(new int[]{15307, 184, 184, 187, 165, 174, 191, 230, 175, 184, 187}),
                decrypt_string.decrypt(new int[]{54610, 30, 51, 43, 61, 39, 38, 114, 62, 61, 51, 54, 55, 54, 114, 33,
                        39, 49, 49, 55, 33, 33, 52, 39, 62, 62, 43}));
        callback.onSuccess(null);
    }

    @Override
    public void onSuccess(Object result) {
        // A non-View result throws ClassCastException, while a null result passes through as a
        // null view.
        onViewReady((View) result);
    }
}
