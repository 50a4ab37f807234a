/*
 * Keeps small in-memory histories of recent strings, per-key counters and a last-stats JSON
 * snapshot, and reads or rewrites fields of an AdEvent's JSON for logging and dispatch statistics.
 * Most event data lives in a nested JSON object stored as a string inside the event's JSON, so
 * each writer parses that string, changes it and puts it back as a string. The histories work
 * together: updateEventTime pushes a target into the event history, reportEventsWithTag pushes
 * trace lines, and reportFirstEvent stamps the error history and a snapshot of the traces into the
 * event. Request timing and outcome counters are added to DispatchState.NetworkState by
 * reportBatchResult, updateEventTime and recordRequestResult, and updateEventTime's end-time stamp
 * is what reportBatchResult later measures delay from. Fixed keys and labels all come from
 * decrypt_string.decrypt.
 */
package com.bytedance.sdk.component.av.log;

import android.text.TextUtils;

import com.bytedance.sdk.component.eventlog.core.CacheFactory;
import com.bytedance.sdk.component.eventlog.core.dispatch.DispatchState;
import com.bytedance.sdk.component.av.strategy.QueryResult;
import com.bytedance.sdk.component.eventlog.impl.event.model.MessageInfo;
import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.api.NetworkPolicy;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {
    /**
     * History for recordLog; like the other three lists it is capped at 10 entries, oldest first,
     * and only touched inside synchronized static methods.
     */
    private static final LinkedList<String> recentLogs = new LinkedList<>();
    private static final LinkedList<String> recentEvents = new LinkedList<>();
    private static final LinkedList<String> recentErrors = new LinkedList<>();
    /**
     * Filled by addTrace and read whole by getRecentEvents, which joins this list and not
     * recentEvents.
     */
    private static final LinkedList<String> recentTraces = new LinkedList<>();
    /**
     * Per-key tallies for incrementCount; a key with no entry has never been counted.
     */
    private static final Map<String, Integer> eventCounts = new HashMap<>();
    /**
     * Starts as a fixed string from decrypt_string.decrypt and is replaced on every
     * saveStatsSnapshot call, whether the JSON build succeeds or fails.
     */
    private static String lastStatsJson = decrypt_string.decrypt(new int[]{15657, 92, 89, 69, 70, 72, 77, 118, 64, 71, 64, 93});
    /**
     * Bumped on every saveStatsSnapshot call, while successReports below only grows when success
     * is true, so successReports never exceeds totalReports.
     */
    private static int totalReports = 0;
    private static int successReports = 0;
    /**
     * One value is taken per reportEventBatch call that gets past its checks and is shared by
     * every event of that batch; the first batch gets 1.
     */
    private static AtomicLong sequenceNumber = new AtomicLong();

    /**
     * Returns the new tally for the key, so the first call for a key gives 1 and the second gives
     * 2; a null or empty key returns 0 and leaves the map unchanged.
     */
    public static synchronized int incrementCount(String key) {
        if (!TextUtils.isEmpty(key)) {
            Map<String, Integer> countMap = eventCounts;
            Integer currentCount = countMap.get(key);
            if (currentCount == null) {
                countMap.put(key, Integer.valueOf(1));
                return 1;
            }
            // A tally at Integer.MAX_VALUE wraps to a negative value on the next call.
            int newCount = currentCount.intValue() + 1;
            countMap.put(key, Integer.valueOf(newCount));
            return newCount;
        }
        return 0;
    }

    // Keeps the last 10 entries and returns them joined
    public static synchronized String recordLog(String log) {
        LinkedList<String> logs = recentLogs;
        // Once 10 entries are held the oldest is dropped before adding, so the size stays at 10;
        // the 11th call removes the first log.
        if (logs.size() >= 10L) {
            logs.removeFirst();
            logs.add(log);
        } else {
            logs.add(log);
        }
        // The joined text is rebuilt from the whole list on each call, and the separator follows
        // every item, including the last.
        StringBuilder builder = new StringBuilder();
        for (String item : logs) {
            builder.append(item).append(decrypt_string.decrypt(new int[]{59899, 215}));
        }
        return builder.toString();
    }

    /**
     * Same ten-entry ring as recordLog; updateEventTime calls it once per event and stores the
     * joined result inside that event's nested JSON.
     */
    private static synchronized String recordEvent(String event) {
        LinkedList<String> events = recentEvents;
        if (events.size() >= 10L) {
            events.removeFirst();
            events.add(event);
        } else {
            events.add(event);
        }
        StringBuilder builder = new StringBuilder();
        for (String item : events) {
            builder.append(item).append(decrypt_string.decrypt(new int[]{6805, 185}));
        }
        return builder.toString();
    }

    /**
     * Same ten-entry ring; reportFirstEvent stores the joined result in the event, so each event
     * carries the targets of up to the last ten events stamped this way.
     */
    private static synchronized String recordError(String error) {
        LinkedList<String> errors = recentErrors;
        if (errors.size() >= 10L) {
            errors.removeFirst();
            errors.add(error);
        } else {
            errors.add(error);
        }
        StringBuilder builder = new StringBuilder();
        for (String item : errors) {
            builder.append(item).append(decrypt_string.decrypt(new int[]{33071, 3}));
        }
        return builder.toString();
    }

    /**
     * Only joins the current trace list without changing it, so repeated calls give the same text
     * until addTrace runs again.
     */
    private static synchronized String getRecentEvents() {
        StringBuilder builder = new StringBuilder();
        for (String item : recentTraces) {
            builder.append(item).append(decrypt_string.decrypt(new int[]{8629, 153}));
        }
        return builder.toString();
    }

    /**
     * Same ring rule as the other histories, but nothing is returned; the traces are read later
     * through getRecentEvents.
     */
    private static synchronized void addTrace(String trace) {
        LinkedList<String> traces = recentTraces;
        if (traces.size() >= 10L) {
            traces.removeFirst();
            traces.add(trace);
        } else {
            traces.add(trace);
        }
    }

    /**
     * Returns null when the event or its JSON is null, or when the logger matches isTypeTwo or
     * isTypeFour; otherwise level 3 events read one top-level key and all other levels another,
     * and optString gives an empty string when the key is absent.
     */
    public static String getTargetValue(AdEvent event, AdLogger config) {
        if (event != null && event.getJson() != null && !isTypeTwo(config) && !isTypeFour(config)) {
            if (event.getLevel() == 3) {
                return event.getJson().optString(decrypt_string.decrypt(new int[]{3789, 168, 187, 168, 163, 185}));
            }
            return event.getJson().optString(decrypt_string.decrypt(new int[]{56113, 93, 80, 83, 84, 93}));
        }
        return null;
    }

    /**
     * Equal only when both lists are non-null, non-empty and the same size, and each event of
     * first has an equivalent somewhere in second under isEquivalentEvent.
     */
    public static boolean isSameEventList(List<AdEvent> first, List<AdEvent> second, AdLogger config) {
        if (first == null || second == null) {
            return false;
        }
        try {
            int size1 = first.size();
            int size2 = second.size();
            // Two empty lists return false rather than true.
            if (size1 == 0 || size2 == 0 || size1 != size2) {
                return false;
            }
            // Each event of first scans all of second, so the cost grows with the product of the
            // two sizes.
            for (AdEvent event1 : first) {
                if (!containsEquivalentEvent(second, event1)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // Any exception during the scan is logged through the given logger and the lists are
            // reported as not equal.
            Logger2.logError(decrypt_string.decrypt(new int[]{49145}) + e.getMessage(), config);
            return false;
        }
    }

    /**
     * Linear search that stops at the first match.
     */
    private static boolean containsEquivalentEvent(List<AdEvent> list, AdEvent target) {
        for (AdEvent event : list) {
            if (isEquivalentEvent(event, target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Events match only when level and type are equal and both ids are non-empty and equal; two
     * events with empty ids never match, even when everything else is the same.
     */
    private static boolean isEquivalentEvent(AdEvent first, AdEvent second) {
        if (first == null || second == null) {
            return false;
        }
        byte type1 = first.getLevel();
        byte type2 = second.getLevel();
        if (type1 != type2) {
            return false;
        }
        byte sub1 = first.getType();
        byte sub2 = second.getType();
        if (sub1 != sub2) {
            return false;
        }
        String key1 = first.getId();
        String key2 = second.getId();
        if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(key2)) {
            return TextUtils.equals(key1, key2);
        }
        return false;
    }

    /**
     * Gated the same way as getTargetValue: null for a null event or JSON or for loggers matching
     * isTypeTwo or isTypeFour, otherwise a top-level string that may be empty.
     */
    public static String getEventKey(AdEvent event, AdLogger config) {
        if (event != null && event.getJson() != null && !isTypeTwo(config) && !isTypeFour(config)) {
            return event.getJson().optString(decrypt_string.decrypt(new int[]{46730, 254, 243, 250, 239}));
        }
        return null;
    }

    /**
     * Prefers the target value: a non-empty target gives one fixed prefix plus the target;
     * otherwise a non-empty event key gives another prefix plus the key; if both are empty the
     * result is null.
     */
    public static String buildEventLabel(AdEvent event, AdLogger config) {
        String target = getTargetValue(event, config);
        if (TextUtils.isEmpty(target)) {
            if (TextUtils.isEmpty(getEventKey(event, config))) {
                return null;
            }
            return decrypt_string.decrypt(new int[]{14257, 197, 200, 193, 212, 139}) + getEventKey(event, config);
        }
        return decrypt_string.decrypt(new int[]{28899, 143, 130, 129, 134, 143, 217}) + target;
    }

    /**
     * Only type 1 events are read: a nested JSON string is parsed and an int field taken from it.
     * Any other type, a null event or JSON, or a nested string that is empty or not JSON gives -1,
     * while a parsed object without the field gives 0 from optInt.
     */
    public static int getRetryCount(AdEvent event, AdLogger config) {
        if (event != null && event.getJson() != null && event.getType() == 1) {
            String extra = event.getJson().optString(decrypt_string.decrypt(new int[]{6567, 194, 209, 194, 201, 211, 248, 194, 223, 211, 213, 198}));
            try {
                JSONObject json = new JSONObject(extra);
                return json.optInt(decrypt_string.decrypt(new int[]{9147, 200, 207, 218, 207, 200, 228, 210, 213, 223, 222, 195}));
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Stamps every event of a type-0 batch with a shared sequence number, the current time and,
     * when present, the query message and success flag. An empty or null list does nothing, and a
     * batch whose first event is non-null with a non-zero type is left untouched.
     */
    public static void reportEventBatch(List<AdEvent> events, String reason, QueryResult result) {
        String adLog = decrypt_string.decrypt(new int[]{12802, 99, 102, 93, 103, 122, 118, 112, 99, 93, 102, 99, 118, 99});
        if (events != null) {
            try {
                if (events.size() == 0) {
                    return;
                }
                AdEvent event = events.get(0);
                // Only the first element's type is checked; a null first element does not stop the
                // batch, and later events are not type-checked.
                if (event != null && event.getType() != 0) {
                    return;
                }
                // Taken once before the loop, so all events of this call carry the same number and
                // the next batch gets the next value.
                long seq = sequenceNumber.incrementAndGet();
                for (AdEvent event2 : events) {
                    if (event2 == null) {
                        continue;
                    }
                    JSONObject cb = event2.getJson();
                    if (cb == null) {
                        continue;
                    }
                    // Events without the nested string are skipped; for the others the string is
                    // parsed, extended and written back as a string, since it is stored as text
                    // and not as an object.
                    String extra = cb.optString(adLog);
                    if (!TextUtils.isEmpty(extra)) {
                        JSONObject tmpJsonObject = new JSONObject(extra);
                        String seqKey = decrypt_string.decrypt(new int[]{31590, 19, 22, 10, 9, 7, 2, 57, 5, 9, 19, 8, 18});
                        tmpJsonObject.put(seqKey, seq);
                        String key = decrypt_string.decrypt(new int[]{25032, 189, 184, 164, 167, 169, 172, 151, 188, 187});
                        // The time is read separately for each event, so events in one batch can
                        // carry slightly different stamps.
                        tmpJsonObject.put(key, System.currentTimeMillis());
                        if (result != null) {
                            String message = result.getMessage();
                            boolean success = result.isSuccess();
                            if (!TextUtils.isEmpty(message)) {
                                String send = decrypt_string.decrypt(new int[]{60502, 50, 51, 58, 51, 34, 51, 9, 59, 37, 49});
                                // The message is joined with a fixed label and the boolean, so a
                                // message "ok" with success true gives "ok", then that label, then
                                // "true"; an empty message adds nothing.
                                tmpJsonObject.put(send, message + decrypt_string.decrypt(new int[]{27746, 66, 17, 23, 1, 1, 7, 17, 17, 88}) + success);
                            }
                        }
                        cb.put(adLog, tmpJsonObject.toString());
                    }
                }
            } catch (Throwable th) {
                // A failure on one event stops the loop; events already rewritten keep their new
                // fields, and later ones are not stamped.
                th.printStackTrace();
            }
        }
    }

    /** Gives an event read back from a store the retry count of its row. */
    public static void applyEventInfo(JSONObject json, MessageInfo event, AdLogger config, int retryCount) {
        event.setCount(retryCount);
    }

    /**
     * Adds one long and two string fields to the nested JSON string of a type-0 event and writes
     * it back; events of other types, or with no nested string, are left as they are.
     */
    public static void putEventExtras(AdEvent event, String eKey, long eValue, String sKey, String lKey, String zKey, String wKey) {
        String adLog = decrypt_string.decrypt(new int[]{51357, 252, 249, 194, 248, 229, 233, 239, 252, 194, 249, 252, 233, 252});
        if (event != null) {
            try {
                if (event.getType() == 0) {
                    JSONObject cb = event.getJson();
                    if (cb != null && !TextUtils.isEmpty(cb.optString(adLog))) {
                        JSONObject tmpJsonObject = new JSONObject(cb.optString(adLog));
                        tmpJsonObject.put(eKey, eValue);
                        tmpJsonObject.put(sKey, lKey);
                        tmpJsonObject.put(zKey, wKey);
                        // The write-back happens only after all three puts succeed, so any
                        // exception before it leaves the stored string unchanged.
                        cb.put(adLog, tmpJsonObject.toString());
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Reads an int count from the nested JSON string; a null event or JSON gives 0, and so does an
     * empty or malformed nested string, because the parse throws and the catch returns 0.
     */
    public static synchronized int getEventCount(AdEvent event, AdLogger config) {
        if (event == null || event.getJson() == null) {
            return 0;
        }
        try {
            JSONObject cb = event.getJson();
            String adLog = decrypt_string.decrypt(new int[]{55175, 230, 227, 216, 226, 255, 243, 245, 230, 216, 227, 230, 243, 230});
            JSONObject tmpJsonObject = new JSONObject(cb.optString(adLog));
            String eventKey = decrypt_string.decrypt(new int[]{14807, 164, 179, 188, 136, 178, 161, 178, 185, 163, 136, 164, 178, 187, 177, 136, 180, 184, 162, 185, 163});
            // optInt gives 0 when the key is missing, which logEventList treats as no count to
            // print.
            int eventCount = tmpJsonObject.optInt(eventKey);
            return eventCount;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns a nested string field, falling back to a fixed default string when the JSON is null,
     * when the logger matches isTypeTwo or isTypeFour, or when the nested string is empty or not
     * valid JSON; a parsed object lacking the field yields an empty string instead.
     */
    public static String getJsonField(JSONObject cb, AdLogger adStats) {
        String keyEventName = decrypt_string.decrypt(new int[]{12708});
        if (cb == null) {
            return keyEventName;
        }
        if (!isTypeTwo(adStats) && !isTypeFour(adStats)) {
            String adLog = decrypt_string.decrypt(new int[]{34368, 44, 47, 39, 31, 37, 56, 52, 50, 33});
            String extra = cb.optString(adLog);
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject json = new JSONObject(extra);
                    String eKey = decrypt_string.decrypt(new int[]{36903, 85, 78, 83});
                    return json.optString(eKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return keyEventName;
                }
            }
            return keyEventName;
        }
        return keyEventName;
    }

    /**
     * Same path as getJsonField but with null as every fallback; reportIfEnabled uses the result
     * as the middle part of a trace line.
     */
    public static String getNestedField(AdEvent event, AdLogger config) {
        if (event != null && event.getJson() != null && !isTypeTwo(config) && !isTypeFour(config)) {
            String adLog = decrypt_string.decrypt(new int[]{52283, 87, 84, 92, 100, 94, 67, 79, 73, 90});
            String extra = event.getJson().optString(adLog);
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject json = new JSONObject(extra);
                    String spKey = decrypt_string.decrypt(new int[]{5018, 232, 255, 235, 197, 243, 254});
                    return json.optString(spKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * For each stamped event it adds the delay from its end time to now into the NetworkState
     * totals and resets its time; an end time of 1000 read at 1250 adds 1 to the delay count and
     * 250 to the delay total. The config and its policy must be non-null, or the exception is
     * caught and nothing after it runs.
     */
    public static void reportBatchResult(List<AdEvent> events, int totalNum, AdLogger config) {
        try {
            if (config.getNetworkPolicy().isEnabled()) {
                for (AdEvent event : events) {
                    // An end time of 0 means updateEventTime never stamped the event, so no delay
                    // is measured for it.
                    if (event != null && event.getEndTime() != 0) {
                        long result = System.currentTimeMillis() - event.getEndTime();
                        DispatchState.NetworkState.getDelayCount().incrementAndGet();
                        DispatchState.NetworkState.getDelayTotal().getAndAdd(result);
                        event.setTime(System.currentTimeMillis());
                    }
                    if (event != null) {
                        // Runs for every non-null event whether or not it had an end time.
                        reportFirstEvent(event, config);
                    }
                }
                // Adds the full list size, null entries included, after the per-event loop.
                DispatchState.NetworkState.getBatchEventCount().getAndAdd(events.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For type-0 events with logging enabled, stores the joined error history and the current
     * trace snapshot inside the event's nested JSON. It does nothing for other types or when the
     * policy is null or logging is off.
     */
    public static void reportFirstEvent(AdEvent event, AdLogger config) {
        String adLog = decrypt_string.decrypt(new int[]{35036, 189, 184, 131, 185, 164, 168, 174, 189, 131, 184, 189, 168, 189});
        try {
            if (event.getType() == 0 && config.getNetworkPolicy() != null && config.getNetworkPolicy().isLogEnabled()) {
                JSONObject cb = event.getJson();
                String target = getTargetValue(event, config);
                if (!shouldSkip(target)) {
                    String key = cb.optString(adLog);
                    boolean isReportEvent = TextUtils.isEmpty(key);
                    String traceKey = decrypt_string.decrypt(new int[]{1384, 27, 13, 6, 12, 55, 27, 29, 11, 11, 13, 27, 27, 55, 30, 9, 4, 1, 12, 55, 4, 9, 10, 13, 4, 27});
                    String errorKey = decrypt_string.decrypt(new int[]{3130, 77, 83, 86, 86, 101, 73, 95, 84, 94, 101, 86, 91, 88, 95, 86, 73});
                    // When the nested string already exists, both fields are added only if the
                    // error field is still empty, so recordError runs at most once per event
                    // across repeated calls and the same target is not pushed twice.
                    if (!isReportEvent) {
                        // A nested string that is not valid JSON throws here; the catch prints it
                        // and the event stays unchanged.
                        JSONObject extraJson = new JSONObject(key);
                        if (TextUtils.isEmpty(extraJson.optString(errorKey))) {
                            extraJson.put(errorKey, recordError(target));
                            extraJson.put(traceKey, getRecentEvents());
                        }
                        cb.put(adLog, extraJson.toString());
                    } else {
                        // With no nested string yet, a new object is built holding just these two
                        // fields.
                        JSONObject extraJson2 = new JSONObject();
                        extraJson2.put(errorKey, recordError(target));
                        extraJson2.put(traceKey, getRecentEvents());
                        cb.put(adLog, extraJson2.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the time since the event's start as a save cost, stamps the end time that
     * reportBatchResult later measures delay from, and for type-0 events with logging on pushes
     * the target into the event history. All of it is skipped unless the config's policy exists
     * and is enabled.
     */
    public static void updateEventTime(AdEvent event, AdLogger config) {
        String adLog = decrypt_string.decrypt(new int[]{2670, 15, 10, 49, 11, 22, 26, 28, 15, 49, 10, 15, 26, 15});
        if (config != null && config.getNetworkPolicy() != null && config.getNetworkPolicy().isEnabled()) {
            try {
                // The event must be non-null; otherwise the exception is swallowed by the catch
                // below before anything is recorded.
                long result = System.currentTimeMillis() - event.getStartTime();
                DispatchState.NetworkState.addSaveCost(result);
                event.setEndTime(System.currentTimeMillis());
                if (event.getType() == 0 && config.getNetworkPolicy() != null && config.getNetworkPolicy().isLogEnabled()) {
                    String target = getTargetValue(event, config);
                    if (!shouldSkip(target)) {
                        JSONObject cb = event.getJson();
                        String key = event.getJson().optString(adLog);
                        boolean isReportEvent = TextUtils.isEmpty(key);
                        String adEvent = decrypt_string.decrypt(new int[]{10093, 30, 12, 27, 8, 50, 30, 24, 14, 14, 8, 30, 30, 50, 1, 12, 15, 8, 1, 30});
                        if (!isReportEvent) {
                            JSONObject extraJson = new JSONObject(key);
                            // The event history is pushed only when this field is still empty, so
                            // calling again for the same event does not push its target a second
                            // time.
                            if (TextUtils.isEmpty(extraJson.optString(adEvent))) {
                                extraJson.put(adEvent, recordEvent(target));
                            }
                            cb.put(adLog, extraJson.toString());
                        } else {
                            JSONObject extraJson2 = new JSONObject();
                            extraJson2.put(adEvent, recordEvent(target));
                            cb.put(adLog, extraJson2.toString());
                        }
                    }
                }
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Each of the four logger checks compares getLoggerName with a fixed name; a null logger
     * always gives false.
     */
    public static boolean isTypeOne(AdLogger stats) {
        return stats != null && TextUtils.equals(stats.getLoggerName(), decrypt_string.decrypt(new int[]{14838, 149, 133, 156}));
    }

    public static boolean isTypeTwo(AdLogger stats) {
        return stats != null && TextUtils.equals(stats.getLoggerName(), decrypt_string.decrypt(new int[]{50057, 234, 250, 227, 214, 228, 236, 237, 224, 232, 253, 224, 230, 231}));
    }

    public static boolean isTypeThree(AdLogger stats) {
        return stats != null && TextUtils.equals(stats.getLoggerName(), decrypt_string.decrypt(new int[]{57570, 146, 131, 140, 133, 142, 135}));
    }

    public static boolean isTypeFour(AdLogger stats) {
        return stats != null && TextUtils.equals(stats.getLoggerName(), decrypt_string.decrypt(new int[]{63020, 92, 75, 64, 115, 65, 73, 72, 69, 77, 88, 69, 67, 66}));
    }

    /**
     * True when the logger matches either isTypeOne or isTypeThree.
     */
    public static boolean isTypeOneOrThree(AdLogger stats) {
        return isTypeOne(stats) || isTypeThree(stats);
    }

    /**
     * Writes a debug line built from a field of the result, the message flag and the code, only
     * for loggers matching isTypeOneOrThree with logging enabled. The result and message must be
     * non-null, because nothing here guards them.
     */
    public static void logNetworkResult(JSONObject result, MessageInfo msg, AdLogger stats, int code) {
        if (stats == null) {
            return;
        }
        NetworkPolicy config = stats.getNetworkPolicy();
        if (config != null && config.isLogEnabled() && isTypeOneOrThree(stats)) {
            String logMsg = decrypt_string.decrypt(new int[]{42988, 128, 131, 139, 179, 159, 132, 131, 155, 179, 157, 153, 137, 158, 149, 204, 214})
                    + result.optString(decrypt_string.decrypt(new int[]{56972, 224, 237, 238, 233, 224}))
                    + decrypt_string.decrypt(new int[]{51156, 244, 164, 166, 189, 187, 166, 189, 160, 173, 238})
                    + ((int) msg.getFlag()) + decrypt_string.decrypt(new int[]{50834, 178, 224, 247, 230, 224, 235, 168}) + code;
            Logger2.logDebug(logMsg, stats);
        }
    }

    /**
     * Builds one warning line that describes every type-0 and type-1 event in the list, then adds
     * the name of the code, the tag and the list size. It does nothing for a null config, a
     * missing policy, logging off, a null list, or loggers matching isTypeTwo or isTypeFour.
     */
    public static void logEventList(List<AdEvent> events, int code, String tag, AdLogger config) {
        if (config == null) {
            return;
        }
        NetworkPolicy networkPolicy = config.getNetworkPolicy();
        if (networkPolicy != null && networkPolicy.isLogEnabled() && events != null && !isTypeTwo(config) && !isTypeFour(config)) {
            boolean hasPlainEvent = false;
            StringBuilder builder = new StringBuilder();
            for (AdEvent event : events) {
                // Each element must be non-null, since getType is called without a check and no
                // catch surrounds the loop.
                byte type = event.getType();
                String countPrefix = decrypt_string.decrypt(new int[]{43475, 243, 136});
                String separator = decrypt_string.decrypt(new int[]{36962, 61});
                String suffix = decrypt_string.decrypt(new int[]{56998, 251, 134});
                if (type == 0) {
                    JSONObject cb = event.getJson();
                    String target = getTargetValue(event, config);
                    // Level-3 events replace the target with a raw top-level field, and a null
                    // JSON leaves the target from getTargetValue in place.
                    if (event.getLevel() == 3) {
                        if (cb != null) {
                            target = cb.optString(decrypt_string.decrypt(new int[]{60975, 74, 89, 74, 65, 91}));
                        }
                        builder.append(decrypt_string.decrypt(new int[]{21964, 236, 151, 186, 255, 246})).append(target)
                                .append(suffix);
                    } else {
                        long duration = getEventDuration(config, event);
                        int eventCount = getEventCount(event, config);
                        // For other levels the entry is prefix, duration, separator and target;
                        // with duration 120, target "x" and count 0 it is the prefix, 120, the
                        // separator, "x" and the suffix, and a non-zero count adds another
                        // separator and the count before the suffix.
                        builder.append(countPrefix).append(duration).append(separator).append(target);
                        if (eventCount == 0) {
                            builder.append(suffix);
                        } else {
                            builder.append(separator).append(eventCount).append(suffix);
                        }
                    }
                    hasPlainEvent = true;
                    continue;
                }
                // Type-1 events print the retry count and event key; events of any other type add
                // nothing to the line.
                if (event.getType() == 1) {
                    String eventKey = getEventKey(event, config);
                    int retryCount = getRetryCount(event, config);
                    builder.append(countPrefix).append(retryCount).append(separator).append(eventKey).append(suffix);
                }
            }
            String sizeLabel = decrypt_string.decrypt(new int[]{8793, 117, 45, 54, 45, 56, 53, 99});
            String separator = decrypt_string.decrypt(new int[]{26160, 28});
            String logTag = decrypt_string.decrypt(new int[]{32433, 238, 196, 193, 221, 222, 208, 213});
            // The two branches differ only in the fixed opening label, picked by whether any
            // type-0 event was seen.
            if (hasPlainEvent) {
                Logger2.logWarn(logTag, decrypt_string.decrypt(new int[]{11549, 124, 121, 110, 39}) + builder + getCodeName(code)
                        + separator + tag + sizeLabel + events.size(), config);
            } else {
                Logger2.logWarn(logTag, decrypt_string.decrypt(new int[]{5905, 98, 101, 112, 101, 98, 43}) + builder + getCodeName(code)
                        + separator + tag + sizeLabel + events.size(), config);
            }
        }
    }

    /**
     * This predicate and the five after it each test one exact pair of type and level and return
     * false for null; getEventTypeName names four of the same pairs.
     */
    public static boolean isPlainEvent(AdEvent e) {
        if (e == null) {
            return false;
        }
        return e.getType() == 0 && e.getLevel() == 1;
    }

    public static boolean isSecondaryEvent(AdEvent e) {
        if (e == null) {
            return false;
        }
        return e.getType() == 3 && e.getLevel() == 2;
    }

    public static boolean isOfflineEvent(AdEvent e) {
        if (e == null) {
            return false;
        }
        return e.getType() == 0 && e.getLevel() == 2;
    }

    public static boolean isFlushEvent(AdEvent e) {
        if (e == null) {
            return false;
        }
        return e.getType() == 1 && e.getLevel() == 2;
    }

    public static boolean isFinalEvent(AdEvent e) {
        if (e == null) {
            return false;
        }
        return e.getType() == 1 && e.getLevel() == 3;
    }

    public static boolean isDeferredEvent(AdEvent e) {
        if (e == null) {
            return false;
        }
        return e.getType() == 2 && e.getLevel() == 3;
    }

    /**
     * Adds a trace line of target, nested field and tag joined by a fixed separator, only for
     * type-0 events; a null nested field is appended as the text "null" by string concatenation.
     * Its caller has already checked that logging is enabled.
     */
    private static void reportIfEnabled(AdEvent ev, String tag, NetworkPolicy stats, AdLogger config) {
        String target = getTargetValue(ev, config);
        if (!shouldSkip(target)) {
            String fieldValue = getNestedField(ev, config);
            if (ev.getType() == 0 && stats.isLogEnabled()) {
                String separator = decrypt_string.decrypt(new int[]{61447, 88});
                addTrace(target + separator + fieldValue + separator + tag);
            }
        }
    }

    /**
     * Names the list by its first element only; a null or empty list, a null first element, or any
     * type and level pair other than the four handled here gives null.
     */
    public static String getEventTypeName(List<AdEvent> list) {
        if (list != null && list.size() != 0) {
            AdEvent event = list.get(0);
            if (event == null) {
                return null;
            }
            byte type = event.getType();
            byte priority = event.getLevel();
            if (type == 0 && priority == 1) {
                return decrypt_string.decrypt(new int[]{8208, 124, 127, 119, 120, 121, 119, 120, 96, 98, 121, 127, 98, 121, 100, 105});
            }
            if (type == 0 && priority == 2) {
                return decrypt_string.decrypt(new int[]{41157, 164, 161, 160, 179, 160, 171, 177});
            }
            if (type == 1 && priority == 2) {
                return decrypt_string.decrypt(new int[]{39623, 171, 168, 160, 180, 179, 166, 179, 180});
            }
            if (type == 1 && priority == 3) {
                return decrypt_string.decrypt(new int[]{33741, 161, 162, 170, 190, 185, 172, 185, 190, 175, 172, 185, 174, 165});
            }
        }
        return null;
    }

    /**
     * Reads a long from the nested JSON string, returning 0 when the event or JSON is null, the
     * field is missing, or parsing fails; failures are logged through Logger2.logError with the
     * given logger.
     */
    public static long getEventDuration(AdLogger stats, AdEvent event) {
        if (event != null && event.getJson() != null) {
            try {
                JSONObject cb = event.getJson();
                String adLog = decrypt_string.decrypt(new int[]{51908, 165, 160, 155, 161, 188, 176, 182, 165, 155, 160, 165, 176, 165});
                JSONObject tmpJsonObject = new JSONObject(cb.optString(adLog));
                String duration = decrypt_string.decrypt(new int[]{4576, 147, 132, 139, 191, 133, 150, 133, 142, 148, 191, 137, 142, 132, 133, 152});
                return tmpJsonObject.optLong(duration);
            } catch (Exception e) {
                Logger2.logError(e.getMessage(), stats);
            }
        }
        return 0L;
    }

    /**
     * Updates the counters first, so they move even when building the JSON fails, then stores a
     * JSON snapshot of this outcome with the running totals, the arguments and an upload mode.
     */
    public static void saveStatsSnapshot(boolean success, int domainPriority, String type, String error, int count, String ip) {
        totalReports++;
        if (success) {
            successReports++;
        }
        try {
            JSONObject json = new JSONObject();
            String ckey = decrypt_string.decrypt(new int[]{4058, 169, 175, 185});
            json.put(ckey, success);
            String ckey2 = decrypt_string.decrypt(new int[]{56429, 30, 14, 3, 25});
            json.put(ckey2, successReports);
            String ckey3 = decrypt_string.decrypt(new int[]{24262, 167, 165, 168, 178});
            json.put(ckey3, totalReports);
            String ckey4 = decrypt_string.decrypt(new int[]{58860, 143, 131, 136, 137});
            json.put(ckey4, domainPriority);
            String ckey5 = decrypt_string.decrypt(new int[]{15925, 71, 80, 68, 92, 81});
            json.put(ckey5, error);
            String ckey6 = decrypt_string.decrypt(new int[]{60057, 245, 252, 247, 163});
            json.put(ckey6, count);
            String ckey7 = decrypt_string.decrypt(new int[]{41497, 107, 112, 109});
            json.put(ckey7, ip);
            String ckey8 = decrypt_string.decrypt(new int[]{51702, 155, 133, 145});
            json.put(ckey8, type);
            String ckey9 = decrypt_string.decrypt(new int[]{17430, 117, 101, 124});
            // The upload mode comes from the logger cached under a fixed name, not from any logger
            // passed in; any exception here, including from this lookup, leaves lastStatsJson set
            // to the fixed fallback in the catch.
            NetworkPolicy config = CacheFactory.getLogger(ckey9).getNetworkPolicy();
            String ckey10 = decrypt_string.decrypt(new int[]{6088, 189, 186, 164});
            // A missing policy stores a fixed fallback string under the same key instead of an
            // upload mode.
            if (config != null) {
                json.put(ckey10, config.getUploadMode());
            } else {
                String fallback = decrypt_string.decrypt(new int[]{3282, 183, 191, 162, 166, 171, 167, 160, 190});
                json.put(ckey10, fallback);
            }
            lastStatsJson = json.toString();
        } catch (Exception e) {
            lastStatsJson = decrypt_string.decrypt(new int[]{18550, 3, 24, 29, 24, 25, 1, 24, 41, 28, 5, 25, 24});
        }
    }

    /**
     * Returns the initial fixed string until saveStatsSnapshot has run once.
     */
    public static String getStatsSnapshot() {
        return lastStatsJson;
    }

    /**
     * Reads the policy from the instance cached under the logger's name, not from
     * stats.getNetworkPolicy(). The key part and the target part are each added only when non-empty.
     */
    public static void logResultCode(int code, AdEvent event, AdLogger stats) {
        // The order of these checks still returns for a null logger, because isTypeTwo and
        // isTypeFour return false for null before the null test is reached.
        if (isTypeTwo(stats) || stats == null || isTypeFour(stats)) {
            return;
        }
        NetworkPolicy networkPolicy = CacheFactory.getLogger(stats.getLoggerName()).getNetworkPolicy();
        if (networkPolicy == null || !networkPolicy.isLogEnabled()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        String eventKey = getEventKey(event, stats);
        String separator = decrypt_string.decrypt(new int[]{61270, 9});
        // With key "k", retry count 2, target "t" and duration 50, the line holds the key part
        // with k and 2, then the target part with t and 50, then the code name.
        if (!TextUtils.isEmpty(eventKey)) {
            builder.append(decrypt_string.decrypt(new int[]{56981, 225, 236, 229, 240, 175})).append(eventKey).append(separator).append(getRetryCount(event, stats));
        }
        String target = getTargetValue(event, stats);
        if (!TextUtils.isEmpty(target)) {
            builder.append(decrypt_string.decrypt(new int[]{28164, 104, 101, 102, 97, 104, 62})).append(target).append(separator).append(getEventDuration(stats, event));
        }
        // The result-code part is always appended, so a line is logged even when both optional
        // parts are empty.
        builder.append(decrypt_string.decrypt(new int[]{16538, 182, 186, 247, 255, 233, 233, 251, 253, 255, 160})).append(getCodeName(code));
        String validStr = builder.toString();
        String ckey = decrypt_string.decrypt(new int[]{57615, 80, 124, 110, 121, 106});
        Logger2.logWarn(ckey, validStr, stats);
    }

    /**
     * Only loggers matching isTypeOne get a value: type-1 events parse one top-level string and
     * other types another, and a string field is read from the result. A parse failure is logged
     * and gives null, the same as a null event or JSON.
     */
    private static String getEventPayload(AdEvent event, AdLogger config) {
        if (event != null && event.getJson() != null) {
            if (!isTypeOne(config)) {
                return null;
            }
            JSONObject cb = event.getJson();
            String adLog = event.getType() == 1
                    ? cb.optString(decrypt_string.decrypt(new int[]{40741, 64, 83, 64, 75, 81, 122, 64, 93, 81, 87, 68}))
                    : cb.optString(decrypt_string.decrypt(new int[]{15055, 174, 171, 144, 170, 183, 187, 189, 174, 144, 171, 174, 187, 174}));
            try {
                JSONObject json = new JSONObject(adLog);
                String eKey = decrypt_string.decrypt(new int[]{17121, 146, 133, 138, 190, 146, 132, 146, 146, 136, 142, 143, 190, 136, 133});
                return json.optString(eKey);
            } catch (JSONException e) {
                Logger2.logError(e.getMessage(), config);
            }
        }
        return null;
    }

    /**
     * Logs one detailed warning per event when the config's policy has logging on, and counts the
     * report through EventReporter when the event has a non-empty id. The format depends on type
     * and then on level, and any exception is logged through the three-argument Logger2.logError.
     */
    public static void reportDetailedEvent(AdEvent event, AdLogger config) {
        if (config == null) {
            return;
        }
        try {
            NetworkPolicy networkPolicy = config.getNetworkPolicy();
            if (networkPolicy == null || !networkPolicy.isLogEnabled()) {
                return;
            }
            if (!TextUtils.isEmpty(event.getId())) {
                EventReporter.increment(DispatchState.NetworkState.getReportCount(), 1, config);
            }
            byte subType = event.getType();
            String reportName = decrypt_string.decrypt(new int[]{32732, 129});
            String detailUrl = decrypt_string.decrypt(new int[]{10735, 176, 139, 138, 131, 138, 155, 138});
            // Type-1 events log the event key, retry count, id and payload, then return.
            if (subType == 1) {
                StringBuilder builder = new StringBuilder();
                builder.append(decrypt_string.decrypt(new int[]{45067, 120, 127, 106, 127, 120, 39, 80}))
                        .append(decrypt_string.decrypt(new int[]{17896, 156, 145, 152, 141, 210})).append(getEventKey(event, config))
                        .append(decrypt_string.decrypt(new int[]{51853, 161, 228, 227, 233, 232, 245, 183})).append(getRetryCount(event, config))
                        .append(decrypt_string.decrypt(new int[]{38017, 173, 237, 238, 226, 224, 237, 200, 229, 187})).append(event.getId())
                        .append(decrypt_string.decrypt(new int[]{54630, 74, 21, 3, 21, 21, 15, 9, 8, 47, 2, 92})).append(getEventPayload(event, config))
                        .append(reportName);
                Logger2.logWarn(detailUrl, builder.toString(), config);
                return;
            }
            // Only type-0 events continue past here; any other type logs nothing more.
            if (event.getType() != 0) {
                return;
            }
            byte subType2 = event.getLevel();
            String privacyFinish = decrypt_string.decrypt(new int[]{35023, 227, 239, 188, 170, 188, 188, 166, 160, 161, 134, 171, 245});
            String privacyStart = decrypt_string.decrypt(new int[]{1072, 28, 16, 89, 94, 84, 85, 72, 10});
            String duration = decrypt_string.decrypt(new int[]{10059, 103, 107, 39, 36, 40, 42, 39, 2, 47, 113});
            String privacyTarget = decrypt_string.decrypt(new int[]{24730, 246, 251, 248, 255, 246, 160});
            // Level-3 events take a name from a raw top-level field; the duration part is added
            // only when non-zero, and a null JSON logs a fixed message in its place.
            if (subType2 == 3) {
                if (event.getJson() != null) {
                    JSONObject cb = event.getJson();
                    String name = cb.optString(decrypt_string.decrypt(new int[]{47430, 35, 48, 35, 40, 50}));
                    StringBuilder builder2 = new StringBuilder();
                    builder2.append(decrypt_string.decrypt(new int[]{21916, 234, 175, 176, 199})).append(privacyTarget).append(name);
                    long eventDuration = getEventDuration(config, event);
                    if (eventDuration != 0L) {
                        builder2.append(privacyStart).append(eventDuration);
                    }
                    builder2.append(duration).append(event.getId()).append(privacyFinish).append(getEventPayload(event, config)).append(reportName);
                    Logger2.logWarn(detailUrl, builder2.toString(), config);
                    return;
                }
                Logger2.logWarn(detailUrl, decrypt_string.decrypt(new int[]{9010, 68, 1, 109, 87, 64, 64, 93, 64}), config);
                return;
            }
            // Other type-0 levels use getTargetValue in place of the raw field, with the same
            // optional duration part.
            StringBuilder builder4 = new StringBuilder();
            builder4.append(decrypt_string.decrypt(new int[]{50230, 87, 82, 22, 109})).append(privacyTarget).append(getTargetValue(event, config));
            long eventDuration = getEventDuration(config, event);
            if (eventDuration != 0L) {
                builder4.append(privacyStart).append(eventDuration);
            }
            builder4.append(duration).append(event.getId()).append(privacyFinish).append(getEventPayload(event, config)).append(reportName);
            Logger2.logWarn(detailUrl, builder4.toString(), config);
        } catch (Exception e) {
            Logger2.logError(decrypt_string.decrypt(new int[]{47003, 196, 255, 254, 247, 254, 239, 254, 187, 254, 233, 233, 244, 233}), e.getMessage(), config);
        }
    }

    /**
     * Logs the time since startTime, then adds it to success or failure totals in NetworkState;
     * code 200 is success, -1 is counted as a network error and any other code as a server error.
     * The config's policy and the list must be non-null, because they are used without checks.
     */
    public static void recordRequestResult(int code, List<AdEvent> events, long startTime, AdLogger config) {
        if (config != null && config.getNetworkPolicy().isEnabled()) {
            long cost = System.currentTimeMillis() - startTime;
            String loss = decrypt_string.decrypt(new int[]{63513, 108, 105, 117, 118, 120, 125, 90, 118, 106, 109, 35});
            Logger2.logDebug(loss + cost, config);
            // A success also adds the list size to both the success and the upload event counts; a
            // 1500 ms request with 4 events adds 1500 to the success cost, 1 to the request count
            // and 4 to each event count.
            if (code == 200) {
                DispatchState.NetworkState.getSuccessCost().getAndAdd(cost);
                DispatchState.NetworkState.getSuccessRequestCount().incrementAndGet();
                DispatchState.NetworkState.getSuccessEventCount().getAndAdd(events.size());
                DispatchState.NetworkState.getUploadEventCount().getAndAdd(events.size());
                return;
            }
            Logger2.logError(decrypt_string.decrypt(new int[]{21018, 55, 55, 55, 55, 55, 55, 55, 91, 126, 78, 114, 104, 127, 123, 126, 58, 121, 117, 126, 127, 58, 115, 105, 58}) + code
                    + decrypt_string.decrypt(new int[]{28374, 246, 179, 164, 164, 185, 164, 246, 246, 251, 251, 251, 251, 251, 251, 251, 251, 251, 251, 251, 251}), config);
            if (code == -1) {
                DispatchState.NetworkState.getNetworkErrorEventCount().getAndAdd(events.size());
            } else {
                DispatchState.NetworkState.getServerErrorEventCount().getAndAdd(events.size());
            }
            DispatchState.NetworkState.getFailCost().getAndAdd(cost);
            DispatchState.NetworkState.getFailRequestCount().incrementAndGet();
        }
    }

    /**
     * Takes a count out of the nested JSON of a lone level-1, type-0 event, removes it and writes
     * the JSON back, so a second call on the same event returns 0. Any other list size, level or
     * type, or a missing or zero count, returns 0 without changes.
     */
    public static int consumeSingleEventCount(List<AdEvent> events, AdLogger stats) {
        String key = decrypt_string.decrypt(new int[]{40572, 21, 18, 18, 25, 14, 35, 29, 12, 12, 21, 24});
        String nestedKey = decrypt_string.decrypt(new int[]{32859, 43, 58, 41, 58, 54, 40});
        if (events == null || events.size() != 1) {
            return 0;
        }
        try {
            AdEvent event = events.get(0);
            if (event == null || event.getLevel() != 1) {
                return 0;
            }
            JSONObject cb = event.getJson();
            if (cb != null && event.getType() == 0) {
                JSONObject nestedJson = cb.optJSONObject(nestedKey);
                String extraKey = decrypt_string.decrypt(new int[]{55903, 62, 59, 0, 58, 39, 43, 45, 62, 0, 59, 62, 43, 62});
                // When a nested object exists under the second key, the JSON string is read from
                // inside it; otherwise it is read from the top level.
                String extraStr = nestedJson == null ? cb.optString(extraKey) : nestedJson.optString(extraKey);
                JSONObject extraJson = new JSONObject(extraStr);
                int count = extraJson.optInt(key, 0);
                // Returning before the remove leaves an event with no count untouched.
                if (count == 0) {
                    return 0;
                }
                extraJson.remove(key);
                // The updated string is written back to the same place it was read from, so the
                // next read finds the key gone.
                if (nestedJson == null) {
                    cb.put(extraKey, extraJson.toString());
                } else {
                    nestedJson.put(extraKey, extraJson.toString());
                    cb.put(nestedKey, nestedJson);
                }
                Logger2.logDebug(decrypt_string.decrypt(new int[]{15160, 81, 86, 86, 93, 74, 103, 89, 72, 72, 81, 92, 2}) + count, stats);
                return count;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return 0;
    }

    /**
     * For each non-null event, adds a trace line through reportIfEnabled when the policy is both
     * enabled and logging; reportFirstEvent later copies these traces into events. A missing
     * policy returns quietly, and other exceptions are logged.
     */
    public static void reportEventsWithTag(List<AdEvent> events, String tag, AdLogger config) {
        try {
            NetworkPolicy networkPolicy = config.getNetworkPolicy();
            if (networkPolicy == null) {
                return;
            }
            if (networkPolicy.isEnabled() && events != null) {
                if (networkPolicy.isLogEnabled()) {
                    for (AdEvent event : events) {
                        if (event != null) {
                            reportIfEnabled(event, tag, networkPolicy, config);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError(e.getMessage(), config);
        }
    }

    public static boolean shouldSkip(String target) {
        return false;
    }

    /**
     * True only for codes 1 and 2.
     */
    public static boolean isRetryableCode(int s) {
        return s == 2 || s == 1;
    }

    /**
     * Maps codes 1 to 7 to fixed names and every other value, including 0 and negatives, to a
     * default name; logEventList and logResultCode use it for their closing part.
     */
    public static String getCodeName(int subType) {
        switch (subType) {
            case 1:
                return decrypt_string.decrypt(new int[]{49950, 120, 114, 107, 109, 118, 62, 113, 112, 125, 123});
            case 2:
                return decrypt_string.decrypt(new int[]{63607, 17, 27, 2, 4, 31, 87, 26, 18, 26, 24, 5, 14, 87, 19, 21});
            case 3:
                return decrypt_string.decrypt(new int[]{25900, 74, 64, 89, 95, 68, 12, 65, 73, 65, 67, 94, 85});
            case 4:
                return decrypt_string.decrypt(new int[]{40204, 98, 105, 123, 44, 105, 122, 105, 98, 120});
            case 5:
                return decrypt_string.decrypt(new int[]{19210, 121, 111, 120, 124, 111, 120, 42, 104, 127, 121, 115});
            case 6:
                return decrypt_string.decrypt(new int[]{48183, 82, 90, 71, 67, 78, 23, 90, 82, 68, 68, 86, 80, 82});
            case 7:
                return decrypt_string.decrypt(new int[]{39965, 115, 120, 105, 61, 120, 111, 111, 114, 111});
            default:
                return decrypt_string.decrypt(new int[]{64128, 228, 229, 230, 225, 245, 236, 244});
        }
    }
}
