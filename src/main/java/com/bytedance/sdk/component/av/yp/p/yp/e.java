/*
 * Queue that keeps only events ReportUtils.isPlainEvent accepts, with a fixed label passed to p
 * for its logs.
 */
package com.bytedance.sdk.component.av.yp.p.yp;

import com.common.decrypt_string;

import java.util.Queue;

public class e extends p<com.bytedance.sdk.component.eventlog.api.AdEvent> {

    public e(com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig config, Queue<String> queue, com.bytedance.sdk.component.eventlog.api.AdLogger logger) {
        super(config, queue, decrypt_string.decrypt(new int[]{35389,117,84,90,85,124,89}), logger);
    }

    @Override
    public boolean p(com.bytedance.sdk.component.eventlog.api.AdEvent event) {
        // A false result here makes p drop an offered event and report a sent list as
        // unsuccessful.
        return com.bytedance.sdk.component.av.log.ReportUtils.isPlainEvent(event);
    }
}
