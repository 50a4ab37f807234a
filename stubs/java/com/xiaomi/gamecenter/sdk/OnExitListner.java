/*
 * Stand-in for the app store SDK's exit listener (com.xiaomi.gamecenter.sdk, the name as the SDK
 * spells it); the store's SDK is not part of this source. See MiCommplatform.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
