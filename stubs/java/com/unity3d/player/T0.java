/*
 * Stand-in for the handler of the engine's main thread (com.unity3d.player.T0, not in this
 * source). The engine's loop is not here: each event is logged and kept, and QUIT ends the loop.
 */
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class T0 implements Handler.Callback {
    static final List<S0> events = new ArrayList<>();
    private final U0 thread;

    T0(U0 thread) {
        this.thread = thread;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 2269) {
            return false;
        }
        S0 event = (S0) message.obj;
        synchronized (events) {
            events.add(event);
        }
        Log.i("Unity", thread.getName() + ": " + event);
        if (event == S0.QUIT) {
            Looper.myLooper().quit();
        }
        return true;
    }
}
