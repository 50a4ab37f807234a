/*
 * Queue that keeps only events ReportUtils.isDeferredEvent accepts, with a fixed label passed to p
 * for its logs.
 */
package com.bytedance.sdk.component.av.yp.p.yp;

import com.common.decrypt_string;

import java.util.Queue;

public class q extends p<com.bytedance.sdk.component.eventlog.api.AdEvent> {

    public q(com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig config, Queue<String> queue, com.bytedance.sdk.component.eventlog.api.AdLogger logger) {
        super(config, queue, decrypt_string.decrypt(new int[]{40153,139,188,184,181,138,173,184,173,170}), logger);
    }

    @Override
    public boolean p(com.bytedance.sdk.component.eventlog.api.AdEvent event) {
        // p applies this filter both when offering an event and when checking the head of a sent
        // list.
        return com.bytedance.sdk.component.av.log.ReportUtils.isDeferredEvent(event);
    }
}
