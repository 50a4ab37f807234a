package com.bytedance.sdk.component.adexpress.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Receives the ad SDK's theme (day/night) broadcasts for the express views built with it. */
public class ThemeStatusBroadcastReceiver extends BroadcastReceiver {
    private Intent lastIntent;
    private final List<WeakReference<ThemeStatusListener>> listeners = new CopyOnWriteArrayList<>();

    /** Keeps the view that follows the theme, weakly, so a dropped view is not held. */
    public void registerListener(ThemeStatusListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        lastIntent = intent;
    }
}
