/*
 * Stand-in for the engine's listener of the mobile-data prompt
 * (com.unity3d.player.MobileDataConfirmationListener, not in this source): RESULT_OK is an accept.
 */
package com.unity3d.player;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;

final class MobileDataConfirmationListener implements OnSuccessListener<Integer> {
    private final IAssetPackManagerMobileDataConfirmationCallback callback;

    MobileDataConfirmationListener(IAssetPackManagerMobileDataConfirmationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Integer result) {
        if (callback != null) {
            callback.onMobileDataConfirmationResult(result != null && result == Activity.RESULT_OK);
        }
    }
}
