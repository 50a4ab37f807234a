/*
 * Builds a Java crash report in a per-type directory under the app's files area and saves it in
 * numbered steps. It hands a step-driven filler to CrashHandlerManager: fill adds a different
 * group of fields for each step index, and writeEntry saves the entity's JSON to a file named
 * after the directory plus that index. The out-of-memory check runs once, and its result decides
 * whether memory details are collected early (step 2) or late (step 4). Once processing returns,
 * the time elapsed since the crash timestamp is attached as an extra in milliseconds and as a tag
 * in whole seconds.
 */
package com.ralnevan.insight.crash2;

import android.content.Context;
import android.os.SystemClock;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ErrorCollector;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.anr.LogCollector;
import com.ralnevan.insight.anr.LogCollectorUtils;
import com.ralnevan.insight.collect.FileUtils;
import com.ralnevan.insight.collect.PathUtils;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.ralnevan.insight.collect.StackTraces;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.marker.FileMarker;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.AppRuntimeUtils;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.ralnevan.insight.runtime.ThreadInfoUtils;
import com.ralnevan.insight.runtime.dispatch.ConfigHolder;
import com.ralnevan.insight.runtime.dispatch.CrashHandlerBase;
import com.ralnevan.insight.runtime.dispatch.CrashHandlerManager;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Crash callback that writes Java crash data; the stored context supplies the directory paths and
 * the memory collection.
 */
public final class JavaCrashReporter implements CrashCallback {

    private Context context;

    public JavaCrashReporter(Context context) {
        this.context = context;
    }

