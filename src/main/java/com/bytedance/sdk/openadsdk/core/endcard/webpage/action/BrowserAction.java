package com.bytedance.sdk.openadsdk.core.endcard.webpage.action;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.component.dispatch.annotation.ActionComponent;

/** Opens the page's http(s) url in the browser. */
@ActionComponent
public class BrowserAction extends IntentAction {
    @Override
    Intent buildIntent(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) ? new Intent(Intent.ACTION_VIEW, uri) : null;
    }
}
