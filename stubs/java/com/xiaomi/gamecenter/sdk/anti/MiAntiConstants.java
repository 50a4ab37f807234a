/*
 * Stand-in for the app-store SDK's internal MiAntiConstants (not in this source): the anti-addiction module's shared flags.
 */
package com.xiaomi.gamecenter.sdk.anti;

public final class MiAntiConstants {
    /** Set once the anti-cheat check has failed. */
    public static volatile boolean b;

    private MiAntiConstants() {
    }
}
