/*
 * Stand-in for the engine's callback of the mobile-data prompt
 * (com.unity3d.player.IAssetPackManagerMobileDataConfirmationCallback, not in this source); the
 * engine hands it in.
 */
package com.unity3d.player;

public interface IAssetPackManagerMobileDataConfirmationCallback {
    void onMobileDataConfirmationResult(boolean accepted);
}
