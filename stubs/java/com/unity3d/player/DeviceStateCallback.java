/*
 * Stand-in for the engine's camera device callback (com.unity3d.player.DeviceStateCallback, not in
 * this source): an opened device is kept, a lost one closed, and either way the camera lock that
 * openCamera waits on is released.
 */
package com.unity3d.player;

import android.hardware.camera2.CameraDevice;

final class DeviceStateCallback extends CameraDevice.StateCallback {
    private final CameraCapture capture;

    DeviceStateCallback(CameraCapture capture) {
        this.capture = capture;
    }

    @Override
    public void onOpened(CameraDevice device) {
        capture.cameraDevice = device;
        CameraCapture.cameraLock.release();
    }

    @Override
    public void onClosed(CameraDevice device) {
        CameraCapture.cameraLock.release();
    }

    @Override
    public void onDisconnected(CameraDevice device) {
        device.close();
        capture.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice device, int error) {
        UnityLog.Log(6, "camera error " + error);
        onDisconnected(device);
        CameraCapture.cameraLock.release();
    }
}
