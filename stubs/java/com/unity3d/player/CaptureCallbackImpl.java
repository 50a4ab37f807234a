/*
 * Stand-in for the engine's capture callback (com.unity3d.player.CaptureCallbackImpl, not in this
 * source); the results of the camera's requests are not used here.
 */
package com.unity3d.player;

import android.hardware.camera2.CameraCaptureSession;

final class CaptureCallbackImpl extends CameraCaptureSession.CaptureCallback {
    final CameraCapture capture;

    CaptureCallbackImpl(CameraCapture capture) {
        this.capture = capture;
    }
}
