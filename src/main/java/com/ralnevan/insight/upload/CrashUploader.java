/*
 * Finds crash reports that earlier runs left on disk, groups them by process name, adds device and
 * process state to each report, sends them, and deletes the local files. upload(true) does the
 * scanning: scanNativeDirs and scanNativeRecords walk two directories for native crash folders,
 * and loadCrashFiles parses Java, launch and ANR folders whose names carry a timestamp, a type
 * token and a process. Entries whose names cannot be parsed go into a temporary group that is sent
 * at once. The other groups stay in the groups map until scheduleUpload sees the network is ready,
 * retrying every five seconds if needed. uploadPending then sends native crashes before Java
 * crashes for each group, and release sets finished, after which uploadPending and scheduleUpload
 * return at once.
 */
package com.ralnevan.insight.upload;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ErrorCollector;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.cache.CacheHandler;
import com.ralnevan.insight.db.DbManager;
import com.ralnevan.insight.device.DeviceId;
import com.ralnevan.insight.entity.CacheConfig;
import com.ralnevan.insight.entity.EntityUtils;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.ReportDecorator;
import com.ralnevan.insight.crash.CrashUploadRequest;
import com.ralnevan.insight.crash2.CrashHandler;
import com.ralnevan.insight.dart.DartReport;
import com.ralnevan.insight.nativecrash.NativeCrashReader;
import com.ralnevan.insight.nativecrash.NativeFileScanner;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.AppRuntimeUtils;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.ralnevan.insight.runtime.ProcessDump;
import com.ralnevan.insight.runtime.ProcessTimeStore;
import com.ralnevan.insight.runtime.RuntimeStore;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.UploadFilter;
import com.ralnevan.insight.collect.FileUtils;
import com.ralnevan.insight.collect.NetworkUtils;
import com.ralnevan.insight.utils.ParamsProvider;
import com.ralnevan.insight.collect.PathUtils;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.common.decrypt_string;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashUploader {

    /**
     * Set lazily by getInstance under double-checked locking; volatile so another thread never
     * sees a partly built instance.
     */
    private static volatile CrashUploader instance;
    private List<File> cachedFiles = new ArrayList<>();
    private List<File> scannedFiles = new ArrayList<>();
    private Context appContext;
    /**
     * Maps process name to its CrashGroup. It is filled by the scans in upload(true) and read by
     * uploadPending. release sets it to null, so it is non-null only between a scan and release.
     */
    private HashMap<String, CrashGroup> groups;
    /**
     * -1 means not yet decided. uploadPending sets it once to 1 or 0, and 1 makes both upload
     * passes treat every record as primary.
     */
    private int runtimeMode = -1;
    /**
     * Set only by release. It is volatile because executor tasks and isFinished read it from other
     * threads.
     */
    private volatile boolean finished = false;

    /**
     * Non-null only while upload(true) is scanning; the null check makes a call that arrives
     * meanwhile skip the scan.
     */
    private CrashGroup tempGroup;

    private CrashUploader(Context context) {
        appContext = context;
    }

    /**
     * The context comes from InsightCore.getContext on the first call and is kept for the life of
     * the process.
     */
    public static CrashUploader getInstance() {
        if (instance == null) {
            synchronized (CrashUploader.class) {
                if (instance == null) {
                    instance = new CrashUploader(InsightCore.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Uses the reader's existing JSON if it is non-empty. Otherwise a valid reader without a
     * header, or one reporting a duplicate, is deleted and yields null, and the remaining valid
     * readers are parsed and rebuilt into JSON. An invalid reader is deleted and yields null, so a
     * null result always means the entry is dropped.
     */
    private static JSONObject readNativeReport(NativeCrashReader nativeReport) {
        JSONObject report = nativeReport.getJson();
        if (report == null || report.length() == 0) {
            // Dumps debug info only in debug mode, before deciding the entry's fate.
            if (InsightCore.isDebugMode()) {
                nativeReport.dumpDebugInfo();
            }
            if (nativeReport.isValid()) {
                if (!nativeReport.hasHeader()) {
                    nativeReport.delete();
                    return null;
                }
                if (nativeReport.isDuplicate()) {
                    nativeReport.delete();
                    return null;
                }
                nativeReport.parse();
                report = nativeReport.buildJson();
                return report;
            }
            nativeReport.delete();
            return null;
        }
        return report;
    }

    /**
     * Loads the report stored in one crash folder and fills in process, device and timing fields.
     * crashTime and sessionLeftMs are parts 0 and 4 of the folder name, parsed by loadCrashFiles.
     * A plain file yields null. Untyped entries return the stored report unchanged, and ANR
     * reports return before any field is added. On any exception the folder is deleted and the
     * report built so far is returned, which may be null or only partly filled.
     */
    private CrashUploadRequest buildReport(File dir,
                                                           CrashType type,
                                                           String processName,
                                                           long crashTime,
                                                           long sessionLeftMs) {
        String listKey = decrypt_string.decrypt(new int[]{61183, 155, 158, 139, 158});
        String tagKey = decrypt_string.decrypt(new int[]{18092, 217, 194, 205, 217, 216, 196, 201, 194, 216, 197, 207,
                243, 218, 201, 222, 223, 197, 195, 194});
        String fallbackValue = decrypt_string.decrypt(new int[]{15344, 133, 158, 155, 158, 159, 135, 158});
        String markerValue = decrypt_string.decrypt(new int[]{40819, 7, 1, 6, 22});
        String markerKey = decrypt_string.decrypt(new int[]{20241, 121, 112, 98, 78, 117, 100, 124, 97});
        String arrayKey = decrypt_string.decrypt(new int[]{27798, 250, 249, 241, 245, 247, 226});
        String headerKey = decrypt_string.decrypt(new int[]{64616, 0, 13, 9, 12, 13, 26});
        String timeKey = decrypt_string.decrypt(new int[]{57184, 12, 1, 19, 20, 33, 12, 9, 22, 5, 52, 9, 13, 5});
        String sectionKey = decrypt_string.decrypt(new int[]{7913, 143, 128, 133, 157, 140, 155, 154});
        CrashUploadRequest report = null;
        try {
            // A plain file in the crash folder list is not a report, so it is removed and null
            // tells the caller to skip it.
            if (dir.isFile()) {
                FileUtils.deleteRecursively(dir);
                return null;
            }
            boolean isLaunch = type == CrashType.LAUNCH;
            if (type == null) {
                // untyped entries keep their report in a file named like the directory
                return FileUtils.loadReport(new File(dir, dir.getName()).getAbsolutePath());
            }
            report = FileUtils.buildReport(dir, type);

            JSONObject o = report.getJson();
            // When no JSON could be built the folder is deleted here, but the empty report is
            // still returned. uploadJavaCrashes then sees the null JSON and skips the record.
            if (report.getJson() == null) {
                FileUtils.deleteRecursively(dir);
                return report;
            }

            // ANR reports are passed on exactly as stored, without any of the extra fields below.
            if (type == CrashType.ANR) {
                return report;
            }

            o.put(decrypt_string.decrypt(new int[]{6127, 140, 157, 142, 156, 135, 176, 155, 134, 130, 138}),
                    crashTime);
            o.put(decrypt_string.decrypt(new int[]{18489, 88, 73, 73, 102, 74, 77, 88, 75, 77, 102, 77, 80, 84, 92}),
                    sessionLeftMs);
            JSONObject jsonHeader = o.optJSONObject(headerKey);
            if (jsonHeader == null) {
                jsonHeader = Header.create(crashTime).toJson();
            } else if (isLaunch) {
                o.remove(headerKey);
            }
            // The null default lets a fixed fallback value be used when the header lacks this
            // field, so the nested section always gets an entry.
            String headerValue = jsonHeader.optString(decrypt_string.decrypt(new int[]{45215, 236, 251, 244, 192,
                    233, 250, 237, 236, 246, 240, 241, 192, 241, 254, 242, 250}), null);
            if (headerValue == null) {
                headerValue = decrypt_string.decrypt(new int[]{49007, 93, 95, 95, 87, 66, 93, 95, 93, 90, 95, 88, 95,
                        94, 94, 92, 95, 91, 93, 86});
            }
            EntityUtils.putNested(o, sectionKey,
                    decrypt_string.decrypt(new int[]{6604, 191, 168, 167, 147, 186, 169, 190, 191, 165, 163, 162}),
                    headerValue);
            // A missing or empty array is replaced by ProcessDump.collect for the crashing
            // process.
            JSONArray array = o.optJSONArray(arrayKey);
            if (array == null || array.length() == 0) {
                o.put(arrayKey, ProcessDump.collect(processName));
            }

            // putNested writes into the object held under sectionKey, and each state value below
            // is stored as a string via String.valueOf.
            EntityUtils.putNested(o, sectionKey, markerKey, markerValue);

            // Checked after the fill-in above, so it records whether the array entry is still
            // absent even after ProcessDump ran.
            boolean missing = !IoUtils.hasEntry(o, arrayKey);
            EntityUtils.putNested(o, sectionKey,
                    decrypt_string.decrypt(new int[]{12325, 77, 68, 86, 122, 73, 74, 66, 70, 68, 81}),
                    String.valueOf(missing));
            EntityUtils.putNested(o, sectionKey,
                    decrypt_string.decrypt(new int[]{12257, 140, 132, 140, 142, 147, 152, 190, 141, 132, 128, 138}),
                    String.valueOf(EntityUtils.getProcessState(processName)));
            EntityUtils.putNested(o, sectionKey,
                    decrypt_string.decrypt(new int[]{22876, 58, 56, 3, 48, 57, 61, 55}),
                    String.valueOf(EntityUtils.getProcessSnapshot(processName)));
            EntityUtils.putNested(o, sectionKey,
                    decrypt_string.decrypt(new int[]{48525, 249, 229, 255, 232, 236, 233, 254, 210, 225, 232, 236,
                            230}),
                    String.valueOf(EntityUtils.getProcessStatus(processName)));

            EntityUtils.putNested(o, sectionKey,
                    decrypt_string.decrypt(new int[]{29476, 77, 87, 123, 18, 16, 123, 64, 65, 82, 77, 71, 65, 87}),
                    String.valueOf(Header.getStateFlag()));
            EntityUtils.putNested(o, sectionKey,
                    decrypt_string.decrypt(new int[]{33483, 162, 184, 148, 253, 255, 148, 185, 190, 165, 191, 162,
                            166, 174}),
                    String.valueOf(NativeImpl.getStatus()));
            EntityUtils.putNested(o, sectionKey,
                    decrypt_string.decrypt(new int[]{63420, 213, 207, 227, 196, 132, 138, 227, 216, 217, 202, 213,
                            223, 217, 207}),
                    String.valueOf(Header.getExtraFlag()));
            EntityUtils.putNested(o, sectionKey,
                    decrypt_string.decrypt(new int[]{18331, 243, 250, 232, 196, 246, 254, 246, 242, 245, 253, 244,
                            196, 253, 242, 247, 254}),
                    String.valueOf(PathUtils.getSecondaryNamedFile(processName).exists()));

            EntityUtils.putNested(o, sectionKey,
                    decrypt_string.decrypt(new int[]{46546, 187, 161, 141, 160, 189, 189, 166}),
                    String.valueOf(NativeCrashReader.getCollectState()));
            o.put(decrypt_string.decrypt(new int[]{33287, 107, 102, 114, 105, 100, 111, 88, 99, 110, 99}),
                    DeviceId.getDeviceId(appContext));
            o.put(decrypt_string.decrypt(new int[]{20259, 64, 81, 66, 80, 75, 124, 86, 86, 74, 71}),
                    dir.getName());
            try {
                // ProcessTimeStore returns a string, and a null or non-numeric value makes
                // parseLong throw, which sends control to the fallback in the catch. The absolute
                // gap to crashTime picks one of two labels: for example, a stored 1000 and a
                // crashTime of 70000 give 69000, which is not under 60000, so the second label is
                // used.
                long crashTimeSec = Long.parseLong(ProcessTimeStore.getTime(crashTime, processName));
                long left = Math.abs(crashTimeSec - crashTime);
                EntityUtils.putNested(o, sectionKey, timeKey, left < 60000L
                        ? decrypt_string.decrypt(new int[]{50274, 94, 66, 84, 82, 17})
                        : decrypt_string.decrypt(new int[]{26746, 68, 90, 76, 74, 9}));
                o.put(timeKey, String.valueOf(crashTimeSec));
            } catch (Throwable crashTimeSecError) {
                // The fallback is written both at the top level and in the nested section, so both
                // places always hold a value.
                o.put(timeKey, fallbackValue);
                EntityUtils.putNested(o, sectionKey, timeKey, fallbackValue);
            }
            o.put(markerKey, markerValue);
            // Params are added only when the report lacks that key, so params already stored with
            // an older report are kept.
            if (o.opt(decrypt_string.decrypt(new int[]{22393, 10, 13, 22, 11, 24, 30, 28})) == null) {
                InsightCore.getContext();
                EntityUtils.putParams(o, ParamsProvider.get());
            }
            if (Header.isTagged(jsonHeader)) {
                // tagKey serves as both key and value for the tag flag.
                EntityUtils.putNested(o, sectionKey, tagKey, tagKey);
            }

            // Runs after every field above has been set, so the decorator sees the finished
            // object.
            ReportDecorator.decorate(o);

            JSONObject dataJson = report.getJson();
            dataJson.put(decrypt_string.decrypt(new int[]{9070, 27, 30, 2, 1, 15, 10, 49, 29, 13, 11, 0, 11}),
                    decrypt_string.decrypt(new int[]{9958, 138, 135, 147, 136, 133, 142, 185, 149, 133, 135, 136}));

            if (isLaunch) {
                // launch reports are wrapped into a list together with their header
                JSONObject newDataJson = new JSONObject();
                // The value under listKey is moved to another key in o. o then becomes the only
                // element of a new array under listKey, which is why uploadJavaCrashes reads
                // element 0 of an array for launch reports.
                o.put(decrypt_string.decrypt(new int[]{7133, 184, 171, 184, 179, 169, 130, 169, 164, 173, 184}),
                        decrypt_string.decrypt(new int[]{20925, 206, 201, 220, 207, 201, 226, 222, 207, 220, 206,
                                213}));
                o.put(decrypt_string.decrypt(new int[]{14078, 141, 138, 159, 157, 149}), o.remove(listKey));
                newDataJson.put(listKey, new JSONArray().put(o));
                newDataJson.put(headerKey, jsonHeader);
                report.setJson(newDataJson);
                return report;
            }
            // Only non-launch reports get this flag set to 1.
            o.put(decrypt_string.decrypt(new int[]{11621, 12, 22, 47, 4, 19, 4}), 1);
            return report;
        } catch (Throwable e) {
            // Deleting the folder on any failure keeps a broken entry from being retried on every
            // start.
            FileUtils.deleteRecursively(dir);
            ErrorCollector.getInstance();
            ExceptionLogger.log(e, decrypt_string.decrypt(new int[]{40022, 24, 6, 2, 30, 9, 21, 23, 2, 21, 30}));
        }
        return report;
    }

    /**
     * Sends the group's non-native records one by one. For each it builds the report, drops the
     * folder if the report or its data object is missing, sends some untyped entries directly, and
     * reads the attachment list. It then either filters the record or marks it as secondary,
     * splits the report with its attachments, and uploads it. With filterLaunch true every record
     * is handled like the chosen one.
     */
    private void uploadJavaCrashes(CrashGroup group, boolean filterLaunch, UploadFilter excludeFilter) {
        String nameKey = decrypt_string.decrypt(new int[]{34334, 125, 108, 127, 109, 118, 65, 106, 118, 108, 123,
                127, 122, 65, 112, 127, 115, 123});
        String errorTag = decrypt_string.decrypt(new int[]{31610, 52, 42, 46, 50, 37, 57, 59, 46, 57, 50});
        String codeKey = decrypt_string.decrypt(new int[]{16727, 54, 62, 51});

        List<CrashRecord> crashes = group.crashes;
        if (crashes.isEmpty()) {
            return;
        }

        if (group.chosenCrash == null) {
            // uploadNativeCrashes may already have set chosenCrash; if not, it falls back to the
            // group's latestCrash.
            group.chosenCrash = group.latestCrash;
        }

        for (CrashRecord myCrash : crashes) {
            try {
                File crashReport = myCrash.file;
                CrashType type = myCrash.type;
                CrashUploadRequest report =
                        buildReport(crashReport, type, group.processName, myCrash.timestamp, myCrash.sessionTime);
                if (report == null) {
                    FileUtils.deleteRecursively(crashReport);
                    continue;
                }
                JSONObject report_json = report.getJson();
                if (report_json == null) {
                    FileUtils.deleteRecursively(crashReport);
                    continue;
                }
                JSONObject data = report_json.optJSONObject(
                        decrypt_string.decrypt(new int[]{36095, 151, 154, 158, 155, 154, 141}));
                if (data == null) {
                    FileUtils.deleteRecursively(crashReport);
                    continue;
                }

                // Type is null for names with fewer than five parts, with an unparseable time or
                // with an unknown type token. Only those that contain a file of their own name, or
                // whose name splits into fewer than five parts, take the direct route. Other
                // untyped entries go on to the attachment path below.
                if (type == null) {
                    String fileName = crashReport.getName();
                    if (new File(crashReport, fileName).exists()
                            || crashReport.getName().split(decrypt_string.decrypt(new int[]{30564, 59})).length < 5) {
                        // sent directly; the file is removed only after a successful upload
                        if (RomFlags.upload(report.getUrl(), report_json.toString()).isSuccess()) {
                            FileUtils.deleteRecursively(crashReport);
                        }
                        continue;
                    }
                }

                // Without the attachment list file the folder cannot be sent this way, so it is
                // removed.
                File verFile = CacheConfig.getAttachFile(crashReport);
                if (!verFile.exists()) {
                    FileUtils.deleteRecursively(crashReport);
                    continue;
                }
                JSONArray array;
                try {
                    array = new JSONArray(FileUtils.readFile(verFile, decrypt_string.decrypt(new int[]{10230, 252})));
                } catch (Throwable e) {
                    continue;
                }

                JSONObject target;
                // Launch reports were wrapped by buildReport, so the fields go into the first
                // array element. If that array is absent the cast or call throws, and the outer
                // catch deletes the folder.
                if (type != CrashType.LAUNCH) {
                    target = report_json;
                } else {
                    target = ((JSONArray) report_json.opt(decrypt_string.decrypt(new int[]{56102, 66, 71, 82, 71})))
                            .optJSONObject(0);
                }
                String fileMark = decrypt_string.decrypt(new int[]{60874, 163, 173, 164, 165, 184, 175});
                String sectionKey = decrypt_string.decrypt(new int[]{36105, 111, 96, 101, 125, 108, 123, 122});
                // A record is primary when filterLaunch is set or it is the chosen crash, and its
                // name lacks the marker. A primary record is checked against the filter using one
                // field of the report, with a default value. Every other record keeps its original
                // code in the nested section, and its data code is overwritten with 2010.
                if ((filterLaunch || group.chosenCrash == myCrash) && !myCrash.fileName.contains(fileMark)) {
                    if (excludeFilter != null
                            && !excludeFilter.accept(target.optString(
                            decrypt_string.decrypt(new int[]{6739, 48, 33, 50, 32, 59, 12, 62, 55, 102}),
                            decrypt_string.decrypt(new int[]{29250, 38, 39, 36, 35, 55, 46, 54})))) {
                        // Rejected by the filter: the folder is deleted and nothing is sent.
                        FileUtils.deleteRecursively(myCrash.file);
                        continue;
                    }
                } else {
                    try {
                        EntityUtils.putNested(target, sectionKey, codeKey,
                                String.valueOf(String.valueOf(data.opt(codeKey))));
                        EntityUtils.putNested(target, sectionKey,
                                decrypt_string.decrypt(new int[]{2316, 100, 109, 127, 83, 101, 107, 98, 99, 126, 105}),
                                String.valueOf(myCrash.fileName.contains(fileMark)));
                        data.put(codeKey, 2010);
                    } catch (Throwable e) {
                        ErrorCollector.getInstance();
                        ExceptionLogger.log(e, errorTag);
                    }
                }

                EntityUtils.putNested(target, sectionKey,
                        decrypt_string.decrypt(new int[]{7266, 17, 22, 3, 16, 22, 61, 23, 23, 11, 6}),
                        group.processName);
                // fileCount is the number of native entries scanNativeDirs found for this process;
                // it stays 0 when none were found.
                EntityUtils.putNested(target, sectionKey,
                        decrypt_string.decrypt(new int[]{62290, 62, 55, 51, 57, 13, 38, 58, 32, 55, 51, 54, 33, 13,
                                49, 61, 39, 60, 38}),
                        String.valueOf(group.fileCount));
                EntityUtils.putNested(target, sectionKey, nameKey, target.optString(nameKey,
                        decrypt_string.decrypt(new int[]{41614, 251, 224, 229, 224, 225, 249, 224})));
                // CacheConfig.split hands the object(s) to send to the callback, and each is
                // uploaded with the folder's attachment file and the process's named file.
                CacheConfig.split(report_json, array, new CacheConfig.Callback() {
                    @Override
                    public void onResult(JSONObject newObj) {
                        RomFlags.uploadWithAttachment(report.getUrl(), newObj.toString(),
                                new File(crashReport,
                                        decrypt_string.decrypt(new int[]{10299, 87, 84, 92, 97, 82, 75})),
                                PathUtils.getNamedFile(appContext, group.processName));
                    }
                });
                // The folder is deleted once the report has been handed to the uploader, whatever
                // the upload result. A path that cannot be deleted is stored in DbManager, and
                // loadCrashFiles deletes and skips such paths on a later run.
                boolean deleted = FileUtils.deleteRecursively(crashReport);

                if (!deleted) {
                    DbManager.getInstance().insert(DartReport.create(crashReport.getAbsolutePath()));
                }
                // Passes the crash type and report JSON to PendingCrashQueue.flushPending after
                // the upload has been started.
                PendingCrashQueue.flushPending(type, report_json);
            } catch (Throwable e) {
                ErrorCollector.getInstance();
                ExceptionLogger.log(e, errorTag);

                // Any other failure deletes the record's folder so it is not retried.
                FileUtils.deleteRecursively(myCrash.file);
            }
        }
    }

    /**
     * Looks at the first five entries of the secondary directory. A directory whose name ends with
     * the suffix is a per-process native folder, and its name, suffix included, is used as the
     * process name. NativeFileScanner's result is written to the folder's upload file and its
     * length stored in fileCount. All other entries are deleted.
     */
    private void scanNativeDirs(HashMap<String, CrashGroup> groups) {
        File[] dirs = PathUtils.getSecondarySubDir(appContext).listFiles();

        if (dirs == null || dirs.length == 0) {
            return;
        }
        // Only the first five entries in listing order are handled; the rest stay on disk for a
        // later run.
        for (int i = 0; i < dirs.length && i < 5; i++) {
            File f = dirs[i];
            try {
                if (f.isDirectory()) {
                    String fileName = f.getName();
                    boolean isNativeFile = fileName.endsWith(decrypt_string.decrypt(new int[]{28326, 225}));
                    if (isNativeFile) {
                        String processName = f.getName();
                        CrashGroup group = groups.get(processName);
                        if (group == null) {
                            group = new CrashGroup(processName);
                            groups.put(processName, group);
                        }
                        JSONArray arr = NativeFileScanner.scan(PathUtils.getNativeFileInDir(f),
                                PathUtils.getDataFileInDir(f));
                        // The group is created and its count set even when the scan finds nothing;
                        // only the write is skipped for a count of zero.
                        group.fileCount = arr.length();
                        if (group.fileCount <= 0) {
                            continue;
                        }
                        try {
                            FileUtils.writeJsonArray(PathUtils.getUploadFileInDir(f), arr);
                        } catch (Throwable e) {
                            // a failed write only loses the scan result
                        }
                        continue;
                    }
                }
                // Reached for plain files and for directories without the suffix.
                FileUtils.deleteRecursively(f);
            } catch (Throwable e) {
                ErrorCollector.getInstance();
                ExceptionLogger.log(e, decrypt_string.decrypt(new int[]{56769, 143, 145, 149, 137, 158, 130, 128,
                        149, 130, 137}));
                FileUtils.deleteRecursively(f);
            }
        }
    }

    /**
     * Lists the crash files directory and turns each suffixed folder into a CrashRecord in the
     * group of its process. The name is split into at least five parts: part 0 is the timestamp,
     * part 1 the type token, part 2 the process and part 4 the session time. Entries that do not
     * fit go to tempGroup, and anything that is not a suffixed folder is deleted.
     */
    private void loadCrashFiles(HashMap<String, CrashGroup> groups, CrashGroup tempGroup) {
        String errorTag = decrypt_string.decrypt(new int[]{15855, 161, 191, 187, 167, 176, 172, 174, 187, 172,
                167});
        File[] sortedFiles = PathUtils.getFilesSubDir(appContext).listFiles();
        if (sortedFiles == null) {
            return;
        }
        // Reverse File order compares path names as text, so "1700..." comes before "1600...", but
        // "999..." comes before "1000...".
        Arrays.sort(sortedFiles, Collections.reverseOrder());
        for (int i = 0; i < sortedFiles.length; i++) {
            File f = sortedFiles[i];
            try {
                // Paths recorded after a failed delete in uploadJavaCrashes are deleted again here
                // and skipped.
                if (DbManager.getInstance().contains(f.getAbsolutePath())) {
                    FileUtils.deleteRecursively(f);
                    continue;
                }
                // Valid native files and folders that CrashHandler is still handling are kept and
                // skipped.
                if (FileUtils.isNativeFileValid(f) || CrashHandler.getInstance().isHandling(f.getName())) {
                    continue;
                }
                if (!f.isFile() && f.getName().endsWith(decrypt_string.decrypt(new int[]{55388, 27}))) {
                    String name = f.getName();
                    String[] segments = name.split(decrypt_string.decrypt(new int[]{5653, 74}));
                    // Too few parts to read a time or a process, so the folder goes to tempGroup
                    // with a null type.
                    if (segments.length < 5) {
                        tempGroup.crashes.add(new CrashRecord(f, null));
                        continue;
                    }
                    long timestampSec;
                    long crashUtilsTime;
                    try {
                        timestampSec = Long.parseLong(segments[0]);
                        crashUtilsTime = Long.parseLong(segments[4]);
                    } catch (Throwable e) {
                        tempGroup.crashes.add(new CrashRecord(f, null));
                        ErrorCollector.getInstance();
                        ExceptionLogger.log(new RuntimeException(decrypt_string.decrypt(new int[]{25841, 148, 131,
                                131, 209, 151, 158, 131, 156, 144, 133, 209, 146, 131, 144, 130, 153, 165, 152, 156,
                                148, 203}).concat(String.valueOf(name))), errorTag);
                        continue;
                    }
                    String processName = segments[2];
                    String crashType = segments[1];

                    CrashType type;
                    if (crashType.equals(decrypt_string.decrypt(new int[]{56531, 191, 178, 166, 189, 176, 187}))) {
                        type = CrashType.LAUNCH;
                    } else if (crashType.equals(decrypt_string.decrypt(new int[]{14551, 189, 182, 161, 182}))) {
                        type = CrashType.JAVA;
                    } else if (crashType.equals(decrypt_string.decrypt(new int[]{11664, 241, 254, 226}))) {
                        type = CrashType.ANR;
                    } else {
                        // An unknown type token still puts the record into its process group,
                        // unlike a malformed name.
                        type = null;
                    }
                    CrashGroup group = groups.get(processName);
                    if (group == null) {
                        group = new CrashGroup(processName);
                        groups.put(processName, group);
                    }

                    CrashRecord record = new CrashRecord(f, timestampSec, type);
                    record.sessionTime = crashUtilsTime;
                    // The record replaces latestCrash only when its timestamp is smaller. So among
                    // typed, non-ANR records whose names lack the marker, the earliest wins: with
                    // timestamps 200 and then 100, the record with 100 is kept.
                    if ((group.latestCrash == null || group.latestCrash.timestamp > record.timestamp)
                            && type != null && type != CrashType.ANR) {
                        if (!name.contains(decrypt_string.decrypt(new int[]{13441, 232, 230, 239, 238, 243, 228}))) {
                            group.latestCrash = record;
                        }
                    }
                    // Every parsed record is added, including ANR and untyped ones.
                    group.crashes.add(record);
                } else {
                    FileUtils.deleteRecursively(f);
                }
            } catch (Throwable e) {
                ErrorCollector.getInstance();
                ExceptionLogger.log(e, errorTag);
            }
        }
    }

    /**
     * Returns true if any non-empty entry name in the folder ends with the suffix. Returns false
     * when the folder cannot be listed or is not a directory.
     */
    private static boolean hasDumpFile(File dir) {
        String[] list = dir.list();
        if (list == null) {
            return false;
        }

        for (String s : list) {
            if (!TextUtils.isEmpty(s) && s.endsWith(decrypt_string.decrypt(new int[]{6692}))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads each native record with one reused NativeCrashReader and settles which record of the
     * group is the chosen one. It adds the process and name fields and, when the network was
     * available at the start, splits the report with its attachments and sends it through
     * ReportSender.
     */
    private void uploadNativeCrashes(CrashGroup group, boolean filterLaunch, UploadFilter excludeFilter) {
        String innerKey = decrypt_string.decrypt(new int[]{64655, 231, 234, 238, 235, 234, 253});
        String nameKey = decrypt_string.decrypt(new int[]{53795, 64, 81, 66, 80, 75, 124, 87, 75, 81, 70, 66, 71,
                124, 77, 66, 78, 70});
        String codeKey = decrypt_string.decrypt(new int[]{51839, 30, 22, 27});

        // With no native records, only chosenCrash is set, and the Java pass uses it.
        if (group.nativeRecords.size() <= 1 && group.nativeRecords.isEmpty()) {
            group.chosenCrash = group.latestCrash;
            return;
        }
        // Checked once before the loop. Without network, reports are still filtered and flushed,
        // but nothing is sent and their files are not deleted.
        boolean networkLegal = NetworkUtils.isNetworkAvailable(appContext);

        group.chosenCrash = group.latestCrash;
        NativeCrashReader nativeReport = new NativeCrashReader(appContext);
        JSONObject json;

        for (CrashRecord record : group.nativeRecords) {
            File current = record.file;
            try {
                nativeReport.load(current);
                json = readNativeReport(nativeReport);

                if (json == null || json.length() == 0) {
                    nativeReport.delete();
                    continue;
                }
                if (json.length() == 0) {
                    continue;
                }
                String filterName = decrypt_string.decrypt(new int[]{44805, 97, 96, 99, 100, 112, 105, 113});
                String sectionKey = decrypt_string.decrypt(new int[]{2548, 146, 157, 152, 128, 145, 134, 135});
                // Without filterLaunch, the first native record becomes the chosen one if the
                // group has none. Otherwise an earlier record replaces a chosen one not yet set by
                // this loop. hasChosen allows only one such promotion per group. All other records
                // are marked as secondary, like the Java pass.
                if (!filterLaunch) {
                    long crashicalTimestamp = json.optLong(
                            decrypt_string.decrypt(new int[]{31525, 70, 87, 68, 86, 77, 122, 81, 76, 72, 64}));
                    if (group.chosenCrash == null) {
                        group.chosenCrash = record;
                        group.hasChosen = true;
                        // The same fixed name is passed to the filter for every native report.
                        if (excludeFilter != null && !excludeFilter.accept(filterName)) {
                            nativeReport.delete();
                            continue;
                        }
                    } else if (!group.hasChosen && crashicalTimestamp < group.chosenCrash.timestamp) {
                        group.chosenCrash = record;
                        if (excludeFilter != null && !excludeFilter.accept(filterName)) {
                            nativeReport.delete();
                            continue;
                        }

                        hasDumpFile(current);
                        group.hasChosen = true;
                    } else {
                        // If the inner object is absent this throws, and the catch deletes the
                        // folder.
                        EntityUtils.putNested(json, sectionKey, codeKey,
                                String.valueOf(json.optJSONObject(innerKey).opt(codeKey)));
                        json.optJSONObject(innerKey).put(codeKey, 2010);
                    }
                } else if (excludeFilter != null && !excludeFilter.accept(filterName)) {
                    nativeReport.delete();
                    continue;
                }
                EntityUtils.putNested(json, sectionKey,
                        decrypt_string.decrypt(new int[]{57321, 154, 157, 136, 155, 157, 182, 156, 156, 128, 141}),
                        group.processName);

                EntityUtils.putNested(json, sectionKey, nameKey, json.optString(nameKey,
                        decrypt_string.decrypt(new int[]{44577, 84, 79, 74, 79, 78, 86, 79})));
                if (networkLegal) {
                    PendingCrashQueue.CrashRecord myRecord =
                            new PendingCrashQueue.CrashRecord(json, CrashType.NATIVE);
                    long processedTime = myRecord.getTime();
                    // A record time of -1 means none was found, so the current time is used to
                    // look up the runtime records.
                    if (processedTime == -1L) {
                        processedTime = System.currentTimeMillis();
                    }
                    JSONArray indexs = RuntimeStore.getInstance().getRecords(processedTime);
                    // The start info, end info and runtime records for that time are merged into
                    // the attachment list given to split.
                    JSONArray attachs = CacheConfig.merge(myRecord.getStartInfo(), myRecord.getEndInfo(), indexs);
                    CacheConfig.split(json, attachs, new CacheConfig.Callback() {
                        @Override
                        public void onResult(JSONObject newObj) {
                            ReportSender.getInstance();
                            ReportSender.sendToServer(newObj, current,
                                    PathUtils.getNamedFile(appContext, group.processName));
                        }
                    });

                    // A report whose file cannot be deleted is marked as uploaded.
                    if (!nativeReport.delete()) {
                        nativeReport.markUploaded();
                    }
                }
                PendingCrashQueue.flushPending(CrashType.NATIVE, json);
            } catch (Throwable e) {
                ErrorCollector.getInstance();
                ExceptionLogger.log(e, decrypt_string.decrypt(new int[]{36535, 249, 231, 227, 255, 232, 244, 246,
                        227, 244, 255}));

                // Any failure while reading or sending deletes the native folder.
                FileUtils.deleteRecursively(current);
            }
        }
    }

    /**
     * Takes up to five suffixed directories from the tertiary directory as native records,
     * creating a group keyed by the folder name if needed. Every other entry there is deleted.
     */
    private void scanNativeRecords(HashMap<String, CrashGroup> groups) {
        File[] dirs = PathUtils.getTertiarySubDir(appContext).listFiles();
        if (dirs == null || dirs.length == 0) {
            return;
        }

        for (int i = 0; i < dirs.length && i < 5; i++) {
            File f = dirs[i];
            try {
                if (f.isDirectory()) {

                    if (f.getName().endsWith(decrypt_string.decrypt(new int[]{10576, 23}))) {
                        String processName = f.getName();
                        CrashGroup group = groups.get(processName);
                        if (group == null) {
                            group = new CrashGroup(processName);
                            groups.put(processName, group);
                        }
                        group.nativeRecords.add(new CrashRecord(f, CrashType.NATIVE));
                        continue;
                    }

                }
                FileUtils.deleteRecursively(f);
            } catch (Throwable e) {
                ErrorCollector.getInstance();
                ExceptionLogger.log(e, decrypt_string.decrypt(new int[]{46910, 112, 110, 106, 118, 97, 125, 127,
                        106, 125, 118}));

                FileUtils.deleteRecursively(f);
            }
        }
    }

    /**
     * Sends all grouped crashes once and then releases. Without network, release drops the groups
     * for this run, but the files stay on disk. runtimeMode is decided on the first call. The
     * native pass runs before the Java pass so chosenCrash is settled first.
     */
    private void uploadPending() {
        if (finished || groups == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            release();
            return;
        }
        if (runtimeMode == -1) {
            if (AppRuntimeUtils.isInitialized() && AppRuntimeUtils.isEnabled()) {
                runtimeMode = 1;
            } else {
                runtimeMode = 0;
            }
        }

        UploadFilter filter = new UploadFilter(appContext);
        for (CrashGroup group : groups.values()) {
            uploadNativeCrashes(group, runtimeMode == 1 ? true : false, filter);
        }

        for (CrashGroup group : groups.values()) {
            uploadJavaCrashes(group, runtimeMode == 1 ? true : false, filter);
        }

        // The per-process named file is attached in both passes, so it is deleted only after both
        // have run.
        for (CrashGroup group : groups.values()) {
            File tombDir = PathUtils.getNamedFile(appContext, group.processName);
            FileUtils.deleteRecursively(tombDir);
        }

        // Commits the filter after every accept call, then saves ProcessTimeStore before the final
        // release.
        filter.commit();
        ProcessTimeStore.save();
        release();
    }

    /**
     * After this, uploadPending and scheduleUpload return at once, and NativeImpl is told the
     * upload is over.
     */
    private void release() {
        finished = true;
        groups = null;
        NativeImpl.finishUpload();
    }

    /**
     * Reposts checkTask every 5000 ms while there is no network, or while the app is within 5000
     * ms of InsightCore's init time with APM present and no crash reported. For example, a call
     * 3000 ms after init reposts, and one 8000 ms after goes straight to uploadPending.
     */
    private void scheduleUpload() {
        if (finished) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(appContext)
                || (System.currentTimeMillis() - InsightCore.getInitTime() <= 5000L
                && InsightCore.getConfig().isApmExists() && !Npth.hasCrash())) {
            TaskExecutor.getInstance().postDelayed(checkTask, 5000L);
        } else {
            uploadPending();
        }
    }

    /**
     * Posted by scheduleUpload, so each delay ends in another check.
     */
    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            scheduleUpload();
        }
    };

    /**
     * Resends up to five stored requests from the default directory. Entries ending with the
     * suffix are left alone. A request that fails to load is deleted, and the others get a flag
     * set on their JSON and are uploaded with their stored headers and encoding flags. A file and
     * its attachment are removed only after a successful upload; failures are logged and the file
     * is kept.
     */
    private void cleanLegacyFiles() {
        File[] array = PathUtils.getDefaultDirCreated(appContext).listFiles();
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length && i < 5; i++) {
            File cacheFile = array[i];
            if (cacheFile.getName().endsWith(decrypt_string.decrypt(new int[]{42600, 70, 9, 28, 5, 24}))) {
                CacheHandler.getInstance();
                cacheFile.getAbsolutePath();
            } else {
                CrashUploadRequest crashReport = null;
                try {
                    crashReport = FileUtils.loadReport(cacheFile.getAbsolutePath());
                    if (crashReport == null) {
                        FileUtils.deleteRecursively(cacheFile);
                        continue;
                    }
                    JSONObject ceilicence = crashReport.getJson();
                    if (ceilicence != null) {
                        ceilicence.put(
                                decrypt_string.decrypt(new int[]{31329, 20, 17, 13, 14, 0, 5, 62, 18, 2, 4, 15, 4}),
                                decrypt_string.decrypt(new int[]{29741, 65, 76, 88, 67, 78, 69, 114, 94, 78, 76, 67}));
                    }

                    if (RomFlags.uploadCached(RomFlags.getDefaultUrl(),
                                    crashReport.getBody(),
                                    crashReport.getHeaders(),
                                    crashReport.isEncrypted(),
                                    crashReport.isCompressed())) {
                        FileUtils.deleteRecursively(cacheFile);
                        String attachPath = crashReport.getAttachPath();
                        if (!TextUtils.isEmpty(attachPath)) {
                            FileUtils.deleteRecursively(new File(attachPath));
                        }
                    }
                } catch (Throwable e) {
                    ErrorCollector.getInstance();
                    ExceptionLogger.log(e, decrypt_string.decrypt(new int[]{35024, 158, 128, 132, 152, 143, 147, 145,
                            132, 147, 152}));
                }
            }
        }
    }

    /**
     * Entry point; nothing happens when the argument is false or when Npth.isStopUpload is true.
     * Native dirs are scanned first so fileCount is ready. Crash files are loaded next, then the
     * temp dir is cleared and native records are scanned. tempGroup has no native records, so its
     * native call only sets chosenCrash, and its Java pass sends everything unfiltered.
     */
    public final void upload(boolean neoncache) {
        if (Npth.isStopUpload()) {
            return;
        }

        if (neoncache) {
            if (tempGroup == null) {
                tempGroup = new CrashGroup(
                        decrypt_string.decrypt(new int[]{48098, 141, 142, 134, 189, 151, 151, 139, 134}));
                groups = new HashMap<String, CrashGroup>();
                scanNativeDirs(groups);
                loadCrashFiles(groups, tempGroup);
                {
                    File file = PathUtils.getTempSubDir(appContext);
                    FileUtils.deleteRecursively(file);
                }

                scanNativeRecords(groups);

                uploadNativeCrashes(tempGroup, true, null);
                uploadJavaCrashes(tempGroup, true, null);
                tempGroup = null;

                // Nothing to send, so release now; otherwise wait for the network through
                // scheduleUpload.
                if (groups.isEmpty()) {
                    release();
                } else {
                    scheduleUpload();
                }
            }

            // Runs on every call with true, even when a scan is already under way.
            cleanLegacyFiles();
            IoUtils.flush();
        }
    }

    /**
     * Posts uploadTask when the runtime collector is enabled and no release has happened; any
     * exception is swallowed. uploadPending still returns at once if the groups have not been
     * scanned.
     */
    public final void scheduleDelayed() {
        try {
            if (!finished
                    && RuntimeInfoCollector.isRuntimeEnabled()) {
                TaskExecutor.getInstance().post(uploadTask);
            }
        } catch (Throwable e) {}
    }

    private Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            uploadPending();
        }
    };

    /**
     * True once release has run.
     */
    public final boolean isFinished() {
        return finished;
    }

    /**
     * Holds one process's Java, launch, ANR and untyped records in crashes and its native folders
     * in nativeRecords. latestCrash is set by loadCrashFiles and chosenCrash by the upload passes.
     * hasChosen marks a native promotion, and fileCount is scanNativeDirs' entry count.
     */
    static final class CrashGroup {
        List<CrashRecord> crashes = new ArrayList<CrashRecord>();
        final String processName;
        List<CrashRecord> nativeRecords = new ArrayList<CrashRecord>();

        CrashRecord latestCrash;
        CrashRecord chosenCrash;

        boolean hasChosen = false;
        int fileCount = 0;

        CrashGroup(String processName) {
            this.processName = processName;
        }
    }

    /**
     * Only the constructor that takes a timestamp is used for records parsed from a name. Native
     * and untyped records keep -1 for both times.
     */
    static final class CrashRecord {

        CrashRecord(File file, long timestamp, CrashType type) {
            this.file = file;
            this.timestamp = timestamp;
            this.type = type;
            fileName = file.getName();
        }

        CrashRecord(File file, CrashType type) {
            this.file = file;
            this.type = type;
            this.fileName = file.getName();
        }

        /**
         * Field initializers run before the constructor body, so the timestamp constructor
         * overrides this -1.
         */
        long timestamp = -1;
        long sessionTime = -1;
        CrashType type;
        File file;
        String fileName;
    }

}
