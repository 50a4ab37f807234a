/*
 * Stand-in for the events the engine's main thread (U0) receives (com.unity3d.player.S0, not in
 * this source).
 */
package com.unity3d.player;

enum S0 {
    PAUSE, RESUME, QUIT
}
