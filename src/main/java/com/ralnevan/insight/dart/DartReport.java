/*
 * Queues a report of a Dart-side event on TaskExecutor and returns at once. The worker builds a
 * CrashEntity from a flag of 1, the call time, the process name and the event name, and hands the
 * entity's JSON to RuntimeInfoCollector.collectMemory. It then passes the entity through
 * CrashHandlerManager as CrashType.DART. Any optional tags, extra values and header maps are
 * merged into nested JSON objects on the returned entity before ReportSender saves it. The shorter
 * overloads fill the missing maps with null. create builds a plain value holding an event name and
 * timestamp, the shape DartReportTable stores.
 */
package com.ralnevan.insight.dart;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.anr.PrinterHook;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.dispatch.CrashHandlerManager;
import com.ralnevan.insight.upload.ReportSender;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

/**
 * 可供 Dart 上报接口调用
 */
public final class DartReport {

    /**
     * Stored by DartReportTable as the row's event column and used there as the duplicate check.
     */
    public String eventName;
    public long timestamp;

    /**
     * Sends only the event name; tags, extra values, header and listener are all null, so no
     * nested objects are added.
     */
    public static void report(String eventName) {
        report(eventName, null, null, null);
    }

    public static void report(final String eventName,
                              final Map<? extends String, ? extends String> tags,
                              final Map<String, String> extraValue, PrinterHook.LogListener listener) {
        // Passes a null header, so only tags and extra values can be merged.
        report(eventName, tags, extraValue, null, listener);
    }


    public static void report(final String eventName,
                              final Map<? extends String, ? extends String> tags,
                              final Map<String, String> extraValue,
                              final Map<String, String> header, PrinterHook.LogListener listener) {

        // Captured on the calling thread before queuing, so the recorded time is when report was
        // called, not when the worker runs.
        final long startTime = System.currentTimeMillis();
        // Throwables are caught both here and inside run, so reporting can never throw back into
        // the Dart-facing caller.
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Context context = InsightCore.getContext();
                        CrashEntity entity = new CrashEntity();
                        entity.put(decrypt_string.decrypt(new int[]{30277, 44, 54, 26, 33, 36, 55, 49}), 1);
                        entity.put(decrypt_string.decrypt(new int[]{21050, 89, 72, 91, 73, 82, 101, 78, 83, 87, 95}), startTime);
                        entity.put(decrypt_string.decrypt(new int[]{61145, 169, 171, 182, 186, 188, 170, 170, 134, 183, 184, 180, 188}),
                                (Object) RuntimeInfoCollector.getProcessName());
                        entity.put(decrypt_string.decrypt(new int[]{8828, 24, 29, 8, 29}), (Object) eventName);
                        // Receives the entity's JSON before the entity is handed to the crash
                        // handler.
                        RuntimeInfoCollector.collectMemory(context, entity.toJson());

                        // Every later edit and the final save use this returned entity, not the
                        // one built above.
                        final CrashEntity dart = CrashHandlerManager.getInstance().process(CrashType.DART, entity);

                        // Reuses an object already stored under this key, so earlier keys are kept
                        // and the tag entries are merged in; the merged object is then put back.
                        if (tags != null) {
                            JSONObject object = dart.toJson().optJSONObject(decrypt_string.decrypt(new int[]{60719, 76, 90, 92, 91, 64, 66}));
                            if (object == null) {
                                object = new JSONObject();
                            }
                            CrashEntity.putAll(object, tags);
                            dart.put(decrypt_string.decrypt(new int[]{60719, 76, 90, 92, 91, 64, 66}), object);
                        }
                        // Same merge as tags, under a separate key for the extra values.
                        if (extraValue != null) {
                            JSONObject object = dart.toJson().optJSONObject(decrypt_string.decrypt(new int[]{56179, 16, 6, 0, 7, 28, 30, 44, 31, 28, 29, 20}));
                            if (object == null) {
                                object = new JSONObject();
                            }
                            CrashEntity.putAll(object, extraValue);
                            dart.put(decrypt_string.decrypt(new int[]{56179, 16, 6, 0, 7, 28, 30, 44, 31, 28, 29, 20}), object);
                        }

                        // Unlike the two blocks above, a new object is stored before it is filled,
                        // and an existing object is filled in place without being put again.
                        if (header != null) {
                            JSONObject object = dart.toJson().optJSONObject(decrypt_string.decrypt(new int[]{32197, 163, 172, 169, 177, 160, 183, 182}));
                            if (object == null) {
                                object = new JSONObject();
                                dart.put(decrypt_string.decrypt(new int[]{32197, 163, 172, 169, 177, 160, 183, 182}), object);
                            }
                            CrashEntity.putAll(object, header);
                        }
                        // Runs on the worker thread once all optional maps are merged.
                        ReportSender.getInstance().saveCrashReport(dart.toJson());
                    } catch (Throwable throwable) {
                    }
                }
            });
        } catch (Throwable ignore) {
        }
    }


    /**
     * Only builds the value and stamps the current time; nothing is queued or saved here.
     */
    public static DartReport create(String eventName) {
        DartReport report = new DartReport();
        report.eventName = eventName;
        report.timestamp = System.currentTimeMillis();
        return report;
    }


}
