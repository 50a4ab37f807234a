/*
 * Stand-in for the game engine's player (com.unity3d.player.UnityPlayer), which is not part of
 * this source. UnitySendMessage is how Java code calls a method of a game object in the engine's
 * scripts; with no engine here, each message is logged and kept in order, as the engine would
 * receive it.
 */
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    private static final String TAG = "UnityPlayer";
    /** Messages the engine has received, each "object.method(argument)". */
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        String message = gameObject + "." + method + "(" + argument + ")";
        synchronized (messages) {
            messages.add(message);
        }
        Log.i(TAG, "UnitySendMessage " + message);
    }
}
