/*
 * Stand-in for the app-store SDK's internal IGameCenterSDK (not in this source): the app-store service's interface, with the one call the anti-cheat monitor makes.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.RemoteException;

public interface IGameCenterSDK {
    /** The signed-in user's anti-addiction state as JSON, or null or empty when none. */
    String userAntiInfo() throws RemoteException;
}
