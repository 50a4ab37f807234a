/*
 * Wraps an AdLoadStateListener so that every callback is re-posted to the Activity's UI thread.
 * This lets callers such as the JavaScript bridge invoke it from background threads. On an error
 * or a loaded creative, it first unregisters a JavaScript interface, identified by a decoded name,
 * from the loader's WebView. Only after that does it forward the event.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import com.common.decrypt_string;

import dortanex.tech.dsp.unfiled.RequestInfo;

public final class MainThreadBannerListener implements AdLoadStateListener {
    final AdLoadStateListener listener;
    final AdWebLoader webView;
    final Activity activity;

    public MainThreadBannerListener(AdWebLoader webView, Activity activity, AdLoadStateListener listener) {
        this.webView = webView;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onMarkupReady(String markupId) {
        activity.runOnUiThread(() -> listener.onMarkupReady(markupId));
    }

    @Override
    public void onError(String markupId, Throwable error) {
        activity.runOnUiThread(() -> {
            // WebView methods must be called on the UI thread, which is why the removal sits
            // inside the posted block rather than before it.
            AdWebLoader.getWebView(webView).removeJavascriptInterface(decrypt_string.decrypt(new int[]{50993, 98, 66,
                    65, 95, 84, 69, 98, 117, 122}));
            listener.onError(markupId, error);
        });
    }

    @Override
    public void onCreativeLoaded(AdWebLoader webLoader) {
        activity.runOnUiThread(() -> {
            // The interface is removed before the listener runs, so the listener sees the WebView
            // without it.
            AdWebLoader.getWebView(webView).removeJavascriptInterface(decrypt_string.decrypt(new int[]{39084, 255, 223,
                    220, 194, 201, 216, 255, 232, 231}));
            listener.onCreativeLoaded(webLoader);
        });
    }

    @Override
    public void onRequestInfo(RequestInfo requestInfo) {
        activity.runOnUiThread(() -> listener.onRequestInfo(requestInfo));
    }
}
