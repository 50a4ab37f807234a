/*
 * Stand-in for the ad SDK's settings holder (com.uniadsdk.plugin.YDUniAdMgr); the ad SDK is not part
 * of this source. The "pad" mode is the value the SDK keeps in its preferences (absent, or no
 * context yet: 0).
 */
package com.uniadsdk.plugin;

import android.content.Context;

public class YDUniAdMgr {
    public static final String KEY_PAD = "pad";
    private static YDUniAdMgr instance;

    public static synchronized YDUniAdMgr getInstance() {
        if (instance == null) {
            instance = new YDUniAdMgr();
        }
        return instance;
    }

    public int getPad() {
        Context context = YDUniAdSDK.getInstance().getContext();
        return context == null ? 0 : context.getSharedPreferences(YDUniAdSDK.PREFS, Context.MODE_PRIVATE)
                .getInt(KEY_PAD, 0);
    }
}
