/*
 * Stand-in for the game engine's player (com.unity3d.player.UnityPlayer), which is not part of
 * this source. UnitySendMessage is how Java code calls a method of a game object in the engine's
 * scripts; with no engine here, each message is logged and kept in order, as the engine would
 * receive it. As a view it is the frame the engine draws in: a plain view stands for its GL view,
 * native keyboard reports are counted, and events for the GL thread run on the main thread.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    /** Messages the engine has received, each "object.method(argument)". */
    public static final List<String> messages = new ArrayList<>();
    /** The activity of the player made last. */
    public static Activity currentActivity;

    protected Activity mActivity;
    protected Context mContext;
    View mGlView;
    boolean mMainDisplayOverride;
    SoftInput mSoftInput;
    /** Keyboard changes reported to the engine. */
    int keyboardReports;

    public UnityPlayer(Context context) {
        super(context);
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
            currentActivity = mActivity;
        }
        mGlView = new SurfaceView(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        String message = gameObject + "." + method + "(" + argument + ")";
        synchronized (messages) {
            messages.add(message);
        }
        Log.i(TAG, "UnitySendMessage " + message);
    }

    void dismissSoftInput() {
        if (mSoftInput != null) {
            mSoftInput.dismiss();
            mSoftInput = null;
        }
    }

    void nativeReportKeyboardConfigChanged() {
        keyboardReports++;
        Log.i(TAG, "keyboard configuration changed");
    }

    /** Runs the event where the engine's GL thread would: here, on the main thread. */
    public void queueGLThreadEvent(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
