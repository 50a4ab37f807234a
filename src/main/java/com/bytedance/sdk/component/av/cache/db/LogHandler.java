package com.bytedance.sdk.component.av.cache.db;

import android.content.Context;

import com.bytedance.sdk.component.av.log.ReportUtils;
import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig;

/** LogStore's table and reads, for the events ReportUtils.isSecondaryEvent accepts. */
public class LogHandler extends LogStore {
    public LogHandler(Context context, RangeConfig range, AdLogger logger) {
        super(context, range, logger);
    }

    @Override
    public boolean isStorable(AdEvent event) {
        return ReportUtils.isSecondaryEvent(event);
    }
}
