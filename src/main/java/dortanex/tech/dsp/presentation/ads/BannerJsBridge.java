/*
 * Exposes a banner's ad configuration to JavaScript running in a WebView and carries the page's
 * playback events back out. The page reads markup and size from the AdWebLoader's adConfig. Video
 * start, progress, completion and errors go to the loader's web callback when one is set. Without
 * a web callback, errors fall back to the AdLoadStateListener and the other playback reports are
 * dropped. reportLoad always goes to the listener.
 */
package dortanex.tech.dsp.presentation.ads;

import android.webkit.JavascriptInterface;

import com.common.decrypt_string;


public final class BannerJsBridge {
    final AdWebLoader webView;
    final AdLoadStateListener listener;

    public BannerJsBridge(AdWebLoader webView, AdLoadStateListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    @JavascriptInterface
    public String getAdMarkup() {
        // When the config has no markup, a fixed decoded string is returned instead, so the page
        // never receives null.
        String adMarkup = webView.adConfig.getAdMarkup();
        return adMarkup != null ? adMarkup : decrypt_string.decrypt(new int[]{33750});
    }

    @JavascriptInterface
    public int getBannerWidth() {
        return webView.adConfig.getWidth();
    }

    @JavascriptInterface
    public int getBannerHeight() {
        return webView.adConfig.getHeight();
    }

    @JavascriptInterface
    public void reportVideoStarted() {
        // The null check lets a loader with no web callback ignore playback reports without
        // throwing.
        if(AdWebLoader.getWebCallback(webView) != null) {
            AdWebLoader.getWebCallback(webView).reportVideoStarted();
        }
    }

    @JavascriptInterface
    public void reportProgress(float progress, float duration) {
        if(AdWebLoader.getWebCallback(webView) != null) {
            AdWebLoader.getWebCallback(webView).reportProgress(progress, duration);
        }
    }

    @JavascriptInterface
    public void reportComplete() {
        if(AdWebLoader.getWebCallback(webView) != null) {
            AdWebLoader.getWebCallback(webView).reportComplete();
        }
    }

    @JavascriptInterface
    public void reportError(String error) {
        if(AdWebLoader.getWebCallback(webView) != null) {
            AdWebLoader.getWebCallback(webView).reportError(error);
        } else {
            // With no web callback, the page's message is wrapped in an Exception keyed by the
            // placement id, so the error still reaches the listener.
            listener.onError(webView.adConfig.getPlacementId(), new Exception(error));
        }
    }

    @JavascriptInterface
    public void reportLoad() {
        // Methods marked @JavascriptInterface run on a WebView background thread, not the UI
        // thread, so the listener given here may need to re-post its work.
        listener.onCreativeLoaded(webView);
    }
}
