package com.bytedance.sdk.component.thread2;

import android.os.HandlerThread;

import com.bytedance.sdk.component.utils.Response2;

import java.util.HashMap;
import java.util.Map;

/** Named HandlerThreads, started once and shared; obtainThread gives a handler on one. */
public class HandlerManager {
    private static final HandlerManager INSTANCE = new HandlerManager();
    private final Map<String, HandlerThread> threads = new HashMap<>();

    public static HandlerManager getInstance() {
        return INSTANCE;
    }

    public synchronized HandlerThread getThread(String name) {
        HandlerThread thread = threads.get(name);
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread(name);
            thread.start();
            threads.put(name, thread);
        }
        return thread;
    }

    public Response2 obtainThread(Response2.ResponseType target, String name) {
        return new Response2(getThread(name).getLooper(), target);
    }
}
