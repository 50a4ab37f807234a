/*
 * Stand-in for the engine's capture-session callback (com.unity3d.player.CameraSessionCallback, not
 * in this source): a configured session gets a repeating preview request at the chosen frame rate.
 */
package com.unity3d.player;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

final class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    private final CameraCapture capture;

    CameraSessionCallback(CameraCapture capture) {
        this.capture = capture;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        synchronized (capture.sessionLock) {
            try {
                capture.captureSession = session;
                capture.requestBuilder = capture.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                capture.requestBuilder.addTarget(capture.previewSurface);
                capture.requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, capture.fpsRange);
                session.setRepeatingRequest(capture.requestBuilder.build(), null, null);
            } catch (CameraAccessException e) {
                UnityLog.Log(6, "camera preview failed: " + e);
            }
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        UnityLog.Log(6, "camera session not configured");
    }
}
