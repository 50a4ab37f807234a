package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens quick-app links.
 */
public class QuickAppLinkHelper {

    /**
     * Opens the link with a VIEW intent in a new task. False when the link is empty or no
     * activity takes it.
     */
    public static boolean openQuickAppLink(Context context, String url) {
        return !TextUtils.isEmpty(url) && AdEventUtils.tryStartActivity(context,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
