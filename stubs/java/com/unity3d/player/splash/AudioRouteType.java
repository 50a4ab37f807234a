/*
 * Stand-in for an engine internal (com.unity3d.player.splash.AudioRouteType, not in this source)
 * that resolves a soft input type: 0, 1 and 2 stand, any other value is 0.
 */
package com.unity3d.player.splash;

public final class AudioRouteType {
    private AudioRouteType() {
    }

    public static int resolve(int type) {
        return type >= 0 && type <= 2 ? type : 0;
    }
}
