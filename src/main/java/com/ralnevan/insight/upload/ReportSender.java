/*
 * Persists crash, ANR and generic reports as files under the app's files subdirectory, uploads
 * them through RomFlags, and deletes each file only after the upload reports success, so a failed
 * send leaves the file on disk. The instance methods run on a lazily created singleton bound to
 * the core context. sendToServer is static, and postReport sends from the task executor without
 * saving anything.
 */
package com.ralnevan.insight.upload;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.collect.FileUtils;
import com.ralnevan.insight.collect.PathUtils;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.ralnevan.insight.nativelib.ConfigFile;
import com.ralnevan.insight.runtime.AppRuntimeUtils;
import com.ralnevan.insight.runtime.ReportStore;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.common.decrypt_string;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportSender {

    private static volatile ReportSender instance = null;
    private volatile Context context = null;

    private ReportSender(Context context) {
        this.context = context;
    }

    public static ReportSender getInstance() {
        if (instance == null) {
            instance = new ReportSender(InsightCore.getContext());
        }
        return instance;
    }

    /**
     * Returns false when the upload throws or reports failure, and the exception is only logged.
     * The JSON goes out with the two given files, the report store file for the current time and
     * the native cache directory.
     */
    public static boolean sendToServer(final JSONObject logsObject, final File logs, final File extraLog) {
        boolean state = false;
        try {
            state = RomFlags.upload(RomFlags.getFileUploadUrl(), logsObject.toString(),
                    logs, extraLog, ReportStore.getFile(System.currentTimeMillis()), new File(ConfigFile.getCacheDir())).isSuccess();
        } catch (Throwable e) {
            IoUtils.logError(e);
        }
        return state;
    }

    public final void saveAnrReport(JSONObject anrReports, long currentTime, boolean upload) {
        // A null or empty report is dropped before any file is written.
        if (anrReports == null || anrReports.length() <= 0) {
            return;
        }
        try {
            String md5 = RomFlags.getCrashUrl();
            File reportFile = new File(PathUtils.getFilesSubDir(this.context), InsightCore.getCrashFileName(currentTime, CrashType.ANR, false, false));
            FileUtils.saveInfo(reportFile, reportFile.getName(), md5, anrReports, RomFlags.getSaveOption());

            // The report is already on disk here, so a disabled or stopped upload still leaves it
            // for a later send.
            if (!upload) return;
            if (Npth.isStopUpload()) return;

            String key = decrypt_string.decrypt(new int[]{11059, 70, 67, 95, 92, 82, 87, 108, 64, 80, 86, 93, 86});
            String value = decrypt_string.decrypt(new int[]{19626, 206, 195, 216, 207, 201, 222});
            anrReports.put(key, value);
            anrReports.put(decrypt_string.decrypt(new int[]{31803, 88, 73, 90, 72, 83, 100, 78, 78, 82, 95}), reportFile.getName());
            File[] files;
            int i = 0;
            if (AppRuntimeUtils.shouldCollectAllProcesses()) {
                String filter = decrypt_string.decrypt(new int[]{21498, 155, 148, 136, 165, 142, 136, 155, 153, 159});
                Map<String, ReportStore.ReportEntry> map = ReportStore.getEntries(currentTime, filter);

                // Two extra slots at the end hold the store file and the current process
                // directory, and the entry for this process is skipped. Example: 3 entries
                // including this process give length 5, with slots 0–1 filled, slot 2 left null,
                // slot 3 the store file and slot 4 the current directory.
                files = new File[map.size() + 2];
                // attach files of the other processes
                for (Map.Entry<String, ReportStore.ReportEntry> entry : map.entrySet()) {
                    if (entry.getKey().equals(RuntimeInfoCollector.getProcessName())) {
                        continue;
                    }
                    files[i] = PathUtils.getNamedFile(context, entry.getValue().dirName);
                    i++;
                }

            } else {
                files = new File[2];
            }

            files[files.length - 1] = PathUtils.getNamedFile(context, InsightCore.getCurrentDirName());
            files[files.length - 2] = ReportStore.getFile(currentTime);

            // On success the saved report is removed, and the cache directory is removed too
            // unless Npth.hasCrash() reports true.
            if (RomFlags.upload(md5, anrReports.toString(), files).isSuccess()) {
                FileUtils.deleteRecursively(reportFile);
                if (!Npth.hasCrash()) {
                    FileUtils.deleteRecursively(PathUtils.getCacheDirCreated(InsightCore.getContext()));
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns true only when the send succeeds and the file has been deleted. The file name is
     * built from the core's start time, so every crash report in one run gets the same name.
     */
    public final boolean saveCrashReport(JSONObject crashReports) {
        if (crashReports == null || crashReports.length() <= 0) {
            return false;
        }
        try {
            String md5 = RomFlags.getCrashUrl();
            File reportFile = new File(PathUtils.getFilesSubDir(this.context), PathUtils.withPrefix(String.valueOf(InsightCore.getStartTime())));
            FileUtils.saveInfo(reportFile, reportFile.getName(), md5, crashReports, RomFlags.getJavaSaveOption());
            crashReports.put(decrypt_string.decrypt(new int[]{3459, 246, 243, 239, 236, 226, 231, 220, 240, 224, 230, 237, 230}), decrypt_string.decrypt(new int[]{10666, 206, 195, 216, 207, 201, 222}));
            if (RomFlags.sendReport(md5, crashReports.toString()).isSuccess()) {
                FileUtils.deleteRecursively(reportFile);
                return true;
            }
            return false;
        } catch (Throwable e) {
            IoUtils.logError(e);
            return false;
        }
    }

    public final void saveLocalReport(JSONObject formattedNameObject) {
        if (formattedNameObject == null || formattedNameObject.length() <= 0) {
            return;
        }
        try {
            String md5 = RomFlags.getReportUrl();
            // Unlike the crash paths, this one uses the report URL and a formatted file name, and
            // uploads the JSON alone with no attached files.
            File reportFile = new File(PathUtils.getFilesSubDir(this.context), PathUtils.getFormattedName());
            FileUtils.saveInfo(reportFile, reportFile.getName(), md5, formattedNameObject, RomFlags.getSaveOption());
            if (RomFlags.upload(md5, formattedNameObject.toString()).isSuccess()) {
                FileUtils.deleteRecursively(reportFile);
            }
        } catch (Throwable e) {
            IoUtils.logError(e);
        }
    }

    public final void postReport(final JSONObject reportObject) {
        // The extra key is put on the executor thread, so the caller's object is changed later.
        // Nothing is saved to disk and the send result is not checked, so a failed send is not
        // retried here.
        if (reportObject == null || reportObject.length() == 0) return;
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                String md5 = RomFlags.getCrashUrl();
                try {
                    reportObject.put(decrypt_string.decrypt(new int[]{33709, 216, 221, 193, 194, 204, 201, 242, 222, 206, 200, 195, 200}), decrypt_string.decrypt(new int[]{15413, 81, 92, 71, 80, 86, 65}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RomFlags.sendReport(md5, reportObject.toString());
            }
        });
    }
}
