/*
 * Runs a QR-code OAuth flow and spreads its results to registered listeners. auth validates its
 * input, creates a main-thread Handler once, registers the listener and starts a d task unless one
 * is already running. The d task reports to the internal listener e, a b that forwards each event
 * to every listener in c. stopAuth cancels the running task and clears d, while detach also drops
 * all listeners. The fields c, d and handler are package-visible so that b can read and reset
 * them.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

public final class a implements IDiffDevOAuth {
    /**
     * The registered listeners, which b copies before it notifies them.
     */
    List<OAuthListener> c;
    /**
     * The running auth task. A non-null value means a flow is in progress; stopAuth and
     * b.onAuthFinish set it back to null.
     */
    d d;
    Handler handler;
    /**
     * The internal listener handed to each new d task, which forwards its events to the listeners
     * in c.
     */
    private OAuthListener e;

    public a() {
        this.e = new b(this);
        this.handler = null;
        this.c = new ArrayList<OAuthListener>();
    }

    @Override
    public final void addListener(final OAuthListener listener) {
        // The contains check keeps a listener from being registered twice, so it is notified only
        // once per event.
        if (!this.c.contains(listener)) {
            this.c.add(listener);
        }
    }

    @Override
    public final boolean auth(final String appId, final String scope, final String nonce, final String timeStamp, final String signature, final OAuthListener listener) {
        final String TAG = decrypt_string.decrypt(new int[]{9349, 200, 236, 230, 247, 234, 200, 246, 226, 171, 214,
                193, 206, 171, 193, 236, 227, 227, 193, 224, 243, 202, 196, 240, 241, 237});
        Log.i(TAG, decrypt_string.decrypt(new int[]{7591, 212, 211, 198, 213, 211, 135, 198, 210, 211, 207, 139, 135,
                198, 215, 215, 238, 195, 135, 154, 135}) + appId);
        // A null or empty appId or scope returns false before the listener is added or any task
        // starts.
        if (appId == null || appId.length() <= 0 || scope == null || scope.length() <= 0) {
            Log.d(TAG, String.format(decrypt_string.decrypt(new int[]{65025, 96, 116, 117, 105, 33, 103, 96, 104, 109,
                    45, 33, 104, 111, 119, 96, 109, 104, 101, 33, 96, 115, 102, 116, 108, 100, 111, 117, 45, 33, 96,
                    113, 113, 72, 101, 33, 60, 33, 36, 114, 45, 33, 114, 98, 110, 113, 100, 33, 60, 33, 36, 114}),
                    appId, scope));
            return false;
        }
        // The handler is created once, on the main looper, before any task starts, so b can post
        // its scan event to the main thread.
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        // The listener is added even when a task is already running, so a second auth call joins
        // the existing flow and returns true while its own parameters are ignored.
        this.addListener(listener);
        if (this.d != null) {
            Log.d(TAG, decrypt_string.decrypt(new int[]{12460, 205, 217, 216, 196, 128, 140, 205, 192, 222, 201, 205,
                    200, 213, 140, 222, 217, 194, 194, 197, 194, 203, 128, 140, 194, 195, 140, 194, 201, 201, 200, 140,
                    216, 195, 140, 223, 216, 205, 222, 216, 140, 205, 217, 216, 196, 140, 205, 203, 205, 197, 194}));
            return true;
        }
        this.d = new d(appId, scope, nonce, timeStamp, signature, this.e);
        // On API 11 and above the task runs on the shared thread pool, not on AsyncTask's default
        // serial executor.
        if (Build.VERSION.SDK_INT >= 11) {
            this.d.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        else {
            this.d.execute(new Void[0]);
        }
        return true;
    }

    @Override
    public final void detach() {
        Log.i(decrypt_string.decrypt(new int[]{49406, 179, 151, 157, 140, 145, 179, 141, 153, 208, 173, 186, 181, 208,
                186, 151, 152, 152, 186, 155, 136, 177, 191, 139, 138, 150}),
                decrypt_string.decrypt(new int[]{59026, 246, 247, 230, 243, 241, 250}));
        // detach clears the listeners first and then stops the task.
        this.c.clear();
        this.stopAuth();
    }

    @Override
    public final void removeAllListeners() {
        this.c.clear();
    }

    @Override
    public final void removeListener(final OAuthListener listener) {
        this.c.remove(listener);
    }

    @Override
    public final boolean stopAuth() {
        final String TAG = decrypt_string.decrypt(new int[]{24208, 221, 249, 243, 226, 255, 221, 227, 247, 190, 195,
                212, 219, 190, 212, 249, 246, 246, 212, 245, 230, 223, 209, 229, 228, 248});
        Log.i(TAG, decrypt_string.decrypt(new int[]{14801, 162, 165, 190, 161, 144, 164, 165, 185}));
        boolean ret = false;
        try {
            // With no running task, stopping counts as successful. If cancelling throws, ret stays
            // false.
            if (this.d == null) {
                ret = true;
            }
            else {
                ret = this.d.a();
            }
        }
        catch (Exception e) {
            Log.w(TAG, decrypt_string.decrypt(new int[]{4588, 159, 152, 131, 156, 173, 153, 152, 132, 204, 138, 141,
                    133, 128, 192, 204, 137, 148, 204, 209, 204}) + e.getMessage());
        }
        // d is cleared in every case, even when the cancel failed, so the next auth call starts a
        // fresh task.
        this.d = null;
        return ret;
    }
}
