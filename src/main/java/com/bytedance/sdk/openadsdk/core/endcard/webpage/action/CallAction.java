package com.bytedance.sdk.openadsdk.core.endcard.webpage.action;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.component.dispatch.annotation.ActionComponent;

/** Opens the dialer on the number the page gives as its url (a tel: url or the bare number). */
@ActionComponent
public class CallAction extends IntentAction {
    @Override
    Intent buildIntent(String url) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse(url.startsWith("tel:") ? url : "tel:" + url));
    }
}
