package com.xiaomi.onetrack.admonitor;

import com.xiaomi.onetrack.ad.event.AdEventData;

import java.util.List;

/**
 * One batch of ad-monitor events read for upload.
 */
public class EventBatch {
    public List<AdEventData> events;
    /** More events wait beyond this batch. */
    public boolean hasMore;
}
