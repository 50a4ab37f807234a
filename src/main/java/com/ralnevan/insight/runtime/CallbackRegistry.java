package com.ralnevan.insight.runtime;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.ICrashFilter;
import com.ralnevan.insight.IOOMCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The host's crash callbacks by kind, its crash filter, and whether the SDK is ready. */
public final class CallbackRegistry {
    private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    private static volatile boolean ready;
    private final List<ICrashCallback> anrCallbacks = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> javaCallbacks = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> launchCallbacks = new CopyOnWriteArrayList<>();
    private final List<IOOMCallback> oomCallbacks = new CopyOnWriteArrayList<>();
    private volatile ICrashFilter crashFilter;

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    public static boolean isReady() {
        return ready;
    }

    public void setReady() {
        ready = true;
    }

    /** Adds a callback for one kind: ANR, JAVA or LAUNCH. */
    public void addCrashCallback(ICrashCallback callback, CrashType type) {
        (type == CrashType.ANR ? anrCallbacks : type == CrashType.LAUNCH ? launchCallbacks : javaCallbacks).add(callback);
    }

    public void addOomCallback(IOOMCallback callback) {
        oomCallbacks.add(callback);
    }

    public void setCrashFilter(ICrashFilter filter) {
        crashFilter = filter;
    }

    public List<ICrashCallback> getCallbacks() { return anrCallbacks; }
    public List<ICrashCallback> getJavaCrashCallbacks() { return javaCallbacks; }
    public List<ICrashCallback> getLaunchCrashCallbacks() { return launchCallbacks; }
    public List<IOOMCallback> getOomCallbacks() { return oomCallbacks; }
    public ICrashFilter getCrashFilter() { return crashFilter; }
}
