/*
 * Narrows the base log store to a backup store: it accepts only events that ReportUtils judges
 * final, tags loaded records with type 3 instead of 2, and reads from the table named by getDbName
 * rather than getUrlTable. Loading, deleting and purging all run through the inherited LogStore
 * code. That code calls back into getType, getTableName and scheduleFlush, so these overrides
 * steer it. Two static helpers build statement text around a caller-supplied table name.
 */
package com.bytedance.sdk.component.av.cache.db;

import android.content.Context;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.av.log.ReportUtils;
import com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig;
import com.common.decrypt_string;

public class BackupLogStore extends LogStore {
    @Override
    public boolean isStorable(AdEvent adEvent) {
        // Replaces the base store's flush-event filter, so only events ReportUtils treats as final
        // are stored here.
        return ReportUtils.isFinalEvent(adEvent);
    }

    public BackupLogStore(Context context, RangeConfig intRange, AdLogger adLogger) {
        super(context, intRange, adLogger);
    }

    @Override
    public byte getType() {
        // The inherited loadRecords stamps this onto each MessageInfo, so records read here carry
        // 3 while base-store records carry 2.
        return (byte) 3;
    }

    @Override
    public String getTableName() {
        // Every inherited query, delete and purge targets this name, so changing it moves all
        // backup reads and deletes to another table.
        return this.storeConfig.getDbProvider().getDbName();
    }

    @Override
    public byte scheduleFlush() {
        return (byte) 1;
    }

    /**
     * Concatenates decrypted fragments around the given table name, which is inserted as is with
     * no quoting, so callers must pass a valid identifier.
     */
    public static String buildSelectSql(String str) {
        return decrypt_string.decrypt(new int[]{15019, 232, 249, 238, 234, 255, 238, 139, 255, 234, 233, 231, 238, 139, 226, 237, 139, 229, 228, 255, 139, 238, 243, 226, 248, 255, 248, 139}) + str + decrypt_string.decrypt(new int[]{50640, 240, 248, 143, 185, 180, 240, 153, 158, 132, 149, 151, 149, 130, 240, 128, 130, 153, 157, 145, 130, 137, 240, 155, 149, 137, 240, 145, 133, 132, 159, 153, 158, 147, 130, 149, 157, 149, 158, 132, 252}) + decrypt_string.decrypt(new int[]{52303, 38, 43}) + decrypt_string.decrypt(new int[]{45404, 124, 8, 25, 4, 8, 124, 9, 18, 21, 13, 9, 25, 112}) + decrypt_string.decrypt(new int[]{9719, 129, 150, 155, 130, 146}) + decrypt_string.decrypt(new int[]{62429, 253, 137, 152, 133, 137, 253, 241}) + decrypt_string.decrypt(new int[]{19385, 222, 220, 215, 230, 205, 208, 212, 220}) + decrypt_string.decrypt(new int[]{36775, 135, 243, 226, 255, 243, 135, 139, 135}) + decrypt_string.decrypt(new int[]{8108, 222, 201, 216, 222, 213}) + decrypt_string.decrypt(new int[]{54967, 151, 254, 249, 227, 242, 240, 242, 229, 151, 211, 210, 209, 214, 194, 219, 195, 151, 135, 151, 155, 151}) + decrypt_string.decrypt(new int[]{57582, 139, 128, 141, 156, 151, 158, 154}) + decrypt_string.decrypt(new int[]{9930, 234, 131, 132, 158, 143, 141, 143, 152, 234, 174, 175, 172, 171, 191, 166, 190, 234, 250}) + decrypt_string.decrypt(new int[]{54684, 181});
    }

    /**
     * Same pattern as buildSelectSql: fixed decrypted fragments with the table name placed after
     * the first one.
     */
    public static String buildDeleteSql(String str) {
        return decrypt_string.decrypt(new int[]{26156, 109, 96, 120, 105, 126, 12, 120, 109, 110, 96, 105, 12}) + str + decrypt_string.decrypt(new int[]{54175, 191, 222, 219, 219, 191, 220, 208, 211, 202, 210, 209, 191}) + decrypt_string.decrypt(new int[]{12123, 62, 53, 56, 41, 34, 43, 47}) + decrypt_string.decrypt(new int[]{62804, 116, 29, 26, 0, 17, 19, 17, 6, 116, 48, 49, 50, 53, 33, 56, 32, 116, 100});
    }
}
