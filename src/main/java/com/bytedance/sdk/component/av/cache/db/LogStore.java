/*
 * Stores ad log events in a database table and hands them back in bounded batches. loadRecords
 * queries at most 100 rows and decodes flagged payloads. It wraps each row as a MessageInfo tagged
 * with getType and scheduleFlush, and collects the ids of rows with empty payloads into
 * pendingIds, which are deleted once the cursor is closed. delete, flushPending and purge remove
 * rows by id through joinIdsForIn, which splits the ids into groups of at most 1000. Subclasses
 * change the table, event filter and type tag by overriding getTableName, isStorable, getType and
 * scheduleFlush.
 */
package com.bytedance.sdk.component.av.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.av.db.DbOperations;
import com.bytedance.sdk.component.eventlog.core.dispatch.DispatchState;
import com.bytedance.sdk.component.eventlog.core.dispatch.HandlerSelector;
import com.bytedance.sdk.component.av.log.EventReporter;
import com.bytedance.sdk.component.av.log.Logger2;
import com.bytedance.sdk.component.av.log.ReportUtils;
import com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig;
import com.bytedance.sdk.component.eventlog.impl.event.model.MessageInfo;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class LogStore extends AdDbCache {
    /**
     * Holds ids of rows whose payload came back empty during the current loadRecords call; it is
     * cleared at the start of each load and again after flushPending, so it only holds ids from
     * one query.
     */
    protected List<String> pendingIds = new ArrayList();
    /**
     * Supplies the maximum batch size that loadRecordsFor requests.
     */
    private RangeConfig settings;
    /**
     * Provides the db provider, the payload encoder and the logging target used by every query and
     * delete in this class.
     */
    protected AdLogger storeConfig;

    @Override
    public boolean isStorable(AdEvent adEvent) {
        return ReportUtils.isFlushEvent(adEvent);
    }

    public LogStore(Context context, RangeConfig intRange, AdLogger adLogger) {
        // The superclass must get a non-null range, so the defaults are substituted inside the
        // call itself.
        super(context, adLogger, intRange == null ? RangeConfig.defaults() : intRange);
        this.settings = intRange;
        this.storeConfig = adLogger;
        // A null range falls back to RangeConfig.defaults() for both the superclass and this field,
        // so settings is never null after construction.
        this.settings = intRange == null ? RangeConfig.defaults() : this.settings;
    }

    /**
     * Deletes the rows with the listed ids, records the count with EventReporter against the
     * current network state, then calls removeByKeys with the same ids; loadRecords calls it only
     * after its cursor is closed.
     */
    protected void flushPending(List<String> list) {
        Logger2.logDebug(decrypt_string.decrypt(new int[]{60941, 93, 76, 73, 65, 89}), getTableName() + decrypt_string.decrypt(new int[]{49310, 190, 237, 234, 255, 234, 237, 190, 236, 251, 238, 241, 190, 250, 251, 242, 251, 234, 251, 164, 190}) + list.size(), this.storeConfig);
        // The ids go through joinIdsForIn with a group size of 1000, so 2500 ids become three
        // grouped conditions of 1000, 1000 and 500.
        DbOperations.deleteByUri(getContext(), decrypt_string.decrypt(new int[]{142, 202, 203, 194, 203, 218, 203, 174, 200, 220, 193, 195, 174}) + getTableName() + decrypt_string.decrypt(new int[]{54790, 38, 81, 78, 67, 84, 67, 38}) + joinIdsForIn(decrypt_string.decrypt(new int[]{61118, 215, 218}), list, 1000, true), this.storeConfig);
        EventReporter.increment(DispatchState.NetworkState.current(), list.size(), this.storeConfig);
        removeByKeys(list);
    }

    @Override
    public String getTableName() {
        // The base store reads and writes the table named by getUrlTable of the logger's db
        // provider.
        return this.storeConfig.getDbProvider().getUrlTable();
    }


    /**
     * Copied into each loaded MessageInfo via setType; BackupLogStore returns 3.
     */
    public byte getType() {
        return (byte) 2;
    }


    @Override
    public List<AdEvent> loadRecords(int i, String str, int loadRecordsMode) {
        JSONObject jsonObject;
        // resolveLimit turns the requested count into a row limit; the clamp below turns 250 into
        // 100, and 0 or a negative value into 1.
        long p = HandlerSelector.resolveLimit(i, getContext(), this.storeConfig);
        // keep the row limit within 1..100
        if (p > 0) {
            if (p > 100) {
                p = 100;
            }
        } else {
            p = 1;
        }
        // The clamped limit is appended after the caller's clause text, so the query itself never
        // returns more than 100 rows.
        String str2 = str + decrypt_string.decrypt(new int[]{16653, 45, 73, 72, 94, 78, 45, 97, 100, 96, 100, 121, 45}) + p;
        List<AdEvent> arrayList = new ArrayList<>();
        // Cleared before the query so ids left over from an earlier load are not deleted again.
        this.pendingIds.clear();
        Cursor cursorQuery = DbOperations.query(getContext(), getTableName(), new String[]{decrypt_string.decrypt(new int[]{32625, 24, 21}), decrypt_string.decrypt(new int[]{30234, 108, 123, 118, 111, 127}), decrypt_string.decrypt(new int[]{31850, 15, 4, 9, 24, 19, 26, 30})}, null, null, null, null, str2, this.storeConfig);
        if (cursorQuery != null) {
            try {
                while (cursorQuery.moveToNext()) {
                    try {
                        // The first column is the row id, kept as a string for later deletes; the
                        // second column is the stored payload.
                        String string = cursorQuery.getString(cursorQuery.getColumnIndex(decrypt_string.decrypt(new int[]{32625, 24, 21})));
                        String string2 = cursorQuery.getString(cursorQuery.getColumnIndex(decrypt_string.decrypt(new int[]{30234, 108, 123, 118, 111, 127})));
                        // When the third column holds 1, the payload is stored encoded and goes
                        // through the logger's encoder before parsing; any other value leaves it
                        // as read.
                        if (cursorQuery.getInt(cursorQuery.getColumnIndex(decrypt_string.decrypt(new int[]{31850, 15, 4, 9, 24, 19, 26, 30}))) == 1) {
                            string2 = this.storeConfig.getEncoder().decode(string2);
                        }
                        // Rows with an empty payload carry nothing to return, so their ids are
                        // queued for deletion instead.
                        if (TextUtils.isEmpty(string2)) {
                            this.pendingIds.add(string);
                            continue;
                        }
                        if (arrayList.size() > 100) {
                            break;
                        }
                        // A payload that is not valid JSON throws here and the catch below skips
                        // the row; its id is neither returned nor queued for deletion.
                        jsonObject = new JSONObject(string2);
                        MessageInfo messageInfo = new MessageInfo(string, jsonObject);
                        messageInfo.setType(getType());
                        messageInfo.setFlag(scheduleFlush());
                        arrayList.add(messageInfo);
                    } catch (Throwable unused) {
                        // skip rows that cannot be read or parsed
                    }
                }
            } catch (Throwable th) {
                // Mirrors the normal path, so the cursor is closed and queued ids are deleted even
                // when iteration fails, before the original Throwable is rethrown.
                if (cursorQuery != null) {
                    try {
                        cursorQuery.close();
                        if (!this.pendingIds.isEmpty()) {
                            flushPending(this.pendingIds);
                            this.pendingIds.clear();
                        }
                        // Modes 1 and 2 also purge. logCleanup then binds the current time minus
                        // 604800000 ms, seven days back, and the value 5 as its two arguments.
                        if (loadRecordsMode == 2 || loadRecordsMode == 1) {
                            purge(arrayList, 5, 604800000L);
                        }
                    } catch (Exception unused2) {
                    }
                }
                throw th;
            }
            if (cursorQuery != null) {
                try {
                    cursorQuery.close();
                    // Exceptions from these deletes or from purge are swallowed, so loadRecords
                    // still returns the parsed records.
                    if (!this.pendingIds.isEmpty()) {
                        flushPending(this.pendingIds);
                        this.pendingIds.clear();
                    }
                    if (loadRecordsMode == 2 || loadRecordsMode == 1) {
                        purge(arrayList, 5, 604800000L);
                    }
                } catch (Exception unused) {
                }
            }
        }
        // A null cursor gives an empty list.
        return arrayList;
    }


    /**
     * Copied into each loaded MessageInfo via setFlag; both this store and BackupLogStore return
     * 1.
     */
    public byte scheduleFlush() {
        return (byte) 1;
    }

    @Override
    public List<AdEvent> loadRecordsFor(String str, int i) {
        RangeConfig intRange = this.settings;
        // Uses the configured maximum as the requested count, which loadRecords then clamps to
        // 1..100.
        return intRange == null ? new ArrayList() : loadRecords(intRange.getMax(), str, i);
    }

    @Override
    public String delete(List<AdEvent> list) {
        // A null or empty list does no database work and returns a fixed decrypted message instead
        // of a delete result.
        if (list != null && list.size() != 0) {
            LinkedList linkedList = new LinkedList();
            for (AdEvent adEvent : list) {
                linkedList.add(adEvent.getId());
                // Each event is reported on its own before the batch delete runs.
                ReportUtils.reportDetailedEvent(adEvent, this.storeConfig);
            }
            Logger2.logDebug(decrypt_string.decrypt(new int[]{49917, 173, 188, 185, 177, 169}), getTableName() + decrypt_string.decrypt(new int[]{34609, 17, 66, 69, 80, 69, 66, 17, 67, 84, 65, 94, 17, 85, 84, 93, 84, 69, 84, 11, 17}) + linkedList.size(), this.storeConfig);
            // The result of deleteByUri is what the caller gets back; removeByKeys is then called
            // with the same ids.
            String deleteResult = DbOperations.deleteByUri(getContext(), decrypt_string.decrypt(new int[]{6625, 165, 164, 173, 164, 181, 164, 193, 167, 179, 174, 172, 193}) + getTableName() + decrypt_string.decrypt(new int[]{2228, 148, 227, 252, 241, 230, 241, 148}) + joinIdsForIn(decrypt_string.decrypt(new int[]{63995, 146, 159}), linkedList, 1000, true), this.storeConfig);
            removeByKeys(linkedList);
            return deleteResult;
        }
        return decrypt_string.decrypt(new int[]{46554, 182, 179, 169, 174, 250, 179, 169, 250, 191, 183, 170, 174, 163});
    }

    private void logCleanup(int i, long j) {
        // Binds two string arguments, the current time minus j milliseconds and i, each turned
        // into a string by concatenation with a decrypted suffix.
        DbOperations.delete(getContext(), getTableName(), decrypt_string.decrypt(new int[]{9816, 63, 61, 54, 7, 44, 49, 53, 61, 120, 100, 103, 120, 23, 10, 120, 42, 61, 44, 42, 33, 120, 102, 103}), new String[]{(System.currentTimeMillis() - j) + decrypt_string.decrypt(new int[]{31607}), i + decrypt_string.decrypt(new int[]{31607})}, this.storeConfig);
    }


    /**
     * Runs markUploaded and then logCleanup. Both are skipped for a null or empty list, and any
     * Exception is swallowed, so a failure in the first step also skips the second.
     */
    public void purge(List<AdEvent> list, int i, long j) {
        if (list != null && list.size() != 0) {
            try {
                markUploaded(list);
                logCleanup(i, j);
            } catch (Exception unused) {
            }
        }
    }

    private void markUploaded(List<AdEvent> list) {
        LinkedList linkedList = new LinkedList();
        Iterator<AdEvent> it = list.iterator();
        while (it.hasNext()) {
            linkedList.add(it.next().getId());
        }
        // Unlike delete and flushPending, this statement places extra decrypted fragments before
        // the id condition, but joinIdsForIn groups the ids the same way.
        DbOperations.deleteByUri(getContext(), decrypt_string.decrypt(new int[]{60257, 52, 49, 37, 32, 53, 36, 65}) + getTableName() + decrypt_string.decrypt(new int[]{17253, 69, 54, 32, 49, 69}) + decrypt_string.decrypt(new int[]{12610, 48, 39, 54, 48, 59}) + decrypt_string.decrypt(new int[]{44820, 52, 41, 52}) + decrypt_string.decrypt(new int[]{12610, 48, 39, 54, 48, 59}) + decrypt_string.decrypt(new int[]{11117, 70, 92}) + decrypt_string.decrypt(new int[]{39232, 96, 23, 8, 5, 18, 5, 96}) + joinIdsForIn(decrypt_string.decrypt(new int[]{41385, 192, 205}), linkedList, 1000, true), this.storeConfig);
    }

    public static String buildTableSql(String str) {
        // Builds statement text from decrypted fragments around the given table name, which is
        // inserted unquoted.
        return decrypt_string.decrypt(new int[]{49649, 178, 163, 180, 176, 165, 180, 209, 165, 176, 179, 189, 180, 209, 184, 183, 209, 191, 190, 165, 209, 180, 169, 184, 162, 165, 162, 209}) + str + decrypt_string.decrypt(new int[]{48112, 208, 216, 175, 153, 148, 208, 185, 190, 164, 181, 183, 181, 162, 208, 160, 162, 185, 189, 177, 162, 169, 208, 187, 181, 169, 208, 177, 165, 164, 191, 185, 190, 179, 162, 181, 189, 181, 190, 164, 220}) + decrypt_string.decrypt(new int[]{3849, 96, 109}) + decrypt_string.decrypt(new int[]{47518, 190, 202, 219, 198, 202, 190, 203, 208, 215, 207, 203, 219, 178}) + decrypt_string.decrypt(new int[]{38067, 197, 210, 223, 198, 214}) + decrypt_string.decrypt(new int[]{43575, 23, 99, 114, 111, 99, 23, 27}) + decrypt_string.decrypt(new int[]{27933, 122, 120, 115, 66, 105, 116, 112, 120}) + decrypt_string.decrypt(new int[]{64520, 40, 92, 77, 80, 92, 40, 36, 40}) + decrypt_string.decrypt(new int[]{23576, 106, 125, 108, 106, 97}) + decrypt_string.decrypt(new int[]{25447, 71, 46, 41, 51, 34, 32, 34, 53, 71, 3, 2, 1, 6, 18, 11, 19, 71, 87, 71, 75, 71}) + decrypt_string.decrypt(new int[]{38464, 37, 46, 35, 50, 57, 48, 52}) + decrypt_string.decrypt(new int[]{18029, 77, 36, 35, 57, 40, 42, 40, 63, 77, 9, 8, 11, 12, 24, 1, 25, 77, 93}) + decrypt_string.decrypt(new int[]{2394, 115});
    }

    public static String buildUpdateSql(String str) {
        // Same pattern as buildTableSql: fixed decrypted fragments with the table name after the
        // first one.
        return decrypt_string.decrypt(new int[]{22496, 161, 172, 180, 165, 178, 192, 180, 161, 162, 172, 165, 192}) + str + decrypt_string.decrypt(new int[]{39561, 169, 200, 205, 205, 169, 202, 198, 197, 220, 196, 199, 169}) + decrypt_string.decrypt(new int[]{48670, 123, 112, 125, 108, 103, 110, 106}) + decrypt_string.decrypt(new int[]{44113, 113, 24, 31, 5, 20, 22, 20, 3, 113, 53, 52, 55, 48, 36, 61, 37, 113, 97});
    }

    // Builds the id condition in chunks of at most 1000 values each
    private static String joinIdsForIn(String str, List<?> list, int i, boolean z) {
        int i2 = 1;
        // z picks which pair of decrypted fragments serves as the per-group operator and as the
        // separator between groups.
        String str2 = z ? decrypt_string.decrypt(new int[]{61344, 128, 233, 238, 128}) : decrypt_string.decrypt(new int[]{13995, 139, 229, 228, 255, 139, 226, 229, 139});
        String str3 = z ? decrypt_string.decrypt(new int[]{13681, 81, 62, 35, 81}) : decrypt_string.decrypt(new int[]{20269, 13, 108, 99, 105, 13});
        // The group size is capped at 1000 whatever the caller passes.
        int iMin = Math.min(i, 1000);
        int size = list.size();
        // Ceiling division: 2500 ids with a group size of 1000 give 2 full groups plus 1 partial,
        // so 3; an empty list gives 0 groups.
        int i3 = size % iMin == 0 ? size / iMin : (size / iMin) + 1;
        StringBuilder sb = new StringBuilder();
        while (i2 <= i3) {
            int i4 = i2 - 1;
            // Group k, counted from 1, covers indexes (k-1)*size up to k*size, with the last group
            // cut off at the end of the list.
            List<?> listSubList = list.subList(i4 * iMin, Math.min(i2 * iMin, size));
            // Ids are joined with a decrypted separator, and an empty join falls back to a
            // one-character decrypted value.
            String strDefaultIfEmpty = defaultIfEmpty(TextUtils.join(decrypt_string.decrypt(new int[]{56985, 190, 181, 190}), listSubList), decrypt_string.decrypt(new int[]{57769}));
            // The separator goes only between groups, never before the first.
            if (i2 != 1) {
                sb.append(str3);
            }
            sb.append(str);
            sb.append(str2);
            sb.append(decrypt_string.decrypt(new int[]{50225, 25, 22}));
            sb.append(strDefaultIfEmpty);
            sb.append(decrypt_string.decrypt(new int[]{25049, 254, 240}));
            i2++;
        }
        // For an empty list the loop appends nothing, so the result falls back to the column text,
        // the operator and a fixed decrypted fragment.
        String strDefaultIfEmpty2 = defaultIfEmpty(sb.toString(), str + str2 + decrypt_string.decrypt(new int[]{62971, 211, 220, 220, 210}));
        return strDefaultIfEmpty2;
    }

    /**
     * Returns str2 when str is null or empty, as judged by TextUtils.isEmpty.
     */
    private static String defaultIfEmpty(String str, String str2) {
        return TextUtils.isEmpty(str) ? str2 : str;
    }
}
