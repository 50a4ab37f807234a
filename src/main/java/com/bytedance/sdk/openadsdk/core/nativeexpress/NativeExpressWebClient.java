package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebViewClient;

/** The web client of a native express ad's page: an AdWebViewClient whose URL filter never blocks. */
public class NativeExpressWebClient extends AdWebViewClient {
    public NativeExpressWebClient(Context context, AdSession session, String injectKey) {
        super(context, session, injectKey);
    }
}
