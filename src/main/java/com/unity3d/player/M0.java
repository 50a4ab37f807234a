/*
 * Runnable that reconciles mGlView with the player's view tree. When mMainDisplayOverride is set
 * it removes the view; otherwise it adds the view only if it has no parent. If the view is already
 * parented, it logs a level-5 warning instead.
 */
package com.unity3d.player;

import com.common.decrypt_string;

final class M0 implements Runnable
{
    final UnityPlayer a;

    M0(UnityPlayer unityPlayer)
    {
        this.a = unityPlayer;
    }

    public final void run()
    {
        if (this.a.mMainDisplayOverride)
            this.a.removeView(this.a.mGlView);
        else if (this.a.mGlView.getParent() == null)
            this.a.addView(this.a.mGlView);
        else
            UnityLog.Log(5, decrypt_string.decrypt(new int[]{20419, 128, 172, 182, 175, 167, 173, 228, 183, 227, 162, 167, 167,
                    227, 181, 170, 166, 180, 239, 227, 161, 166, 160, 162, 182, 176, 166, 227, 170, 183, 228, 176, 227,
                    162, 175, 177, 166, 162, 167, 186, 227, 162, 176, 176, 170, 164, 173, 166, 167, 227, 183, 172, 227,
                    162, 173, 172, 183, 171, 166, 177, 227, 179, 162, 177, 166, 173, 183}));
    }
}
