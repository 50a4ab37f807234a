/*
 * Queue that keeps only events ReportUtils.isOfflineEvent accepts, with a fixed label passed to p
 * for its logs.
 */
package com.bytedance.sdk.component.av.yp.p.yp;

import com.common.decrypt_string;

import java.util.Queue;

public class yp extends p<com.bytedance.sdk.component.eventlog.api.AdEvent> {

    public yp(com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig config, Queue<String> queue, com.bytedance.sdk.component.eventlog.api.AdLogger logger) {
        super(config, queue, decrypt_string.decrypt(new int[]{27978,8,43,62,41,34,25,62,43,62,57}), logger);
    }

    @Override
    public boolean p(com.bytedance.sdk.component.eventlog.api.AdEvent event) {
        // A false result here makes p drop an offered event and report a sent list as
        // unsuccessful.
        return com.bytedance.sdk.component.av.log.ReportUtils.isOfflineEvent(event);
    }
}
