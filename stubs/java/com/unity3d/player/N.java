/*
 * Stand-in for the engine's result of a native proxy call (com.unity3d.player.N, not in this
 * source): a the native handle of the result, b whether the Java default method is to run.
 */
package com.unity3d.player;

final class N {
    long a;
    boolean b;

    N(long handle, boolean callDefault) {
        a = handle;
        b = callDefault;
    }
}
