package dortanex.tech.dsp.presentation.ads;

import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** WebView set-up for ad creatives, and whether a creative is a web address. */
public final class NetworkHelper {
    public static final Companion Companion = new Companion();

    private NetworkHelper() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void configure(WebView webView) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
        }

        public boolean isWebUrl(String text) {
            return URLUtil.isHttpUrl(text) || URLUtil.isHttpsUrl(text);
        }
    }
}
