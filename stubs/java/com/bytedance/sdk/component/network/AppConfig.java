package com.bytedance.sdk.component.network;

/*
 * Stand-in for the maker's request-queue library (not in this source), whose hooks
 * openadsdk.telemetry.RequestQueueFactory supplies: the queue takes a config (disk cache, executor,
 * HTTP caller) and runs each request through the caller on the executor. Only what the hooks and
 * their one caller use.
 */
/** One request of the queue: its URL and what the caller is to record for it. */
public class AppConfig {
    /** Hears a request's state (3: the response has arrived). */
    public interface StateCallback {
        void onStateChanged(int state, Object data);
    }

    private final String url;
    private final boolean headersNeeded;
    private final boolean timingEnabled;
    private final StateCallback stateCallback;

    public AppConfig(String url, boolean headersNeeded, boolean timingEnabled, StateCallback stateCallback) {
        this.url = url;
        this.headersNeeded = headersNeeded;
        this.timingEnabled = timingEnabled;
        this.stateCallback = stateCallback;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHeadersNeeded() {
        return headersNeeded;
    }

    public boolean isTimingEnabled() {
        return timingEnabled;
    }

    public StateCallback getStateCallback() {
        return stateCallback;
    }
}
