/*
 * Stand-in for the app-store SDK's internal GameInfo (not in this source): the game's anti-addiction settings.
 */
package com.xiaomi.gamecenter.sdk.anti.bean;

public final class GameInfo {
    public final String appId;
    public final String packageName;
    private final boolean antiEnabled;
    public final boolean needFilter;

    public GameInfo(String appId, String packageName, boolean antiEnabled, boolean needFilter) {
        this.appId = appId;
        this.packageName = packageName;
        this.antiEnabled = antiEnabled;
        this.needFilter = needFilter;
    }

    /** Whether anti-addiction is on for the game. */
    public boolean d() {
        return antiEnabled;
    }
}
