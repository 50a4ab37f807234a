package com.bytedance.sdk.openadsdk.core.stats;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The stats tracker of an ad's web page: times the page's load (start to finish) and the time it
 * is shown, and reports the load, its errors and the shown time through AdEventReporter2 under the
 * page type (the ad's event tag). Only while tracking is enabled does it report.
 */
public class WebViewListener {
    private final AdModel ad;
    private boolean trackingEnabled;
    private boolean active;
    private String pageType;
    private long loadStartMs;
    private boolean loadReported;
    private long shownSinceMs;
    private long shownMs;
    private boolean released;

    public WebViewListener(AdModel ad, SSWebView webView) {
        this.ad = ad;
    }

    public WebViewListener setTrackingEnabled(boolean enabled) {
        this.trackingEnabled = enabled;
        return this;
    }

    /** The page is shown (true) or not; its shown time runs only while active. */
    public void setActive(boolean active) {
        updateElapsed(System.currentTimeMillis());
        this.active = active;
        this.shownSinceMs = active ? System.currentTimeMillis() : 0;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /** The page's first request begins the load timer (requests may come before the page start). */
    public void onInterceptRequest(WebView view, WebResourceRequest request) {
        startLoadTimer();
    }

    /** The first page start begins the load timer, if no request has. */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        startLoadTimer();
    }

    private synchronized void startLoadTimer() {
        if (loadStartMs == 0) {
            loadStartMs = System.currentTimeMillis();
        }
    }

    /** The page finished: its load time is reported once. */
    public void onPageFinished(WebView view) {
        if (loadReported || loadStartMs == 0) {
            return;
        }
        loadReported = true;
        if (canReport()) {
            AdEventReporter2.sendTimedEvent(ad, pageType, System.currentTimeMillis() - loadStartMs);
        }
    }

    /** A load error of the page: its code and description; the URL and the extra label are logged with it. */
    public void onReceivedError(int code, String description, String failingUrl, String extra) {
        if (canReport()) {
            AdEventReporter2.sendIntStringEvent(ad, pageType, code, description);
        }
    }

    /** Adds the shown time up to now (while active). */
    public void updateElapsed(long nowMs) {
        if (active && shownSinceMs > 0 && nowMs > shownSinceMs) {
            shownMs += nowMs - shownSinceMs;
            shownSinceMs = nowMs;
        }
    }

    /** The page goes to the background: the shown time stops until it is active again. */
    public void pause() {
        setActive(false);
    }

    /** The page is left: the shown time is reported once. */
    public void stopTimer() {
        setActive(false);
        if (shownMs > 0 && canReport()) {
            AdEventReporter2.sendElapsedEventAlt(ad, pageType, shownMs);
        }
        shownMs = 0;
    }

    /** The page is gone: nothing more is reported. */
    public void release() {
        released = true;
    }

    private boolean canReport() {
        return trackingEnabled && !released && ad != null;
    }
}
