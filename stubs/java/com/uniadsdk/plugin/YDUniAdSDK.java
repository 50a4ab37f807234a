/*
 * Stand-in for the ad SDK's entry point (com.uniadsdk.plugin.YDUniAdSDK); the ad SDK and the ad
 * networks beneath it are not part of this source. Only the members its callers use are here. An
 * ad shown for a scene answers its listener on the main thread as a network's ad would: shown,
 * reward granted, closed; with no context to show it in, it fails. Whether the user is on the ad
 * server's blacklist is the answer the SDK keeps in its preferences (absent: not blacklisted).
 * Touches are counted, as the SDK counts them for its ad pacing.
 */
package com.uniadsdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import com.uniadsdk.bx.IAdListener;

public class YDUniAdSDK {
    private static final String TAG = "YDUniAdSDK";
    public static final String PREFS = "uniadsdk";
    public static final String KEY_BLACK_LIST = "black_list_user";
    private static YDUniAdSDK instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private int touchCount;
    private float lastX;
    private float lastY;

    public static synchronized YDUniAdSDK getInstance() {
        if (instance == null) {
            instance = new YDUniAdSDK();
        }
        return instance;
    }

    public void onCreate() {
        Log.i(TAG, "onCreate");
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void showFloatingView(Activity activity) {
        Log.i(TAG, "floating view on " + activity.getClass().getSimpleName());
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestory() {
        Log.i(TAG, "onDestroy");
        context = null;
    }

    public void onScreenTouchEvent() {
        touchCount++;
    }

    public void onScreenTouchEventXY(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        Log.i(TAG, "touch " + touchCount + " at " + lastX + "," + lastY);
    }

    public int getTouchCount() {
        return touchCount;
    }

    public boolean isBlackListUser() {
        return context != null && context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_BLACK_LIST, false);
    }

    public void showAdByScene(final Context context, final String scene, final IAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                play(context, scene, listener);
            }
        });
    }

    public void delayShowAdByScene(final Context context, final String scene, long delayTime,
                                   final IAdListener listener) {
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                play(context, scene, listener);
            }
        }, delayTime);
    }

    private void play(Context context, String scene, IAdListener listener) {
        if (context == null) {
            Log.i(TAG, "scene " + scene + ": no context, ad failed");
            listener.onFailed(-1, "no context to show the ad in");
            return;
        }
        Log.i(TAG, "scene " + scene + ": ad shown, reward granted, closed");
        listener.onShow();
        listener.onReward(scene, 1);
        listener.onClosed();
    }
}
