package com.bytedance.sdk.component.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.component.webview.WebViewHost;

import org.json.JSONObject;

/** The SDK's WebView: its settings are set on the view itself. */
public class SSWebView extends WebView implements WebViewHost {
    /** Told when the page it serves is shown or hidden. */
    public interface VisibilityListener {
        void setVisible(boolean visible);
    }

    /** Told the page's vertical scroll position when it changes. */
    public interface ScrollListener {
        void onScrollChanged(int scrollY);
    }

    private boolean preventTouchEvent;
    /** Set by resetState: its blank page commits later, so the next load clears the history again. */
    private boolean clearHistoryOnLoad;

    public SSWebView(Context context) {
        super(context);
    }

    /** The WebView itself: the SDK's WebView is the view that loads. */
    public WebView getWebView() {
        return this;
    }

    /** Readies the view for a new load: anything still loading is stopped; after resetState the history is cleared. */
    public void prepareLoad() {
        stopLoading();
        if (clearHistoryOnLoad) {
            clearHistoryOnLoad = false;
            clearHistory();
        }
    }

    /**
     * Forgets the page shown before: stops loading, clears history and shows a blank page. The blank
     * page commits after this returns, so prepareLoad clears the history once more.
     */
    public void resetState() {
        stopLoading();
        loadUrl("about:blank");
        clearHistory();
        clearHistoryOnLoad = true;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        getSettings().setJavaScriptEnabled(enabled);
    }

    /** The app cache is gone from WebView; the call is kept for the callers and does nothing. */
    public void setAppCacheEnabled(boolean enabled) {
    }

    public void setSupportZoom(boolean support) {
        getSettings().setSupportZoom(support);
    }

    public void setUseWideViewPort(boolean use) {
        getSettings().setUseWideViewPort(use);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean can) {
        getSettings().setJavaScriptCanOpenWindowsAutomatically(can);
    }

    public void setDomStorageEnabled(boolean enabled) {
        getSettings().setDomStorageEnabled(enabled);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        getSettings().setBuiltInZoomControls(enabled);
    }

    public void setLayoutAlgorithm(WebSettings.LayoutAlgorithm algorithm) {
        getSettings().setLayoutAlgorithm(algorithm);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        getSettings().setLoadWithOverviewMode(overview);
    }

    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    /** Takes the view out of the layout that holds it. */
    public void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Shows the view again; the type and the host's show params don't change a plain view. */
    public void show(int type, JSONObject params) {
        setVisibility(VISIBLE);
    }

    /** While set, touches don't reach the page: they go to the views beneath. */
    public void setIsPreventTouchEvent(boolean prevent) {
        preventTouchEvent = prevent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return !preventTouchEvent && super.dispatchTouchEvent(event);
    }

    public void setUserAgentString(String ua) {
        getSettings().setUserAgentString(ua);
    }

    public void setDefaultTextEncodingName(String encoding) {
        getSettings().setDefaultTextEncodingName(encoding);
    }

    public void setDefaultFontSize(int size) {
        getSettings().setDefaultFontSize(size);
    }

    public void setDisplayZoomControls(boolean enabled) {
        getSettings().setDisplayZoomControls(enabled);
    }

    public void setMixedContentMode(int mode) {
        getSettings().setMixedContentMode(mode);
    }

    /** Pauses the page (its media and animations). */
    public void pauseWeb() {
        onPause();
    }

    public void resumeWeb() {
        onResume();
    }

    /** Suspends the page's JS timers (WebView's timers are process-wide; resumeTimers undoes it). */
    public void suspendWeb() {
        pauseTimers();
    }

    public void destroyWeb() {
        destroy();
    }

    /** Tells the listener the vertical scroll position on each scroll. */
    public void addScrollListener(final ScrollListener listener) {
        setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(android.view.View v, int x, int y, int oldX, int oldY) {
                listener.onScrollChanged(y);
            }
        });
    }
}
