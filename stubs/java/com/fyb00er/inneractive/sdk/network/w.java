/*
 * Stand-in for the event sender of an ad network's SDK (not part of this source): it keeps the
 * events sent in memory (SENT) and writes them to the log; nothing leaves the device.
 */
package com.fyb00er.inneractive.sdk.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class w {
    public static final List<String> SENT = new ArrayList<>();

    private final t kind;
    private Object[] params = new Object[0];

    public w(t kind) {
        this.kind = kind;
    }

    public w a(Object[] params) {
        this.params = params;
        return this;
    }

    /** Sends the event, with an optional note. */
    public void a(String note) {
        String event = kind.name + " " + Arrays.toString(params) + (note == null ? "" : " " + note);
        synchronized (SENT) {
            SENT.add(event);
        }
        Log.d("AdEvents", event);
    }
}
