package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.Intent;

/** Network changes as a player hears of them. */
public class NetworkChangeReceiver {
    public interface Listener {
        void onNetworkChange(Context context, Intent intent, boolean initialStickyBroadcast, int networkType);
    }
}
