/*
 * Two helpers that defer their work to a handler thread. One passes a URI to an AdSession, but
 * only when the session accepts it. The other rebuilds a WebViewHost's user-agent string by
 * appending two fixed segments and a version number, optionally followed by a separator and the
 * package name.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.webview.WebViewHost;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

public class WebUtils {

    /**
     * Returns without posting when there is no session or shouldHandle rejects the URI. handle
     * runs later on the handler's thread, after this method has returned. A failure while posting
     * is logged at info level and not rethrown.
     */
    public static void openUriIfSupported(final Uri uri, final AdSession adSession) {
        if (adSession == null || !adSession.shouldHandle(uri)) {
            return;
        }

        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    adSession.handle(uri);
                }
            };
            com.bytedance.sdk.component.utils.ThreadUtils.getHandler().post(runnable);
        } catch (Exception e) {
            Logger2.info(decrypt_string.decrypt(new int[]{18000, 7, 53, 50, 6, 57, 53, 39}), decrypt_string.decrypt(new int[]{49804, 216, 216, 205, 226, 232, 254, 227, 229, 232, 195, 238, 230, 172, 228, 237, 226, 232, 224, 233, 217, 254, 229, 172, 233, 244, 239, 233, 252, 248, 229, 227, 226, 182, 172}) + e);
        }
    }

    /**
     * The string is read and rewritten on the UI thread. An empty user agent is left as it is.
     * Each call appends again to the current value, so two calls repeat the suffix. For example,
     * version 3 adds both fixed segments followed by "3".
     */
    public static void appendUserAgent(final WebViewHost webView, final int version, final boolean byPackageName) {
        if (webView == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String string = webView.getUserAgentString();
                if (TextUtils.isEmpty(string)) {
                    return;
                }
                StringBuilder sb = new StringBuilder(string);
                sb.append(decrypt_string.decrypt(new int[]{45807, 207, 128, 159, 138, 129, 176, 129, 138, 152, 156}));
                sb.append(decrypt_string.decrypt(new int[]{18128, 240, 191, 160, 181, 190, 143, 190, 181, 167, 163, 143, 165, 143, 163, 255}));
                sb.append(version);
                if (byPackageName) {
                    sb.append(decrypt_string.decrypt(new int[]{56412, 115}));
                    sb.append(SdkUtils2.getPackageName2());
                }
                webView.setUserAgentString(sb.toString());
            }
        });
    }
}
