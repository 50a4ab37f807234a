/*
 * WebViewClient attached on the URL or label path; it keeps link navigation inside the ad WebView
 * whenever the ad type is a web URL.
 */
package dortanex.tech.dsp.presentation.ads;

import android.webkit.WebView;

import dortanex.tech.dsp.unfiled.CertificateWebViewClient;

public final class AdWebViewClient extends CertificateWebViewClient {
    final AdWebLoader outer;

    public AdWebViewClient(AdWebLoader loader) {
        super();
        this.outer = loader;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The type is read from the loader's config on every navigation, so the rule follows
        // adConfig rather than the URL being opened.
        if (
            outer.adConfig.getAdType() != null
            &&
            NetworkHelper.Companion.isWebUrl(outer.adConfig.getAdType())
        ) {
            view.loadUrl(url);

            // Returning true tells WebView that this client handled the navigation, after loading
            // it in the same view.
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }
}
