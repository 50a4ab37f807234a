/*
 * Stand-in for the app-store SDK's internal SDKConnection (not in this source): the connection to the app-store service. Here no store app is bound: b() answers null until a test's own call hands in a service.
 */
package com.xiaomi.gamecenter.sdk;

public final class SDKConnection {
    private static volatile IGameCenterSDK service;

    private SDKConnection() {
    }

    /** The bound store service, or null when none is bound. */
    public static IGameCenterSDK b(boolean waitForBind) {
        return service;
    }

    /** Only a test's own call binds a service. */
    public static void setService(IGameCenterSDK boundService) {
        service = boundService;
    }
}
