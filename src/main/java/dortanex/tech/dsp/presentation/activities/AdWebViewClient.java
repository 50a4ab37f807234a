package dortanex.tech.dsp.presentation.activities;

import android.webkit.WebView;

import dortanex.tech.dsp.unfiled.CertificateWebViewClient;

/** A tap in a full-screen creative goes to the activity. */
public final class AdWebViewClient extends CertificateWebViewClient {
    final SoundAdActivity activity;

    public AdWebViewClient(SoundAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return activity.handleUrlOverride(webView, url);
    }
}
