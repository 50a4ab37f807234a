package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.stats.WebViewListener;
import com.bytedance.sdk.openadsdk.core.util.WebUtils;

/**
 * The ad page's chrome client: a bridge call the page makes through prompt() (a URI the session
 * takes, as AdWebViewClient hands on the ones it navigates to) goes to the page's session. The
 * page's load events reach its timer through the web view client, so the listener is not used here.
 */
public class AdWebChromeClient extends WebChromeClient {
    private final AdSession session;

    public AdWebChromeClient(AdSession session, WebViewListener listener) {
        this.session = session;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Uri uri = message == null ? null : Uri.parse(message);
        if (session == null || !session.shouldHandle(uri)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        WebUtils.openUriIfSupported(uri, session);
        result.confirm("");
        return true;
    }
}
