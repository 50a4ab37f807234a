package com.bytedance.sdk.component.panglearmor;

import android.content.Context;
import android.content.SharedPreferences;

/** Gives the private preference files of the device-signal stores. */
public class SoftDecTool {
    public static SharedPreferences getSharedPreferences(String name) {
        Context context = ContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
