/*
 * Stand-in for the engine's choice of soft input (com.unity3d.player.SoftInputProvider, not in
 * this source): the type the engine's settings give, 0 (default) unless set.
 */
package com.unity3d.player;

final class SoftInputProvider {
    static int type;

    private SoftInputProvider() {
    }

    static int getType() {
        return type;
    }
}
