package com.xiaomi.onetrack.api;

import com.xiaomi.onetrack.event.CustomEvent;
import com.xiaomi.onetrack.upload.EventStore;

/**
 * Tracks an app's custom event: builds the event and hands it to the store, which saves it and
 * triggers its upload.
 */
public class EventManager {
    private static final String LOG_TAG = "OneTrack";
    private static final EventManager INSTANCE = new EventManager();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void addEvent(String appId, String eventName, String data) {
        EventStore.getInstance().add(new CustomEvent(appId, LOG_TAG, eventName, data));
    }
}
