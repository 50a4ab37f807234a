package com.valtevio.rhsdk.permission;

/**
 * Told when the user has agreed to the privacy terms and the permissions the game asks for.
 */
public interface IProtocolListener {
    void onAgreed();
}
