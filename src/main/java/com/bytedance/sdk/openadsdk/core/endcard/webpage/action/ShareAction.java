package com.bytedance.sdk.openadsdk.core.endcard.webpage.action;

import android.content.Intent;

import com.bytedance.sdk.component.dispatch.annotation.ActionComponent;

/** Shares the page's url as text through the system chooser. */
@ActionComponent
public class ShareAction extends IntentAction {
    @Override
    Intent buildIntent(String url) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        return Intent.createChooser(send, null);
    }
}
