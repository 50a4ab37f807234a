/*
 * Stand-in for the engine's AlternateSoftInput (com.unity3d.player.AlternateSoftInput, not in this source).
 */
package com.unity3d.player;

import android.content.Context;

final class AlternateSoftInput extends SoftInput {
    AlternateSoftInput(Context context, UnityPlayer player) {
        super(context, player);
    }
}
