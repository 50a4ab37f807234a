/*
 * Queue that keeps only events ReportUtils.isFlushEvent accepts; all batching and removal logic
 * lives in p.
 */
package com.bytedance.sdk.component.av.yp.p.yp;

import com.common.decrypt_string;

import java.util.Queue;

public class b extends p<com.bytedance.sdk.component.eventlog.api.AdEvent> {

    public b(com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig config, Queue<String> queue, com.bytedance.sdk.component.eventlog.api.AdLogger logger) {
        // The decoded string becomes e_3 in p and prefixes every debug line this queue writes.
        super(config, queue, decrypt_string.decrypt(new int[]{50825,200,237,204,255,236,231,253}), logger);
    }

    @Override
    public boolean p(com.bytedance.sdk.component.eventlog.api.AdEvent event) {
        return com.bytedance.sdk.component.av.log.ReportUtils.isFlushEvent(event);
    }
}
