/*
 * Stand-in for the app-store SDK's internal HeartBeatTimeReporter (not in this source): the play-time heartbeat reporter; only its stop flag is used.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

public final class HeartBeatTimeReporter {
    /** Set to stop the heartbeat reports. */
    public static volatile boolean h;

    private HeartBeatTimeReporter() {
    }
}