    /**
     * now is a wall-clock millisecond timestamp, because the elapsed time below subtracts it from
     * System.currentTimeMillis.
     */
    @Override
    public final void onCrash(final long now, final Thread thread, final Throwable throwable,
                              final String type, final String message, final boolean sync) {
        // 本次异常的时长字段
        final String durKey = decrypt_string.decrypt(new int[]{57909, 86, 71, 84, 70, 93, 106, 86, 90, 70, 65});
        // 本次异常需要存储的目录
        final File exceptionDir = new File(PathUtils.getFilesSubDir(context), type);
        // The directory name is registered as a custom key before the directory is created on
        // disk.
        CrashHandler.getInstance().addCustomKey(exceptionDir.getName());
        // The mkdirs result is not checked; if the directory cannot be made, each writeEntry call
        // fails with an IOException that is printed, and processing continues.
        exceptionDir.mkdirs();
        FileUtils.createMarkerFile(exceptionDir);

        // Computed once, outside the filler, so steps 2 and 4 see the same value; exactly one of
        // them collects memory for any crash.
        final boolean oom = StackTraces.containsOutOfMemory(throwable);
        CrashEntity crashEntity = CrashHandlerManager.getInstance().process(CrashType.JAVA, new CrashHandlerBase.EntityFiller() {
            private long step_kv_start = 0L;

            @Override
            public CrashEntity fill(int step, CrashEntity entity) {
                this.step_kv_start = SystemClock.uptimeMillis();
                // Step indices outside 0 to 5 fall through the switch, and the entity is returned
                // unchanged.
                switch (step) {
                    case 0: {
                        final String eStack = StackTraces.toStackString(throwable);
                        entity.put(decrypt_string.decrypt(new int[]{33409, 229, 224, 245, 224}), eStack);
                        entity.put(decrypt_string.decrypt(new int[]{23486, 215, 205, 241, 241, 243}), oom);
                        entity.put(decrypt_string.decrypt(new int[]{42129, 248, 226, 219, 240, 231, 240}), 1);
                        entity.put(decrypt_string.decrypt(new int[]{45629, 94, 79, 92, 78, 85, 98, 73, 84, 80, 88}), now);
                        entity.put(decrypt_string.decrypt(new int[]{58588, 176, 189, 169, 178, 191, 180, 131, 177, 179, 184, 185}), ConfigHolder.getCount());
                        entity.put(decrypt_string.decrypt(new int[]{9436, 176, 189, 169, 178, 191, 180, 131, 168, 181, 177, 185}),
                                ConfigHolder.getTime());
                        // The message field and tag are written only when a message exists. The
                        // sync tag is added only when sync is true, so a missing tag means either
                        // false or no message.
                        if (message != null) {
                            entity.put(decrypt_string.decrypt(new int[]{5259, 232, 249, 234, 248, 227, 212, 230, 239, 190}), message);
                            entity.putTag(decrypt_string.decrypt(new int[]{5259, 232, 249, 234, 248, 227, 212, 230, 239, 190}), message);
                            if (sync) {
                                entity.putTag(decrypt_string.decrypt(new int[]{29, 117, 124, 110, 66, 116, 122, 115, 114, 111, 120}),
                                        String.valueOf(sync));
                            }
                        }
                        break;
                    }
                    case 1: {
                        // A null thread is recorded under a fixed placeholder name instead of
                        // failing.
                        String threadName = thread != null ? thread.getName() : decrypt_string.decrypt(new int[]{43674});
                        entity.put(decrypt_string.decrypt(new int[]{48740, 7, 22, 5, 23, 12, 59, 16, 12, 22, 1, 5, 0, 59, 10, 5, 9, 1}), threadName);
                        // Process.myTid gives the id of the thread running this step, which need
                        // not be the crashed thread.
                        entity.put(decrypt_string.decrypt(new int[]{13067, 127, 98, 111}), android.os.Process.myTid());

                        // Each of these two tags holds one of two fixed strings, chosen by whether
                        // a Java crash or a native crash has already been seen.
                        entity.putTag(decrypt_string.decrypt(new int[]{7487, 92, 77, 94, 76, 87, 96, 94, 89, 75, 90, 77, 96, 92, 77, 94, 76, 87}),
                                Npth.hasCrashWhenJavaCrash() ? decrypt_string.decrypt(new int[]{10767, 123, 125, 122, 106}) : decrypt_string.decrypt(new int[]{48305, 215, 208, 221, 194, 212}));
                        entity.putTag(decrypt_string.decrypt(new int[]{40651, 168, 185, 170, 184, 163, 148, 170, 173, 191, 174, 185, 148, 165, 170, 191, 162, 189, 174}),
                                NativeImpl.hasNativeCrash() ? decrypt_string.decrypt(new int[]{10767, 123, 125, 122, 106}) : decrypt_string.decrypt(new int[]{48305, 215, 208, 221, 194, 212}));
                        // Registered crash callbacks receive the entity after the stack and thread
                        // fields are present, so they can read or add to it.
                        CrashHandler.getInstance().dispatchCrashCallbacks(thread, throwable, false, entity);
                        break;
                    }
                    case 2: {
                        // For an out-of-memory crash, memory is captured at this step, early in
                        // the sequence.
                        if (oom) {
                            RuntimeInfoCollector.collectMemory(context, entity.getJson());
                        }

                        if (InsightCore.isLogCollectEnabled()) {
                            JSONArray logcat = LogCollector.getInstance().getLogs();
                            // A single uptime reading is shared by the event snapshot and the
                            // state log so that both describe the same moment.
                            long currentTime = SystemClock.uptimeMillis();
                            JSONObject eventLog = LogCollector.getInstance().getSnapshot(currentTime).toJson();
                            JSONArray stateLog = LogCollectorUtils.collect(currentTime);
                            entity.put(decrypt_string.decrypt(new int[]{45965, 229, 228, 254, 249, 226, 255, 244, 210, 224, 232,
                                    254, 254, 236, 234, 232}), logcat);
                            entity.put(decrypt_string.decrypt(new int[]{45247, 220, 202, 205, 205, 218, 209, 203, 224, 210, 218,
                                    204, 204, 222, 216, 218}), eventLog);
                            entity.put(decrypt_string.decrypt(new int[]{52467, 131, 150, 157, 151, 154, 157, 148, 172, 158, 150,
                                    128, 128, 146, 148, 150, 128}), stateLog);

                        }
                        entity.putTag(decrypt_string.decrypt(new int[]{18225, 85, 88, 66, 80, 83, 93, 84, 110, 93, 94, 94, 65, 84, 67, 110, 92, 94, 95, 88, 69, 94, 67}),
                                String.valueOf(AppRuntimeUtils.getState()));
                        entity.putTag(decrypt_string.decrypt(new int[]{41563, 53, 43, 47, 51, 4, 61, 52, 41, 56, 62, 4, 58, 43, 54, 4, 56, 41, 58, 40, 51}),
                                String.valueOf(FileMarker.markOnce()));
                        break;
                    }
                    case 3: {
                        // Dumps the stacks of the threads, given the current thread's name; a null
                        // result adds no field.
                        JSONObject stackTraces = StackTraces.dumpThreadStacks(Thread.currentThread().getName());
                        if (stackTraces != null) {
                            entity.put(decrypt_string.decrypt(new int[]{44271, 142, 131, 131, 176, 155, 135, 157, 138, 142, 139, 176, 156, 155, 142, 140, 132, 156}),
                                    stackTraces);
                        }
                        entity.put(decrypt_string.decrypt(new int[]{43775, 147, 144, 152, 156, 158, 139}),
                                ThreadInfoUtils.collect(InsightCore.getAppInfo()));
                        break;
                    }
                    case 4: {
                        // For any other crash, memory is captured only at this later step.
                        if (!oom) {
                            RuntimeInfoCollector.collectMemory(context, entity.getJson());
                        }
                        break;
                    }
                    case 5: {
                        entity.put(decrypt_string.decrypt(new int[]{48751, 12, 29, 14, 28, 7, 48, 26, 26, 6, 11}),
                                type);
                        break;
                    }
                }
                return entity;
            }

            @Override
            public CrashEntity writeEntry(int index, CrashEntity entity) {
                // Output file name is the directory name, a fixed separator and the step index;
                // for example, index 3 writes a file ending in 3. A write failure is printed and
                // the entity is still returned.
                try {
                    FileUtils.writeJsonObject(new File(exceptionDir,
                            exceptionDir.getName() + decrypt_string.decrypt(new int[]{47386, 52}) + index), entity.getJson());
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                return entity;
            }

        });
        // Elapsed wall-clock time since the crash. For example, 1999 ms gives the extra "1999" and
        // the tag "1", because dur / 1000 uses integer division.
        long dur = System.currentTimeMillis() - now;
        // Any Throwable here is passed to ExceptionLogger and not propagated; this includes the
        // NullPointerException thrown if process returned null.
        try {
            crashEntity.putTag(decrypt_string.decrypt(new int[]{34194, 241, 224, 243, 225, 250, 205, 230, 235, 226, 247}),
                    decrypt_string.decrypt(new int[]{35984, 254, 255, 226, 253, 241, 252}));

            crashEntity.putExtra(durKey, String.valueOf(dur));
            crashEntity.putTag(durKey, String.valueOf(dur / 1000));
        } catch (Throwable th) {
            ErrorCollector.getInstance();
            ExceptionLogger.report(th, decrypt_string.decrypt(new int[]{32867, 45, 51, 55, 43, 60, 32, 34, 55, 32, 43}));
        }

    }


}
