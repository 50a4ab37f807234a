package com.valtevio.rhsdk;

import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

/**
 * The game's listener of SDK results, registered with YDSDK.setSDKListener.
 */
public interface IYDActivitySDKListener {
    void onSwitchAccount();

    void onSwitchAccount(String result);

    void onAuthResult(UToken token);

    void onRealNameResult(URealNameInfo info);

    void onLogout();

    void onLoginResult(String result);

    void onResult(int code, String msg);

    void onSureQuitResult();

    void onCancelQuitResult();
}
