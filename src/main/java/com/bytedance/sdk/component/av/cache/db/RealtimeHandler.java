package com.bytedance.sdk.component.av.cache.db;

import android.content.Context;

import com.bytedance.sdk.component.av.log.ReportUtils;
import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig;

/** ReportCache's table and reads, for the events ReportUtils.isDeferredEvent accepts. */
public class RealtimeHandler extends ReportCache {
    public RealtimeHandler(Context context, RangeConfig range, AdLogger logger) {
        super(context, range, logger);
    }

    @Override
    public boolean isStorable(AdEvent event) {
        return ReportUtils.isDeferredEvent(event);
    }
}
