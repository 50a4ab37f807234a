package dortanex.tech.dsp.presentation.views;

import android.content.Context;
import android.webkit.WebView;

import app.network.IntentUtils;
import dortanex.tech.dsp.presentation.ads.NetworkHelper;

/** The banner's names for the WebView set-up and for opening a landing page. */
public final class WebViewHelper {
    private WebViewHelper() {
    }

    public static final class WebViewSettings {
        private WebViewSettings() {
        }

        public static void configure(WebView webView) {
            NetworkHelper.Companion.configure(webView);
        }
    }

    public static final class UrlOpener {
        private UrlOpener() {
        }

        public static boolean open(Context context, String url) {
            return IntentUtils.openUri(context, url);
        }
    }
}
