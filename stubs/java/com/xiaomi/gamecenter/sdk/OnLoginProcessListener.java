/*
 * Stand-in for the app store SDK's sign-in listener (com.xiaomi.gamecenter.sdk); the store's SDK is
 * not part of this source. See MiCommplatform.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
