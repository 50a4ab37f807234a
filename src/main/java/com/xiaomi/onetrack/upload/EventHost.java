package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the system broadcasts that prompt an upload and hands each to BroadcastTask on the
 * broadcast thread.
 */
public class EventHost extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            BroadcastExecutor.post(new BroadcastTask(this, intent));
        }
    }
}
