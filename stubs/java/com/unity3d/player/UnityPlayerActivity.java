/*
 * Stand-in for the game engine's activity (com.unity3d.player.UnityPlayerActivity), which is not
 * part of this source. The engine is not rebuilt: this activity only hosts a plain view where the
 * engine would draw its scene, so that the game shell's activity can run its lifecycle, keys and
 * touches on top of it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {
    private static final String TAG = "UnityPlayerActivity";
    protected FrameLayout mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new FrameLayout(this);
        setContentView(mUnityPlayer);
        Log.i(TAG, "engine view created");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "engine resumed");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "engine paused");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "engine quit");
    }
}
