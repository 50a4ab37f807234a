package dortanex.tech.dsp.presentation.views;

import android.webkit.WebView;

import dortanex.tech.dsp.unfiled.CertificateWebViewClient;

/** A tap in the banner's page is a click on the ad. */
public final class BannerWebViewClient extends CertificateWebViewClient {
    final DortanexBannerView bannerView;

    public BannerWebViewClient(DortanexBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return bannerView.handleWebViewUrl(webView, url);
    }
}
