/*
 * Stand-in for the engine's surface callback (com.unity3d.player.SurfaceHolderCallback, not in this
 * source): it marks the container's surface ready while the host holds it.
 */
package com.unity3d.player;

import android.view.SurfaceHolder;

final class SurfaceHolderCallback implements SurfaceHolder.Callback {
    private final PlayerSurfaceContainer container;

    SurfaceHolderCallback(PlayerSurfaceContainer container) {
        this.container = container;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        container.surfaceView.ready = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        container.surfaceView.ready = false;
    }
}
