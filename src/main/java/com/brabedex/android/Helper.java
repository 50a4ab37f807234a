package com.brabedex.android;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Process-wide helper that the Application sets up first. It keeps the application and raises the
 * shield for a user that the ad SDK reports as blacklisted: the shield is kept in the
 * application's preferences, so it stays up for later runs of the process.
 */
public class Helper {
    private static final String TAG = "Helper";
    static final String PREFS = "brabedex_helper";
    static final String KEY_SHIELD = "shield";
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
        Log.i(TAG, "init " + application.getClass().getSimpleName()
                + (isShielded() ? ", shield up" : ""));
    }

    public static void onShield() {
        if (sApplication == null) {
            Log.w(TAG, "onShield before init");
            return;
        }
        sApplication.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHIELD, true).apply();
        Log.i(TAG, "shield up");
    }

    static boolean isShielded() {
        return sApplication != null
                && sApplication.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SHIELD, false);
    }
}
