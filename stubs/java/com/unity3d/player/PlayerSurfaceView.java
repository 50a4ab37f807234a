/*
 * Stand-in for the engine's drawing surface (com.unity3d.player.PlayerSurfaceView, not in this
 * source). Nothing is rendered: the surface is ready while the host holds it, and its alpha is the
 * view's.
 */
package com.unity3d.player;

import android.content.Context;
import android.view.SurfaceView;

final class PlayerSurfaceView extends SurfaceView {
    final UnityPlayer player;
    boolean ready;

    PlayerSurfaceView(Context context, UnityPlayer player) {
        super(context);
        this.player = player;
    }

    void updateAlpha(float alpha) {
        setAlpha(alpha);
    }

    boolean isReady() {
        return ready;
    }
}
