/*
 * Stand-in for the engine's splash screen (com.unity3d.player.SplashScreen, not in this source): a
 * plain view shown over the player until the first frame.
 */
package com.unity3d.player;

import android.content.Context;
import android.view.View;

final class SplashScreen {
    View splashView;

    SplashScreen(Context context) {
        splashView = new View(context);
    }
}
