/*
 * Stand-in for an engine internal (com.unity3d.player.c, not in this source) that G0 and I0 post
 * to the UI thread. The engine is not here: each call is logged and its arguments kept.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

final class c {
    static Activity activity;
    static int flags;
    static int calls;

    private c() {
    }

    static void a(Activity activity, UnityPlayer player, int flags) {
        c.activity = activity;
        c.flags = flags;
        calls++;
        Log.i("Unity", "flags " + flags + " for " + activity);
    }

    static void a() {
        calls++;
        Log.i("Unity", "reset");
    }
}
