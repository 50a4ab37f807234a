/*
 * Lets a WebView page, through JavaScript, report video playback progress, completion, start and
 * errors.
 */
package dortanex.tech.dsp.presentation.ads;

import android.webkit.JavascriptInterface;

public interface VideoWebBridge {

    @JavascriptInterface
    void reportProgress(float currentTime, float totalTime);

    @JavascriptInterface
    void reportComplete();

    @JavascriptInterface
    void reportVideoStarted();

    @JavascriptInterface
    void reportError(String message);
}
