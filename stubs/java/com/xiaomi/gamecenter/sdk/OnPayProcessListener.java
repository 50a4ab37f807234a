/*
 * Stand-in for the app store SDK's billing listener (com.xiaomi.gamecenter.sdk); the store's SDK is
 * not part of this source. See MiCommplatform.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
