/*
 * Reads cached events from a database table, turns each row into a MessageInfo, and deletes rows
 * by id once the caller is done with them. loadRecords is the main path: it clamps the row limit,
 * queries four columns, decodes and patches each row's JSON, then in a finally block closes the
 * cursor, deletes rows with empty content through flushPending and, for source types 1 and 2, runs
 * cleanup. delete, flushPending and reportRemoval all build their id conditions with joinIds. The
 * table name, source type and flag come from overridable hooks, which AltReportCache replaces.
 */
package com.bytedance.sdk.component.av.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.api.DbConfig;
import com.bytedance.sdk.component.eventlog.api.NetworkPolicy;
import com.bytedance.sdk.component.eventlog.core.dispatch.DispatchState;
import com.bytedance.sdk.component.eventlog.core.dispatch.HandlerSelector;
import com.bytedance.sdk.component.av.log.EventReporter;
import com.bytedance.sdk.component.av.log.Logger2;
import com.bytedance.sdk.component.av.log.ReportUtils;
import com.bytedance.sdk.component.eventlog.impl.event.config.RangeConfig;
import com.bytedance.sdk.component.eventlog.impl.event.model.MessageInfo;
import com.bytedance.sdk.component.av.db.DbOperations;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class ReportCache extends AdDbCache {

    /**
     * Shared between loadRecords and flushPending. It is cleared before each query and again after
     * flushPending runs, so it only holds ids of the current call's empty-content rows.
     */
    protected List<String> invalidIds = new ArrayList<>();

    private final Context context;
    /**
     * After construction this is never null, because a null argument is replaced with
     * RangeConfig.defaults().
     */
    private RangeConfig intRange;

    protected AdLogger adLogger;

    /**
     * A null intRange is replaced by RangeConfig.defaults() both for the superclass and for the
     * field, so queries always have a maximum count.
     */
    public ReportCache(Context context, RangeConfig intRange, AdLogger adLogger) {
        super(context, adLogger, intRange == null ? RangeConfig.defaults() : intRange);
        this.context = context;
        this.intRange = intRange;
        this.adLogger = adLogger;
        if (intRange == null) {
            this.intRange = RangeConfig.defaults();
        }
    }

    @Override
    public boolean isStorable(AdEvent adEvent) {
        return ReportUtils.isPlainEvent(adEvent);
    }

    @Override
    public String getTableName() {
        // A null DbConfig gives a null table name, which then flows into every query and delete
        // statement built here.
        DbConfig dbConfig = this.adLogger.getDbProvider();
        if (dbConfig != null) {
            return dbConfig.getCacheTable();
        }
        return null;
    }

    public byte getSourceType() {
        return 0;
    }


    @Override
    public List<AdEvent> loadRecordsFor(String orderBy, int sourceType) {
        // The null check cannot trigger after the constructor runs; getMax() supplies the maxCount
        // for loadRecords.
        RangeConfig range = this.intRange;
        if (range == null) {
            return new ArrayList();
        }
        return loadRecords(range.getMax(), orderBy, sourceType);
    }

    @Override
    public List<AdEvent> loadRecords(int maxCount, String orderBy, int sourceType) {
        String contentKey = decrypt_string.decrypt(new int[]{42935, 214, 211, 232, 210, 207, 195, 197, 214, 232, 211, 214, 195, 214});
        // The requested maxCount is only an input to resolveLimit; the returned value is what gets
        // clamped and used, and both are logged for comparison.
        long limit = HandlerSelector.resolveLimit(maxCount, getContext(), this.adLogger);
        String logPrefix = decrypt_string.decrypt(new int[]{10689});
        StringBuilder message = new StringBuilder();
        message.append(logPrefix);
        message.append(getTableName());
        message.append(decrypt_string.decrypt(new int[]{10724, 196, 149, 145, 129, 150, 157, 196, 128, 134, 196, 137, 133, 156, 196, 222}));
        message.append(limit);
        message.append(decrypt_string.decrypt(new int[]{4829, 253, 177, 180, 176, 180, 169, 231}));
        message.append(maxCount);
        Logger2.logDebug(message.toString(), this.adLogger);
        // the number of rows read at once is kept between 1 and 100
        if (limit <= 0) {
            limit = 1;
        } else if (limit > 100) {
            limit = 100;
        }
        // The caller's orderBy text is concatenated directly in front of a fragment and the
        // clamped limit. For example, a resolved limit of 250 becomes 100 here, and 0 or -3
        // becomes 1.
        StringBuilder limitClause = new StringBuilder();
        limitClause.append(orderBy);
        limitClause.append(decrypt_string.decrypt(new int[]{59433, 9, 109, 108, 122, 106, 9, 69, 64, 68, 64, 93, 9}));
        limitClause.append(limit);
        String sortAndLimit = limitClause.toString();
        ArrayList arrayList = new ArrayList();
        // Clearing first keeps ids left over from an earlier call from being deleted along with
        // this call's rows.
        this.invalidIds.clear();
        // The last argument carries the combined ordering and limit text; the selection, grouping
        // and having arguments are all null, so every row of the table is eligible.
        Cursor query = DbOperations.query(getContext(), getTableName(), new String[]{decrypt_string.decrypt(new int[]{17166, 103, 106}), decrypt_string.decrypt(new int[]{343, 33, 54, 59, 34, 50}), decrypt_string.decrypt(new int[]{49833, 204, 199, 202, 219, 208, 217, 221}), decrypt_string.decrypt(new int[]{31402, 216, 207, 222, 216, 211})}, (String) null, (String[]) null, (String) null, (String) null, sortAndLimit, this.adLogger);

        if (query != null) {
            try {
                NetworkPolicy networkPolicy = this.adLogger.getNetworkPolicy();
                while (query.moveToNext()) {
                    try {
                        String id = query.getString(query.getColumnIndex(decrypt_string.decrypt(new int[]{17166, 103, 106})));
                        int retryCount = query.getInt(query.getColumnIndex(decrypt_string.decrypt(new int[]{31402, 216, 207, 222, 216, 211})));
                        String content = query.getString(query.getColumnIndex(decrypt_string.decrypt(new int[]{343, 33, 54, 59, 34, 50})));
                        int encrypted = query.getInt(query.getColumnIndex(decrypt_string.decrypt(new int[]{49833, 204, 199, 202, 219, 208, 217, 221})));
                        // When the row's flag column is 1, the stored text is passed through the
                        // logger's encoder before any emptiness check or JSON parsing.
                        if (encrypted == 1) {
                            content = this.adLogger.getEncoder().decode(content);
                        }
                        if (TextUtils.isEmpty(content)) {
                            // rows without content are collected and deleted after the cursor is closed
                            Logger2.logWarn(decrypt_string.decrypt(new int[]{20553, 37, 38, 46, 22, 58, 33, 38, 62, 22, 56, 60, 44, 59, 48, 105, 115, 105, 63, 40, 37, 60, 44, 105, 32, 58, 105, 39, 60, 37, 37}), this.adLogger);
                            this.invalidIds.add(id);
                            continue;
                        }

                        // Checked only after the empty-content check, so empty rows are still
                        // collected for deletion even once the list is full.
                        if (arrayList.size() > 100) {
                            break;
                        }

                        // Invalid JSON throws here; the catch below logs it and moves to the next
                        // row, and that row stays in the table because it is not added to
                        // invalidIds.
                        JSONObject jsonObject = new JSONObject(content);
                        String nestedContent = jsonObject.optString(contentKey);
                        // Only when the top-level object holds non-empty text under contentKey is
                        // that text parsed, given the retry count and the current time, and
                        // written back as a string. Otherwise the JSON is used unchanged.
                        if (!TextUtils.isEmpty(nestedContent)) {
                            JSONObject nestedObject = new JSONObject(nestedContent);
                            nestedObject.put(decrypt_string.decrypt(new int[]{6786, 240, 231, 246, 240, 251, 221, 225, 237, 247, 236, 246}), retryCount);
                            nestedObject.put(decrypt_string.decrypt(new int[]{31914, 206, 200, 245, 216, 206}), System.currentTimeMillis());
                            jsonObject.put(contentKey, nestedObject.toString());
                        }

                        // Each record keeps the row id so delete can remove it later. Type and
                        // flag come from the overridable hooks, so subclasses change them without
                        // touching this loop.
                        MessageInfo messageInfo = new MessageInfo(id, jsonObject);
                        messageInfo.setType(getSourceType());
                        messageInfo.setFlag(scheduleFlush());
                        ReportUtils.applyEventInfo(jsonObject, messageInfo, this.adLogger, retryCount);
                        arrayList.add(messageInfo);
                    } catch (Throwable th) {
                        Logger2.logError(th.getMessage(), this.adLogger);
                    }
                }
            } finally {
                // The cursor is always closed before any delete runs. Exceptions from the deletes
                // and from cleanup are swallowed, so the loaded list is still returned.
                try {
                    query.close();
                    if (!this.invalidIds.isEmpty()) {
                        flushPending(this.invalidIds);
                        this.invalidIds.clear();
                    }
                    // 604800 * 1000 = 604,800,000 ms, which is seven days and still fits in an
                    // int. cleanup is handed the rows just loaded, a count of 5 and that age.
                    if (sourceType == 2 || sourceType == 1) {
                        cleanup(arrayList, 5, 604800 * 1000);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // Logs the number of records actually returned, which can be lower than the limit because
        // of empty or unparsable rows.
        StringBuilder result = new StringBuilder();
        result.append(logPrefix);
        result.append(getTableName());
        result.append(decrypt_string.decrypt(new int[]{5979, 123, 42, 46, 62, 41, 34, 123, 63, 57, 123, 58, 56, 47, 46, 58, 55, 55, 34, 123, 40, 50, 33, 62, 123, 97}));
        result.append(arrayList.size());
        Logger2.logDebug(result.toString(), this.adLogger);
        return arrayList;
    }

    /**
     * Deletes every listed id from the table in one statement built by joinIds, adds the count to
     * EventReporter under the current network state, then calls removeByKeys with the same ids. It
     * returns the string from deleteByUri.
     */
    protected String flushPending(List<String> list) {
        StringBuilder message = new StringBuilder();
        message.append(getTableName());
        message.append(decrypt_string.decrypt(new int[]{60369, 241, 176, 181, 180, 167, 180, 191, 165, 241, 163, 180, 161, 190, 241, 181, 180, 189, 180, 165, 180, 235, 241}));
        message.append(list.size());
        Logger2.logDebug(decrypt_string.decrypt(new int[]{61374, 238, 255, 250, 242, 234}), message.toString(), this.adLogger);
        StringBuilder sql = new StringBuilder();
        sql.append(decrypt_string.decrypt(new int[]{31606, 50, 51, 58, 51, 34, 51, 86, 48, 36, 57, 59, 86}));
        sql.append(getTableName());
        sql.append(decrypt_string.decrypt(new int[]{13861, 5, 114, 109, 96, 119, 96, 5}));
        sql.append(joinIds(decrypt_string.decrypt(new int[]{22211, 170, 167}), list, 1000, true));
        String deleteByUri = DbOperations.deleteByUri(getContext(), sql.toString(), this.adLogger);
        // delete does not make this call, so only rows removed for empty content are counted here.
        EventReporter.increment(DispatchState.NetworkState.current(), list.size(), this.adLogger);
        removeByKeys(list);
        return deleteByUri;
    }

    @Override
    public String delete(List<AdEvent> list) {
        // A null or empty list returns a fixed string without touching the database.
        if (list == null || list.size() == 0) {
            return decrypt_string.decrypt(new int[]{50873, 213, 208, 202, 205, 153, 208, 202, 153, 220, 212, 201, 205, 192});
        }
        List linkedList = new LinkedList();
        for (AdEvent event : list) {


            linkedList.add(event.getId());
            // Every event passed in is reported through ReportUtils before its row is deleted.
            ReportUtils.reportDetailedEvent(event, this.adLogger);
        }
        StringBuilder message = new StringBuilder();
        message.append(getTableName());
        message.append(decrypt_string.decrypt(new int[]{35009, 225, 160, 165, 164, 183, 164, 175, 181, 225, 179, 164, 177, 174, 225, 165, 164, 173, 164, 181, 164, 251, 225}));
        message.append(linkedList.size());
        Logger2.logDebug(decrypt_string.decrypt(new int[]{19637, 229, 244, 241, 249, 225}), message.toString(), this.adLogger);
        StringBuilder sql = new StringBuilder();
        sql.append(decrypt_string.decrypt(new int[]{39532, 40, 41, 32, 41, 56, 41, 76, 42, 62, 35, 33, 76}));
        sql.append(getTableName());
        sql.append(decrypt_string.decrypt(new int[]{26316, 236, 155, 132, 137, 158, 137, 236}));
        sql.append(joinIds(decrypt_string.decrypt(new int[]{43409, 248, 245}), linkedList, 1000, true));
        String deleteByUri = DbOperations.deleteByUri(getContext(), sql.toString(), this.adLogger);
        // Called after the database delete, with the same id list that was used in the statement.
        removeByKeys(linkedList);
        return deleteByUri;
    }

    /**
     * The cutoff is the current time minus expiryMs, so 604,800,000 gives a point seven days ago.
     * Both the cutoff and count are turned into strings by appending a fragment and passed as the
     * two arguments for the condition.
     */
    private void deleteExpired(int count, long expiryMs) {
        long currentTimeMillis = System.currentTimeMillis() - expiryMs;
        DbOperations.delete(getContext(), getTableName(), decrypt_string.decrypt(new int[]{31528, 79, 77, 70, 119, 92, 65, 69, 77, 8, 20, 23, 8, 103, 122, 8, 90, 77, 92, 90, 81, 8, 22, 23}), new String[]{currentTimeMillis + decrypt_string.decrypt(new int[]{16299}), count + decrypt_string.decrypt(new int[]{16299})}, this.adLogger);
    }

    /**
     * Does nothing for a null or empty list. Otherwise it runs reportRemoval on the given ids and
     * then deleteExpired; any exception from either is swallowed.
     */
    public void cleanup(List<AdEvent> list, int count, long expiryMs) {
        if (list != null) {
            try {


                if (list.size() != 0) {
                    reportRemoval(list);
                    deleteExpired(count, expiryMs);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds a statement from the table name, several fixed fragments and the joinIds condition
     * over the listed ids, then runs it with deleteByUri. The result is discarded.
     */
    private void reportRemoval(List<AdEvent> list) {
        LinkedList linkedList = new LinkedList();
        for (AdEvent event : list) {
            linkedList.add(event.getId());
        }
        StringBuilder sql = new StringBuilder();
        sql.append(decrypt_string.decrypt(new int[]{2199, 194, 199, 211, 214, 195, 210, 183}));
        sql.append(getTableName());
        sql.append(decrypt_string.decrypt(new int[]{20011, 11, 120, 110, 127, 11}));
        sql.append(decrypt_string.decrypt(new int[]{6398, 140, 155, 138, 140, 135}));
        sql.append(decrypt_string.decrypt(new int[]{37611, 203, 214, 203}));
        sql.append(decrypt_string.decrypt(new int[]{6398, 140, 155, 138, 140, 135}));
        sql.append(decrypt_string.decrypt(new int[]{28774, 77, 87}));
        sql.append(decrypt_string.decrypt(new int[]{17158, 38, 81, 78, 67, 84, 67, 38}));
        sql.append(joinIds(decrypt_string.decrypt(new int[]{37375, 150, 155}), linkedList, 1000, true));
        DbOperations.deleteByUri(getContext(), sql.toString(), this.adLogger);
    }

    /**
     * include picks between two operator fragments and two joiner fragments. Ids are split into
     * batches of at most 1000, and each batch becomes column, operator and the joined ids between
     * two fragments, with batches separated by the joiner.
     */
    private static String joinIds(String column, List<?> list, int batchSize, boolean include) {
        String joiner;
        String batch;
        String operator = decrypt_string.decrypt(new int[]{27794, 178, 219, 220, 178});
        if (!include) {
            operator = decrypt_string.decrypt(new int[]{23574, 54, 88, 89, 66, 54, 95, 88, 54});
        }
        if (include) {
            joiner = decrypt_string.decrypt(new int[]{27895, 215, 184, 165, 215});
        } else {
            joiner = decrypt_string.decrypt(new int[]{4629, 53, 84, 91, 81, 53});
        }
        // Worked example: 2500 ids and batchSize 1000 give 2500 / 1000 = 2 with remainder 500, so
        // batchCount is 3. The batches cover ids 0-999, 1000-1999 and 2000-2499. Every caller in
        // this class passes 1000.
        int min = Math.min(batchSize, 1000);
        int size = list.size();
        int batchCount = size / min;
        if (size % min != 0) {
            batchCount++;
        }
        StringBuilder sb = new StringBuilder();
        for (int batchIndex = 0; batchIndex < batchCount; batchIndex++) {
            int start = batchIndex * min;
            String join = TextUtils.join(decrypt_string.decrypt(new int[]{36898, 5, 14, 5}), list.subList(start, Math.min(start + min, list.size())));
            // Only an empty join result, such as a batch whose items all print as empty, is
            // replaced by a single fragment.
            if (TextUtils.isEmpty(join)) {
                batch = decrypt_string.decrypt(new int[]{53495});
            } else {
                batch = join;
            }
            // The joiner goes between batches only, never before the first one.
            if (batchIndex != 0) {
                sb.append(joiner);
            }
            sb.append(column);
            sb.append(operator);
            sb.append(decrypt_string.decrypt(new int[]{26126, 38, 41}));
            sb.append(batch);
            sb.append(decrypt_string.decrypt(new int[]{45712, 183, 185}));
        }
        String result = sb.toString();

        // An empty list gives batchCount 0 and an empty string, so a fixed condition of column,
        // operator and a fragment is returned instead.
        if (TextUtils.isEmpty(result)) {
            result = column + operator + decrypt_string.decrypt(new int[]{26830, 230, 233, 233, 231});
        }
        return result;
    }


    /**
     * loadRecords writes this onto each MessageInfo with setFlag; AltReportCache overrides it to
     * return 1.
     */
    public byte scheduleFlush() {
        return 2;
    }

    public static String buildUrl(String str) {
        // Same shape as AltReportCache.buildInsertSql: str is inserted after the first fragment
        // and the remaining fragments are appended in a fixed order.
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{60151, 180, 165, 178, 182, 163, 178, 215, 163, 182, 181, 187, 178, 215, 190, 177, 215, 185, 184, 163, 215, 178, 175, 190, 164, 163, 164, 215}));
        sb.append(str);
        sb.append(decrypt_string.decrypt(new int[]{63633, 177, 185, 206, 248, 245, 177, 216, 223, 197, 212, 214, 212, 195, 177, 193, 195, 216, 220, 208, 195, 200, 177, 218, 212, 200, 177, 208, 196, 197, 222, 216, 223, 210, 195, 212, 220, 212, 223, 197, 189}));
        sb.append(decrypt_string.decrypt(new int[]{30303, 54, 59}));
        sb.append(decrypt_string.decrypt(new int[]{7376, 240, 132, 149, 136, 132, 240, 133, 158, 153, 129, 133, 149, 252}));
        sb.append(decrypt_string.decrypt(new int[]{9755, 109, 122, 119, 110, 126}));
        sb.append(decrypt_string.decrypt(new int[]{3027, 243, 135, 150, 139, 135, 243, 255}));
        sb.append(decrypt_string.decrypt(new int[]{3134, 89, 91, 80, 97, 74, 87, 83, 91}));
        sb.append(decrypt_string.decrypt(new int[]{46840, 216, 172, 189, 160, 172, 216, 212, 216}));
        sb.append(decrypt_string.decrypt(new int[]{54592, 50, 37, 52, 50, 57}));
        sb.append(decrypt_string.decrypt(new int[]{37129, 41, 64, 71, 93, 76, 78, 76, 91, 41, 109, 108, 111, 104, 124, 101, 125, 41, 57, 41, 37, 41}));
        sb.append(decrypt_string.decrypt(new int[]{3775, 218, 209, 220, 205, 198, 207, 203}));
        sb.append(decrypt_string.decrypt(new int[]{7220, 20, 125, 122, 96, 113, 115, 113, 102, 20, 80, 81, 82, 85, 65, 88, 64, 20, 4}));
        sb.append(decrypt_string.decrypt(new int[]{61197, 36}));
        return sb.toString();
    }

    public static String wrapMessage(String str) {
        // str is placed between two fixed fragments, and two more fragments follow it.
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{6173, 92, 81, 73, 88, 79, 61, 73, 92, 95, 81, 88, 61}));
        sb.append(str);
        sb.append(decrypt_string.decrypt(new int[]{62329, 89, 56, 61, 61, 89, 58, 54, 53, 44, 52, 55, 89}));
        sb.append(decrypt_string.decrypt(new int[]{2073, 124, 119, 122, 107, 96, 105, 109}));
        sb.append(decrypt_string.decrypt(new int[]{21274, 58, 83, 84, 78, 95, 93, 95, 72, 58, 126, 127, 124, 123, 111, 118, 110, 58, 42}));
        return sb.toString();
    }
}
