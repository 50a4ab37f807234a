package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * An ad's landing page: a web view showing the page the click opened. The page is the intent's
 * data, else the first http(s) address among its string extras.
 */
public class TTWebPageActivity extends Activity {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = findUrl(getIntent());
        if (url == null) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    static String findUrl(Intent intent) {
        Uri data = intent.getData();
        if (data != null && isWebUrl(data.toString())) {
            return data.toString();
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && isWebUrl((String) value)) {
                    return (String) value;
                }
            }
        }
        return null;
    }

    private static boolean isWebUrl(String s) {
        String scheme = Uri.parse(s).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
