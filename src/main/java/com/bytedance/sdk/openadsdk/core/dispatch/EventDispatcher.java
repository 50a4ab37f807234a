package com.bytedance.sdk.openadsdk.core.dispatch;

import com.bytedance.sdk.component.adlog.event.model.base.ReportItem;
import com.bytedance.sdk.component.adlog.upload.EventUploader;
import com.bytedance.sdk.component.eventlog.impl.event.model.MessageInfo;
import com.common.decrypt_string;

/**
 * Hands the SDK's events to its event log (the log the SDK's start registers under LOG_NAME); the
 * log stores and uploads them. An event's JSON is built when the log first asks for it.
 */
public class EventDispatcher {
    /**
     * The name of the SDK's event log in the event-log component: the log whose network policy the
     * component's uploader (ResponseParser) sends batches with, so events are queued and sent by one log.
     */
    public static final String LOG_NAME = decrypt_string.decrypt(new int[]{24580, 103, 119, 110});

    /** How events are dispatched, reported with each one: 0 through this process's own log. */
    public static volatile int currentMode;

    public static void dispatch(final ReportItem item, String slotId) {
        if (item == null) {
            return;
        }
        MessageInfo event = new MessageInfo(item.getUniqueId(), item::buildJson);
        // An ordinary ad event (type 0, level 2: batched), as BaseEventListener sends its reports;
        // the log's dispatch thread only logs an event of level 0.
        event.setType((byte) 0);
        event.setLevel((byte) 2);
        EventUploader.upload(event, LOG_NAME);
    }
}
