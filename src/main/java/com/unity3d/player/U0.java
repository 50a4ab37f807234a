/*
 * Worker thread that, once started, names itself, prepares a Looper, creates Handler a that
 * dispatches to T0, and then loops until the looper quits. a(S0) posts the given message with what
 * code 2269 to that handler.
 */
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;

final class U0 extends Thread
{
    final UnityPlayer i;

    boolean b;
    boolean c;
    int d;
    int e;
    int f;
    int g;
    int h;
    Handler a;

    U0(UnityPlayer unityPlayer)
    {
        super();
        b = false;
        c = false;
        d = 2;
        e = 0;
        h = 5;
        i = unityPlayer;
    }

    final void a(S0 message)
    {
        // The handler is read once into a local, so a single null check covers the send.
        Handler handler = this.a;
        // Before run has created the handler, a is null and the message is silently dropped.
        if(handler != null)
        {
            Message.obtain(handler, 2269, message).sendToTarget();
        }
    }

    public final void run()
    {
        this.setName(decrypt_string.decrypt(new int[]{35410,7,60,59,38,43,31,51,59,60}));
        Looper.prepare();
        this.a = new Handler(Looper.myLooper(), new T0(this));
        Looper.loop();
    }
}
