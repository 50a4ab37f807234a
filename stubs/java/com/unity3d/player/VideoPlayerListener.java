/*
 * Stand-in for the engine's video callback (com.unity3d.player.VideoPlayerListener, not in this
 * source); the engine hands it in.
 */
package com.unity3d.player;

public interface VideoPlayerListener {
}
