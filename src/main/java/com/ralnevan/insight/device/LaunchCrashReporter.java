/*
 * Records a crash as a launch crash by gathering its details in numbered steps and saving them
 * under a directory made for that crash. onCrash forwards to recordLaunchCrash, which creates the
 * directory named by the log argument. It then passes an EntityFiller to
 * CrashHandlerManager.process: fill adds a different group of fields for each step from 0 to 5,
 * and writeEntry saves the entity as JSON to a file tagged with the step. Once processing returns,
 * cost and timing tags are added. All of this runs under this instance's lock, so concurrent
 * crashes are recorded one after another.
 */
package com.ralnevan.insight.device;

import android.content.Context;
import android.os.SystemClock;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.ErrorCollector;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.anr.LogCollector;
import com.ralnevan.insight.anr.LogCollectorUtils;
import com.ralnevan.insight.collect.FileUtils;
import com.ralnevan.insight.collect.PathUtils;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.ralnevan.insight.collect.StackTraces;
import com.ralnevan.insight.crash2.CrashCallback;
import com.ralnevan.insight.crash2.CrashHandler;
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

public final class LaunchCrashReporter implements CrashCallback {

    /**
     * Used for the files directory, the main-process check, memory collection and the device id.
     */
    private Context context;

    public LaunchCrashReporter(Context context) {
        this.context = context;
    }

    @Override
    public final void onCrash(long time, final Thread thread, final Throwable throwable, final String logJson, String aid, boolean foreground) {
        recordLaunchCrash(time, thread, throwable, logJson, aid, foreground);
    }

