/*
 * Stand-in for the engine's volume callback (com.unity3d.player.VolumeChangeListener, not in this
 * source); the engine hands it in.
 */
package com.unity3d.player;

public interface VolumeChangeListener {
    void onVolumeChanged(int volume);
}
