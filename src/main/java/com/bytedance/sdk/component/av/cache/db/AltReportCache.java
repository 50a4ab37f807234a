/*
 * Keeps a second variant of the event cache: it inherits the whole load, delete and cleanup path
 * of ReportCache and changes four hooks. The table name comes from DbConfig.getTableName, only
 * events ReportUtils.isOfflineEvent accepts are stored, and each loaded MessageInfo gets flag 1
 * instead of 2. The two static builders are independent string helpers that wrap a caller-supplied
 * name in fixed fragments.
 */
package com.bytedance.sdk.component.av.cache.db;

import android.content.Context;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.api.DbConfig;
import com.bytedance.sdk.component.av.log.ReportUtils;
import com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig;
import com.common.decrypt_string;

public class AltReportCache extends ReportCache {
    public AltReportCache(Context context, RangeConfig intRange, AdLogger adLogger) {
        super(context, intRange, adLogger);
    }

    @Override
    public String getTableName() {
        // The parent reads getCacheTable instead, so every inherited query here (load, delete,
        // expiry cleanup) runs against this other table; with no DbConfig the name is null.
        DbConfig dbConfig = this.adLogger.getDbProvider();
        if (dbConfig != null) {
            return dbConfig.getTableName();
        }
        return null;
    }

    @Override
    public byte getSourceType() {
        // Same value as the parent; loadRecords stamps it on every MessageInfo it builds.
        return 0;
    }

    @Override
    public boolean isStorable(AdEvent adEvent) {
        // Replaces the parent's isPlainEvent test, so the two caches accept different events.
        return ReportUtils.isOfflineEvent(adEvent);
    }

    @Override
    public byte scheduleFlush() {
        // loadRecords copies this onto each MessageInfo through setFlag, so records read here
        // carry flag 1 where the parent's carry 2.
        return 1;
    }

    public static String buildInsertSql(String str) {
        // The output is a fixed sequence of decrypt_string.decrypt fragments with str inserted
        // after the first one; nothing else varies between calls.
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{33414, 197, 212, 195, 199, 210, 195, 166, 210, 199, 196, 202, 195, 166, 207, 192, 166, 200, 201, 210, 166, 195, 222, 207, 213, 210, 213, 166}));
        sb.append(str);
        sb.append(decrypt_string.decrypt(new int[]{54574, 14, 6, 113, 71, 74, 14, 103, 96, 122, 107, 105, 107, 124, 14, 126, 124, 103, 99, 111, 124, 119, 14, 101, 107, 119, 14, 111, 123, 122, 97, 103, 96, 109, 124, 107, 99, 107, 96, 122, 2}));
        sb.append(decrypt_string.decrypt(new int[]{24708, 237, 224}));
        sb.append(decrypt_string.decrypt(new int[]{48447, 31, 107, 122, 103, 107, 31, 106, 113, 118, 110, 106, 122, 19}));
        sb.append(decrypt_string.decrypt(new int[]{48891, 141, 154, 151, 142, 158}));
        sb.append(decrypt_string.decrypt(new int[]{6532, 164, 208, 193, 220, 208, 164, 168}));
        sb.append(decrypt_string.decrypt(new int[]{49204, 83, 81, 90, 107, 64, 93, 89, 81}));
        sb.append(decrypt_string.decrypt(new int[]{6711, 23, 99, 114, 111, 99, 23, 27, 23}));
        sb.append(decrypt_string.decrypt(new int[]{35529, 187, 172, 189, 187, 176}));
        sb.append(decrypt_string.decrypt(new int[]{59949, 13, 100, 99, 121, 104, 106, 104, 127, 13, 73, 72, 75, 76, 88, 65, 89, 13, 29, 13, 1, 13}));
        sb.append(decrypt_string.decrypt(new int[]{3189, 16, 27, 22, 7, 12, 5, 1}));
        sb.append(decrypt_string.decrypt(new int[]{64070, 102, 15, 8, 18, 3, 1, 3, 20, 102, 34, 35, 32, 39, 51, 42, 50, 102, 118}));
        sb.append(decrypt_string.decrypt(new int[]{22511, 198}));
        return sb.toString();
    }

    public static String buildTableSql(String str) {
        // Same pattern as buildInsertSql: str goes after the first fragment and three more follow.
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{63924, 245, 248, 224, 241, 230, 148, 224, 245, 246, 248, 241, 148}));
        sb.append(str);
        sb.append(decrypt_string.decrypt(new int[]{57036, 236, 141, 136, 136, 236, 143, 131, 128, 153, 129, 130, 236}));
        sb.append(decrypt_string.decrypt(new int[]{23726, 203, 192, 205, 220, 215, 222, 218}));
        sb.append(decrypt_string.decrypt(new int[]{3778, 226, 139, 140, 150, 135, 133, 135, 144, 226, 166, 167, 164, 163, 183, 174, 182, 226, 242}));
        return sb.toString();
    }
}
