/*
 * Stand-in for the engine side that owns a camera capture (com.unity3d.player.splash.CameraOwner,
 * not in this source); the engine hands it in.
 */
package com.unity3d.player.splash;

public interface CameraOwner {
}
