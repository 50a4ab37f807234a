/*
 * Stand-in for the engine's frame listener on the YUV reader (com.unity3d.player.CameraImageListener,
 * not in this source): the newest image replaces the one before, which is closed.
 */
package com.unity3d.player;

import android.media.Image;
import android.media.ImageReader;

final class CameraImageListener implements ImageReader.OnImageAvailableListener {
    private final CameraCapture capture;

    CameraImageListener(CameraCapture capture) {
        this.capture = capture;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image != null) {
            if (capture.latestImage != null) {
                capture.latestImage.close();
            }
            capture.latestImage = image;
        }
    }
}
