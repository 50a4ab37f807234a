package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * Opens an ad's deep link in the app that handles it. The source type and file type say where the
 * link came from (for the caller's reports); the callback, when given, learns whether an app was
 * started.
 */
public class DeepLinkOpener {
    public interface Callback {
        void onResult(boolean opened);
    }

    public static boolean open(Context context, String url, AdModel ad, int sourceType, String fileType, Callback callback) {
        boolean opened = false;
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                    opened = true;
                }
            } catch (Throwable t) {
                Logger2.w("DeepLinkOpener", "deep link not opened", sourceType, fileType, t);
            }
        }
        if (callback != null) {
            callback.onResult(opened);
        }
        return opened;
    }
}
