package com.bytedance.sdk.openadsdk.core.dispatch;

import com.bytedance.sdk.component.adlog.event.model.base.ReportItem;
import com.bytedance.sdk.component.adlog.upload.EventUploader;
import com.bytedance.sdk.component.eventlog.impl.event.model.MessageInfo;

/**
 * Hands the SDK's events to its event log (the log the SDK's start registers under LOG_NAME); the
 * log stores and uploads them. An event's JSON is built when the log first asks for it.
 */
public class EventDispatcher {
    /** The name of the SDK's event log in the event-log component. */
    public static final String LOG_NAME = "openadsdk_events";

    /** How events are dispatched, reported with each one: 0 through this process's own log. */
    public static volatile int currentMode;

    public static void dispatch(final ReportItem item, String slotId) {
        if (item == null) {
            return;
        }
        EventUploader.upload(new MessageInfo(item.getUniqueId(), item::buildJson), LOG_NAME);
    }
}
