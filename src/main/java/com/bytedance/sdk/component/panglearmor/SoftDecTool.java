package com.bytedance.sdk.component.panglearmor;

import android.content.Context;
import android.content.SharedPreferences;

/** Gives the private preference files of the device-signal stores. */
public class SoftDecTool {
    public static SharedPreferences getSharedPreferences(String name) {
        Context context = ContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // Stand-ins for the native security library's sample state (not in this source): without it no
    // sample is taken, so nothing is kept (null).
    public static volatile String acs;
    public static volatile String act;

    public static void ua(double value, long time) {
    }
}
