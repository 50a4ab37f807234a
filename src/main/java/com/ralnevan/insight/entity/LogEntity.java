package com.ralnevan.insight.entity;

import com.common.decrypt_string;

/** A logged (not fatal) error as queued by ReportQueue. */
public final class LogEntity extends CrashEntity {
    /**
     * The kind is stored under the two names ReportQueue reads it by when it groups and checks
     * entries.
     */
    public static LogEntity create(StackTraceElement top, String stack, String tag, String threadName,
                                   boolean ensure, String kind, String subtype) {
        LogEntity entity = new LogEntity();
        entity.put("event_time", System.currentTimeMillis());
        entity.put("class_ref", top.getClassName());
        entity.put("method", top.getMethodName());
        entity.put("line_num", top.getLineNumber());
        entity.put("stack", stack);
        entity.put("message", tag);
        entity.put("thread_name", threadName);
        entity.put("is_core", ensure ? 1 : 0);
        entity.put("sub_type", subtype);
        entity.put(decrypt_string.decrypt(new int[]{22501, 137, 138, 130, 186, 145, 156, 149, 128}), kind);
        entity.put(decrypt_string.decrypt(new int[]{8692, 152, 155, 147, 171, 128, 141, 132, 145}), kind);
        return entity;
    }
}
