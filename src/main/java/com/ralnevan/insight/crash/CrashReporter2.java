/*
 * Turns a Throwable or a raw stack-frame array into a LogEntity inside a task posted to
 * TaskExecutor. It passes that entity to CrashHandlerManager as CrashType.ENSURE and then hands it
 * to ReportQueue. reportCrash and reportError both post a task that calls doReport; they differ
 * only in the crash object, catch type and subtype they pass. reportStack instead builds its own
 * stack string, starting at a fixed frame offset. Each public static entry point catches any
 * Throwable raised while posting. The instance fields form a separate holder of report data that
 * is used only through its setters and getters, and no static method touches them.
 */
package com.ralnevan.insight.crash;

import android.text.TextUtils;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.collect.StackTraces;
import com.ralnevan.insight.entity.CacheConfig;
import com.ralnevan.insight.entity.LogEntity;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.dispatch.CrashHandlerManager;
import com.ralnevan.insight.upload.ReportQueue;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class CrashReporter2
{
    private String name;
    private List<String> stackLines;
    private JSONObject extras;
    private boolean ensured;
    private String tag;
    private String version;
    private String subtype;
    private String message;
    
    /**
     * Posts the work instead of building the report inline, so stack formatting and JSON work
     * happen inside the executor task. A Throwable raised while posting is swallowed, so reporting
     * a crash never throws into the caller.
     */
    public static void reportCrash(final Object crashObj, final Throwable throwable, final String tag,
    		final String crashType, final String subtype) {
        try {
            TaskExecutor.getInstance().post(new Runnable() {
                    // Always true, so every report made through this task is created as ensured.
                    private boolean ensure = true;
                    private Map extraMap = null;
                    
                    @Override
                    public final void run() {
                    	doReport(crashObj, throwable, tag, ensure, null, crashType, subtype);
                    }
                });
        }
        catch (Throwable t) {}
    }
    
    /**
     * Gives up quietly at each stage that cannot produce a usable report: a null throwable, a
     * failure reading the stack, an empty stack, or an empty formatted stack string. Later
     * failures are logged and the report is dropped.
     */
    private static void doReport(Object o, final Throwable t, final String tag, final boolean ensure,
    		Map<String, String> map, String catchType, String subtype) {
    	if (t == null) return;

    	StackTraceElement[] stackTrace;
    	try {
            stackTrace = t.getStackTrace();
        }
    	catch (Throwable t2) {
    		IoUtils.logError(t2);
    		return;
        }
    	// The top frame locates the report. A throwable whose stack trace has length 0 yields null
    	// here, and no report is made.
    	final StackTraceElement stackTraceElement = stackTrace.length > 0 ? stackTrace[0] : null;
    	if (stackTraceElement == null) {
    		return;
    	}
    	
        try {
            final String stackString = StackTraces.toStackString(t);
            if (TextUtils.isEmpty(stackString)) {
            	return;
            }
            // The thread name comes from whichever thread runs this task, which is not necessarily
            // the thread that threw.
            final LogEntity entity = LogEntity.create(stackTraceElement, stackString, tag,
            		Thread.currentThread().getName(), ensure, catchType, subtype);
            // Only when a crash object is given, extra data built from it, the throwable and the
            // already-read stack trace is stored under an encoded key.
            if (o != null) {
                entity.put(decrypt_string.decrypt(new int[]{ 16103, 130, 159, 132, 130, 151, 147, 142, 136, 137, 184, 139, 142, 137, 130, 184, 137, 146, 138 }), CacheConfig.toJson(o, t, stackTrace));
            }
            attachJson(null, entity);
            // Registered handlers see the entity before ReportQueue receives it.
            CrashHandlerManager.getInstance().process(CrashType.ENSURE, entity);
            // Passing o hands the crash object to the queue along with the entity; reportStack
            // uses enqueueDefault because it has no such object.
            ReportQueue.enqueue(o, entity);
            IoUtils.log(decrypt_string.decrypt(new int[]{ 29625, 226, 203, 220, 201, 214, 203, 205, 252, 193, 218, 220, 201, 205, 208, 214, 215, 228, 153 }) + tag);
        }
        catch (Throwable t3) {
        	IoUtils.logError(t3);
        	return;
        }
    }
    
    public static void reportError(final Throwable throwable, final String tag, final String error) {
        try {
            TaskExecutor.getInstance().post(new Runnable() {
                    private boolean ensure = true;
                    private Map extraMap = null;
                    
                    @Override
                    public final void run() {
                    	// With no crash object, doReport skips the extra JSON. The catch type is a
                    	// fixed encoded value, and the caller's error string becomes the subtype.
                    	doReport((Object)null, throwable, tag, ensure, null, decrypt_string.decrypt(new int[]{ 57976, 61, 22, 11, 13, 10, 29, 54, 23, 12, 42, 29, 25, 27, 16, 48, 29, 10, 29 }), error);
                    }
                });
        }
        catch (Throwable t2) {}
    }
    
    // Attaches the map as a JSON object; nothing is attached when no map is given.
    private static void attachJson(Map<String, String> map, final LogEntity logEntity) {
        try {
            final JSONObject jsonObject = new JSONObject();
            if (map == null) {
                return;
            }
            for (final String s : map.keySet()) {
                // Entries are copied key by key through map.get; with org.json, putting a null
                // value removes that key instead of storing it.
                jsonObject.put(s, map.get(s));
            }
            logEntity.put(decrypt_string.decrypt(new int[]{ 21861, 6, 16, 22, 17, 10, 8 }), jsonObject);
        }
        catch (Throwable t) {}
    }
    
    /**
     * Reports a caller-supplied frame array rather than a throwable, skipping its leading frames.
     * s becomes the tag and s2 the catch type, while the subtype is a fixed encoded value.
     */
    public static void reportStack(final StackTraceElement[] array, final String s, final String s2) {
        try {
            TaskExecutor.getInstance().post(new Runnable() {
                    // Index of the first frame that is reported.
                    private int start = 5;
                    private Map extraMap = null;
                    
                    @Override
                    public final void run() {
                    	if (array != null) {
                            try {
                                // Requires more than start + 1 frames. With start at 5, an array
                                // of length 6 returns here, while an array of length 7 goes on and
                                // reports frames 5 and 6.
                                if (array.length <= start + 1) {
                                    return;
                                }
                            }
                            catch (Throwable t) {
                                IoUtils.logError(t);
                                return;
                            }
                            // The first reported frame, not array[0], locates the entity.
                            final StackTraceElement stackTraceElement = array[start];
                            if (stackTraceElement == null) {
                                return;
                            }
                            try {
                                CharSequence stackString = null;
                                if (array != null && array.length > 0) {
                                    stackString = new StringBuilder();
                                    // Frames from start onward are appended one by one, so the
                                    // string leaves out the skipped leading frames.
                                    for (int i = start; i < array.length; ++i) {
                                        StackTraces.appendFrame(array[i], (StringBuilder)stackString);
                                    }
                                    stackString = stackString.toString();
                                }
                                if (TextUtils.isEmpty(stackString)) {
                                    return;
                                }
                                // The ensured flag is fixed to true here rather than read from a
                                // task field as in doReport.
                                final LogEntity entity = LogEntity.create(stackTraceElement, (String)stackString, s,
                                		Thread.currentThread().getName(), true, s2, decrypt_string.decrypt(new int[]{ 56400, 51, 63, 34, 53, 15, 53, 40, 51, 53, 32, 36, 57, 63, 62, 15, 61, 63, 62, 57, 36, 63, 34 }));
                                attachJson(null, entity);
                                CrashHandlerManager.getInstance().process(CrashType.ENSURE, entity);
                                ReportQueue.enqueueDefault(entity);
                                IoUtils.log(decrypt_string.decrypt(new int[]{ 38707, 104, 65, 86, 67, 92, 65, 71, 110, 19 }) + s);
                            }
                            catch (Throwable t2) {
                                // Any failure while building or dispatching the entity is logged,
                                // and nothing is queued.
                                IoUtils.logError(t2);
                            }
                        }
                    }
                });
        }
        catch (Throwable t) {}
    }
    
    /**
     * Returns the value stored by setName.
     */
    public final String getName2() {
        return this.name;
    }
    
    public final void setName(final String name) {
        this.name = name;
    }
    
    public final void setStackLines(final List<String> stackLines) {
        this.stackLines = stackLines;
    }
    
    public final void setExtras(final JSONObject extras) {
        this.extras = extras;
    }
    
    public final void setEnsured(final boolean ensured) {
        this.ensured = ensured;
    }
    
    public final String getMessage() {
        return this.message;
    }
    
    public final void setVersion(final String version) {
        this.version = version;
    }
    
    public final void setTag(final String tag) {
        this.tag = tag;
    }
    
    public final JSONObject getExtras() {
        return this.extras;
    }
    
    public final String getVersion() {
        return this.version;
    }
    
    public final String getTag() {
        return this.tag;
    }
    
    public final void setSubtype(final String subtype) {
        this.subtype = subtype;
    }
    
    public final List<String> getStackLines() {
        return this.stackLines;
    }
    
    public final void setMessage(final String message) {
        this.message = message;
    }
    
    public final String getSubtype() {
        return this.subtype;
    }
}
