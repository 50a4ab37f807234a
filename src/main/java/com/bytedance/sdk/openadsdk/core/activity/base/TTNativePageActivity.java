package com.bytedance.sdk.openadsdk.core.activity.base;

/**
 * The landing page of an ad rendered from its template; here the page is shown as
 * TTWebPageActivity shows it. While a dialog of the template is up, the page is paused.
 */
public class TTNativePageActivity extends TTWebPageActivity {
    public void onDialogShow() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onDialogDismiss() {
        if (webView != null) {
            webView.onResume();
        }
    }
}
