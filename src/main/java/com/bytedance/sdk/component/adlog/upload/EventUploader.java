package com.bytedance.sdk.component.adlog.upload;

import com.bytedance.sdk.component.av.queue.dispatch.RequestDispatchThread;
import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.core.CacheFactory;
import com.bytedance.sdk.component.eventlog.core.dispatch.DispatchState;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad SDK's door into a registered event log: hands an event to the log's dispatch thread,
 * starting the thread on first use and again after it died.
 */
public final class EventUploader {
    private static final Map<String, RequestDispatchThread> THREADS = new HashMap<>();

    private EventUploader() {
    }

    public static synchronized void upload(AdEvent event, String name) {
        AdLogger logger = CacheFactory.getLogger(name);
        if (event == null || logger == null) {
            return;
        }
        RequestDispatchThread thread = THREADS.get(name);
        if (thread == null || !thread.isAlive()) {
            DispatchState state = CacheFactory.getDispatchState(name);
            thread = new RequestDispatchThread(state.getPendingEvents(), logger, state);
            thread.start();
            THREADS.put(name, thread);
        }
        thread.enqueue(event, false);
    }
}
