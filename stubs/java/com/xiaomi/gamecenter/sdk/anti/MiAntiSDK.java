/*
 * Stand-in for the app-store SDK's internal MiAntiSDK (not in this source): the anti-addiction module. It keeps what it is handed and logs; it never ends the game.
 */
package com.xiaomi.gamecenter.sdk.anti;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

public final class MiAntiSDK {
    private static final String TAG = "MiAntiSDK";
    public static volatile GameInfo gameInfo;
    public static volatile UserInfo userInfo;
    public static volatile boolean antiEnabled;
    /** Package whose heartbeat reports were stopped (d). */
    public static volatile String stoppedPackage;
    /** Package told that its user failed the check (a). */
    public static volatile String noticedPackage;

    private MiAntiSDK() {
    }

    public static void a(GameInfo game) {
        gameInfo = game;
    }

    public static void a(UserInfo user) {
        userInfo = user;
    }

    public static void a(boolean enabled) {
        antiEnabled = enabled;
    }

    public static void d(String packageName) {
        stoppedPackage = packageName;
        Log.i(TAG, "heartbeat stopped for " + packageName);
    }

    public static void a(String packageName) {
        noticedPackage = packageName;
        Log.i(TAG, "anti-cheat check failed for " + packageName);
    }
}
