package com.bytedance.sdk.component.adexpress.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the ad SDK's theme (day/night) broadcasts for the express views built with it. */
public class ThemeStatusBroadcastReceiver extends BroadcastReceiver {
    private Intent lastIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastIntent = intent;
    }
}
