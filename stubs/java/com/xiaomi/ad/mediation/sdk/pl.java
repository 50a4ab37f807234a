package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the mediation SDK's log service (outside code, not in this source). It prints to
 * android.util.Log once it has been given a config, drops lines below the level that a(int) sets
 * (Android's priorities, VERBOSE=2 .. ERROR=6), and keeps the settings it is handed; flush,
 * upload and release have nowhere to send lines, so they only stop or keep printing.
 */
public class pl {
    private volatile boolean started;
    private volatile int level = Log.VERBOSE;
    private volatile String appId;
    private final JSONObject settings = new JSONObject();

    public void a(Context context, JSONObject config) {
        started = config != null;
    }

    public void a(Context context, String key, String value) {
        try {
            settings.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public void a(String appId) {
        this.appId = appId;
    }

    public void a(int level) {
        this.level = level;
    }

    private void print(int priority, String tag, String msg, Throwable t) {
        if (started && priority >= level) {
            Log.println(priority, tag, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
        }
    }

    public void a(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public void b(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public void c(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public void d(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public void a(String tag, String msg, Throwable t) {
        print(Log.VERBOSE, tag, msg, t);
    }

    public void b(String tag, String msg, Throwable t) {
        print(Log.DEBUG, tag, msg, t);
    }

    public void b(String tag, Throwable t) {
        print(Log.ERROR, tag, String.valueOf(appId), t);
    }

    /** Flush: lines are printed as they come, nothing is held back. */
    public void a() {
    }

    /** Upload: there is no log server to send to. */
    public void b() {
    }

    /** Release: stops printing until the next config. */
    public void c() {
        started = false;
    }
}
