/*
 * Stand-in for the game engine's log (com.unity3d.player.UnityLog), which is not part of this
 * source: each line goes to android.util.Log at the given priority.
 */
package com.unity3d.player;

import android.util.Log;

final class UnityLog {
    private UnityLog() {
    }

    static void Log(int priority, String message) {
        Log.println(priority, "Unity", message);
    }
}
