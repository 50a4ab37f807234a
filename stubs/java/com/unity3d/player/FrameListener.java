/*
 * Stand-in for the engine's listener of the camera texture (com.unity3d.player.FrameListener, not in
 * this source); the engine would draw the frame, here it is only counted.
 */
package com.unity3d.player;

import android.graphics.SurfaceTexture;

final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
    private final CameraCapture capture;
    int frames;

    FrameListener(CameraCapture capture) {
        this.capture = capture;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        frames++;
    }
}
