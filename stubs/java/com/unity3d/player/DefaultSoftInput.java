/*
 * Stand-in for the engine's DefaultSoftInput (com.unity3d.player.DefaultSoftInput, not in this source).
 */
package com.unity3d.player;

import android.content.Context;

final class DefaultSoftInput extends SoftInput {
    DefaultSoftInput(Context context, UnityPlayer player) {
        super(context, player);
    }
}
