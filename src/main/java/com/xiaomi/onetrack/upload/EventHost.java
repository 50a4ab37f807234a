package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The tracker's receiver (declared in the manifest): hands each broadcast to BroadcastTask on the
 * broadcast thread, which uploads for the two actions it knows.
 */
public class EventHost extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            BroadcastExecutor.post(new BroadcastTask(this, intent));
        }
    }
}