    private void recordLaunchCrash(final long crashTime,
                                   final Thread crashThread,
                                   final Throwable throwable,
                                   final String logName,
                                   final String aid,
                                   final boolean isForeground) {
        synchronized (this) {
            // The directory sits under the files subdirectory and is named by the log name; the
            // mkdirs result is ignored, so an existing directory is simply reused.
            final File logDir = new File(PathUtils.getFilesSubDir(context), logName);
            CrashHandler.getInstance().addCustomKey(logDir.getName());
            logDir.mkdirs();
            FileUtils.createMarkerFile(logDir);
            // Computed once so that step 2 and step 4 can agree on which of them collects memory.
            final boolean isOom = StackTraces.containsOutOfMemory(throwable);
            CrashEntity entity = CrashHandlerManager.getInstance().process(CrashType.LAUNCH, new CrashHandlerBase.EntityFiller() {

                private long startTime = 0;

                @Override
                public final CrashEntity fill(int step, CrashEntity entity) {
                    startTime = SystemClock.uptimeMillis();
                    switch (step) {
                        // Step 0 stores the stack string, crash type marker, OOM flag, crash time,
                        // pid and start time, and then the aid-related values if there are any.
                        case 0: {
                            entity.put(decrypt_string.decrypt(new int[]{60083, 192, 199, 210, 208, 216}), StackTraces.toStackString(throwable));
                            entity.put(decrypt_string.decrypt(new int[]{45971, 246, 229, 246, 253, 231, 204, 231, 234, 227, 246}), decrypt_string.decrypt(new int[]{47506, 225, 230, 243, 224, 230, 205, 241, 224, 243, 225, 250}));
                            entity.put(decrypt_string.decrypt(new int[]{47015, 206, 212, 232, 232, 234}), isOom);
                            entity.put(decrypt_string.decrypt(new int[]{64044, 79, 94, 77, 95, 68, 115, 88, 69, 65, 73}), crashTime);
                            entity.put(decrypt_string.decrypt(new int[]{25626, 118, 123, 111, 116, 121, 114, 69, 119, 117, 126, 127}), ConfigHolder.getPid());
                            entity.put(decrypt_string.decrypt(new int[]{53446, 170, 167, 179, 168, 165, 174, 153, 178, 175, 171, 163}), ConfigHolder.getStartTime());
                            // With no aid, the step ends here, so neither the aid nor the
                            // foreground tag is added.
                            if (aid == null) return entity;
                            String aidKey = decrypt_string.decrypt(new int[]{7625, 170, 187, 168, 186, 161, 150, 164, 173, 252});
                            entity.put(aidKey, aid);
                            // The aid goes in through both put and putTag under the same key.
                            entity.putTag(aidKey, aid);
                            // The foreground tag is added only when the crash happened in the
                            // foreground and an aid was given; background crashes carry no such
                            // tag.
                            if (!isForeground) return entity;
                            entity.putTag(decrypt_string.decrypt(new int[]{39299, 235, 226, 240, 220, 234, 228, 237, 236, 241, 230}), String.valueOf(isForeground));
                            return entity;
                        }
                        // Step 1 adds process, thread and native-state details, then lets
                        // registered crash callbacks see the entity as filled so far.
                        case 1: {
                            entity.put(decrypt_string.decrypt(new int[]{58241, 245, 232, 236, 228, 242, 245, 224, 236, 241}), crashTime);
                            entity.put(decrypt_string.decrypt(new int[]{37852, 177, 189, 181, 178, 131, 172, 174, 179, 191, 185, 175, 175}), RuntimeInfoCollector.isMainProcess(context));
                            entity.put(decrypt_string.decrypt(new int[]{9636, 199, 214, 197, 215, 204, 251, 208, 221, 212, 193}), CrashType.JAVA);
                            // Fallback thread name for when no crashed thread was passed in.
                            String threadName = decrypt_string.decrypt(new int[]{33892});
                            if (crashThread != null) {
                                threadName = crashThread.getName();
                            }
                            entity.put(decrypt_string.decrypt(new int[]{28833, 194, 211, 192, 210, 201, 254, 213, 201, 211, 196, 192, 197, 254, 207, 192, 204, 196}), threadName);
                            // myTid is the id of the thread running fill, which need not be the
                            // crashed thread.
                            entity.put(decrypt_string.decrypt(new int[]{23519, 171, 182, 187}), android.os.Process.myTid());
                            boolean hasCrashWhenJavaCrash = Npth.hasCrashWhenJavaCrash();
                            String falseValue = decrypt_string.decrypt(new int[]{7765, 51, 52, 57, 38, 48});
                            String trueValue = decrypt_string.decrypt(new int[]{9313, 21, 19, 20, 4});
                            String hasCrashStr = hasCrashWhenJavaCrash ? trueValue : falseValue;
                            entity.putTag(decrypt_string.decrypt(new int[]{50173, 158, 143, 156, 142, 149, 162, 156, 155, 137, 152, 143, 162, 158, 143, 156, 142, 149}), hasCrashStr);

                            String nativeStr = NativeImpl.isActive() ? trueValue : falseValue;
                            entity.putTag(decrypt_string.decrypt(new int[]{12726, 213, 196, 215, 197, 222, 233, 215, 208, 194, 211, 196, 233, 216, 215, 194, 223, 192, 211}), nativeStr);
                            // Callbacks get the same entity instance, so anything they add to it
                            // ends up in the later steps and files.
                            CrashHandler.getInstance().dispatchCrashCallbacks(crashThread, throwable, true, entity);
                            return entity;
                        }
                        case 2: {
                            // OOM crashes collect memory here, early; step 4 does it for all other
                            // crashes, so each crash collects memory in just one of the two steps.
                            if (isOom) {
                                RuntimeInfoCollector.collectMemory(context, entity.toJson());
                            }
                            entity.put(decrypt_string.decrypt(new int[]{23090, 94, 83, 71, 92, 81, 90, 109, 86, 91, 86}), DeviceId.getDeviceId(context));
                            // The snapshot and the after-crash log share one uptime timestamp,
                            // which uses a different clock from the wall-clock crashTime.
                            if (InsightCore.isLogCollectEnabled()) {
                                JSONArray recentLogBeforeAnr = LogCollector.getInstance().getLogs();

                                long crashTimestamp = SystemClock.uptimeMillis();
                                JSONObject eventWrapper = LogCollector.getInstance().getSnapshot(crashTimestamp).toJson();
                                final JSONArray afterLog = LogCollectorUtils.collect(crashTimestamp);

                                entity.put(decrypt_string.decrypt(new int[]{19616, 200, 201, 211, 212, 207, 210, 217, 255, 205, 197, 211, 211, 193, 199, 197}), recentLogBeforeAnr);
                                entity.put(decrypt_string.decrypt(new int[]{29703, 100, 114, 117, 117, 98, 105, 115, 88, 106, 98, 116, 116, 102, 96, 98}), eventWrapper);
                                entity.put(decrypt_string.decrypt(new int[]{19810, 18, 7, 12, 6, 11, 12, 5, 61, 15, 7, 17, 17, 3, 5, 7, 17}), afterLog);
                            }

                            entity.putTag(decrypt_string.decrypt(new int[]{22203, 223, 210, 200, 218, 217, 215, 222, 228, 215, 212, 212, 203, 222, 201, 228, 214, 212, 213, 210, 207, 212, 201}), String.valueOf(AppRuntimeUtils.getSessionId()));
                            entity.putTag(decrypt_string.decrypt(new int[]{54624, 14, 16, 20, 8, 63, 6, 15, 18, 3, 5, 63, 1, 16, 13, 63, 3, 18, 1, 19, 8}), String.valueOf(FileMarker.markOnce()));
                            return entity;
                        }
                        case 3: {
                            // The dump is keyed by the name of the thread running fill; when it
                            // returns null, the entry is left out rather than stored as null.
                            final JSONObject main = StackTraces.dumpThreadStacks(Thread.currentThread().getName());
                            if (main != null) {
                                entity.put(decrypt_string.decrypt(new int[]{39454, 127, 114, 114, 65, 106, 118, 108, 123, 127, 122, 65, 109, 106, 127, 125, 117, 109}), main);
                            }
                            JSONArray threads = ThreadInfoUtils.collect(InsightCore.getAppInfo());
                            entity.put(decrypt_string.decrypt(new int[]{29170, 158, 157, 149, 145, 147, 134}), threads);
                            return entity;
                        }
                        case 4: {
                            // Non-OOM crashes collect memory here, after the thread dumps of step
                            // 3.
                            if (!isOom) {
                                RuntimeInfoCollector.collectMemory(context, entity.toJson());
                            }
                            return entity;
                        }
                        case 5: {
                            // Step 5 records the directory name, so the saved entity can be
                            // matched to its folder.
                            entity.put(decrypt_string.decrypt(new int[]{58927, 76, 93, 78, 92, 71, 112, 90, 90, 70, 75}), logName);
                            return entity;
                        }
                    }
                    // Any step number other than 0 to 5 leaves the entity unchanged.
                    return entity;
                }

                @Override
                public final CrashEntity writeEntry(int step, CrashEntity entity) {
                    try {
                        // The file name is the directory name, a fixed separator and the step
                        // number, so each step writes its own file; a write failure is only
                        // printed and the entity is still returned, so processing goes on.
                        FileUtils.writeJsonObject(new File(logDir, logDir.getName() + decrypt_string.decrypt(new int[]{20626, 188}) + step), entity.toJson());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return entity;
                }
            });

            long crashCost;
            try {
                // Wall-clock milliseconds since the crash; for example, a crash at 10000 with the
                // current time at 12500 gives an extra of 2500 and a tag of 2, since the division
                // by 1000 is an integer division.
                crashCost = System.currentTimeMillis() - crashTime;
                entity.putTag(decrypt_string.decrypt(new int[]{36422, 37, 52, 39, 53, 46, 25, 50, 63, 54, 35}), decrypt_string.decrypt(new int[]{20510, 112, 113, 108, 115, 127, 114}));
                entity.putExtra(decrypt_string.decrypt(new int[]{15196, 63, 46, 61, 47, 52, 3, 63, 51, 47, 40}), String.valueOf(crashCost));
                entity.putTag(decrypt_string.decrypt(new int[]{39687, 100, 117, 102, 116, 111, 88, 100, 104, 116, 115}), String.valueOf(crashCost / 1000));
            } catch (Throwable e1) {
                ErrorCollector.getInstance();
                ExceptionLogger.log(e1, decrypt_string.decrypt(new int[]{46051, 173, 179, 183, 171, 188, 160, 162, 183, 160, 171}));
            }
            Npth.isStopUpload();
        }
    }
}
