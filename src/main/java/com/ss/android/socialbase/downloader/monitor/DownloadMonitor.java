/*
 * Builds JSON telemetry about download tasks and hands it to up to three sinks: a task's
 * MonitorDepend, the SDK monitor returned by DownloadManager.getMonitorConfig(), and the listener
 * from DownloadManager.getDownloadMonitorListener(). monitorStatus decides whether a status change
 * is reportable, then notifies the task's DownloadDepend and calls reportToMonitorDepend and
 * reportSdkMonitor, which both rely on buildTaskJson for task, device and error fields.
 * reportNetworkError, the reportEvent/reportDownloadEvent pair (through sendEventInternal) and
 * reportChunks each build their own payloads from a URL, a response and per-task DownloadSettings.
 * In the network and event paths an integer setting picks the sinks: 1 for the SDK monitor, 2 for
 * the listener, 3 for both. Every member is static and no state is kept between calls, and most
 * paths catch and print exceptions instead of passing them to the caller.
 */
package com.ss.android.socialbase.downloader.monitor;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.depend.MonitorStatusProvider;
import com.ss.android.socialbase.downloader.downloader.CommonParams;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ErrorDetailException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.network.AppConfig;
import com.ss.android.socialbase.downloader.network.BaseNetworkListener;
import com.ss.android.socialbase.downloader.network.HttpResponse2;
import com.ss.android.socialbase.downloader.network.ResponseConnection;
import com.ss.android.socialbase.downloader.segment.Segment;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadMonitor {
    /**
     * The status i counts as reportable when DownloadStatus.isMonitorStatus(i) accepts it, else
     * when the task's extra monitor statuses contain it, else when a MonitorDepend that implements
     * MonitorStatusProvider lists it. For example, a status that is not built in but appears in an
     * extra array {-3, 6} with i = 6 is reported. A null task or a null DownloadInfo returns
     * without doing anything.
     */
    public static void monitorStatus(DownloadTask downloadTask, BaseException baseException, int i) {
        if (downloadTask == null) {
            return;
        }
        try {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo == null) {
                return;
            }
            MonitorDepend monitorDepend = downloadTask.getMonitorDepend();
            boolean isMonitorStatus = DownloadStatus.isMonitorStatus(i);
            boolean z = false;
            if (isMonitorStatus) {
                z = true;
            }
            if (!z) {
                // The per-task extra statuses are only consulted when the built-in check failed,
                // and an empty array is treated like null.
                int[] extraMonitorStatus = downloadInfo.getExtraMonitorStatus();
                if (extraMonitorStatus != null && extraMonitorStatus.length > 0) {
                    z = containsStatus(extraMonitorStatus, i);
                }
                // The provider list is the last fallback, so a MonitorDepend that does not
                // implement MonitorStatusProvider cannot widen the reportable set.
                if (!z && monitorDepend != null && (monitorDepend instanceof MonitorStatusProvider)) {
                    int[] monitorStatuses = ((MonitorStatusProvider) monitorDepend).getMonitorStatuses();
                    if (monitorStatuses != null && monitorStatuses.length > 0) {
                        z = containsStatus(monitorStatuses, i);
                    }
                }
            }
            if (z) {
                // The DownloadDepend callback has its own try block so that a throwing callback
                // still lets the two reports below run.
                try {
                    DownloadDepend depend = downloadTask.getDepend();
                    if (depend != null) {
                        depend.onStatusChanged(downloadInfo, baseException, i);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // The order is fixed: the DownloadDepend callback, then the task's MonitorDepend,
                // then the SDK monitor. Each of the two report methods returns early when its sink
                // is null.
                reportToMonitorDepend(monitorDepend, downloadInfo, baseException, i);
                reportSdkMonitor(DownloadManager.getMonitorConfig(), downloadInfo, baseException, i);
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * Linear scan that returns true on the first equal entry. A null or empty array yields false,
     * and duplicate entries make no difference.
     */
    private static boolean containsStatus(int[] iArr, int i) {
        if (iArr != null && iArr.length > 0) {
            for (int i2 : iArr) {
                if (i == i2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the MonitorDepend's own scene, or a fixed decrypted default when that scene is null or
     * empty, and passes the task JSON to setJson. Any failure, including one thrown by setJson, is
     * swallowed without printing.
     */
    public static void reportToMonitorDepend(MonitorDepend monitorDepend, DownloadInfo downloadInfo, BaseException baseException, int i) {
        if (monitorDepend == null) {
            return;
        }
        try {
            String monitorScene = monitorDepend.getMonitorScene();
            if (TextUtils.isEmpty(monitorScene)) {
                monitorScene = decrypt_string.decrypt(new int[]{51551, 59, 58, 57, 62, 42, 51, 43});
            }
            JSONObject buildTaskJson = buildTaskJson(monitorScene, downloadInfo, baseException, i);
            if (buildTaskJson == null) {
                buildTaskJson = new JSONObject();
            }
            monitorDepend.setJson(buildTaskJson);
        } catch (Throwable unused) {
        }
    }

    /**
     * Sends only when the task asks for SDK monitoring and carries a non-empty monitor scene of
     * its own, which is used instead of the MonitorDepend scene. downloadInfo is dereferenced
     * outside the try, so it must be non-null here. Status -1 and every other status go to two
     * different decrypted event names.
     */
    public static void reportSdkMonitor(SdkMonitor sdkMonitor, DownloadInfo downloadInfo, BaseException baseException, int i) {
        if (sdkMonitor == null) {
            return;
        }
        if (downloadInfo.isNeedSDKMonitor() && !TextUtils.isEmpty(downloadInfo.getMonitorScene())) {
            try {
                JSONObject buildTaskJson = buildTaskJson(downloadInfo.getMonitorScene(), downloadInfo, baseException, i);
                if (buildTaskJson == null) {
                    buildTaskJson = new JSONObject();
                }
                // Any status other than -1 gets a status description through putStatusDesc. Status
                // -1 instead gets the exception's error code added under a decrypted key.
                if (i != -1) {
                    putStatusDesc(i, buildTaskJson, downloadInfo);
                    sdkMonitor.monitorEvent(decrypt_string.decrypt(new int[]{12283, 159, 148, 140, 149, 151, 148, 154, 159, 164, 152, 148, 150, 150, 148, 149}), buildTaskJson, null, null);
                    return;
                }
                buildTaskJson.put(decrypt_string.decrypt(new int[]{53287, 84, 83, 70, 83, 82, 84}), baseException.getErrorCode());
                sdkMonitor.monitorEvent(decrypt_string.decrypt(new int[]{45506, 166, 173, 181, 172, 174, 173, 163, 166, 157, 164, 163, 171, 174, 167, 166}), buildTaskJson, null, null);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Maps the statuses -5, -4, -3, -2, 0, 2 and 6 to fixed decrypted descriptions, and every
     * other value to a one-character fallback. All of them are stored under one decrypted key. A
     * JSONException propagates to reportSdkMonitor, which catches it, so the event is then not
     * sent.
     */
    private static void putStatusDesc(int i, JSONObject jSONObject, DownloadInfo downloadInfo) throws JSONException {
        String decrypt;
        if (i == -5) {
            decrypt = decrypt_string.decrypt(new int[]{1508, 128, 139, 147, 138, 136, 139, 133, 128, 187, 145, 138, 135, 139, 137, 148, 136, 129, 144, 129});
        } else if (i == -4) {
            decrypt = decrypt_string.decrypt(new int[]{47073, 133, 142, 150, 143, 141, 142, 128, 133, 190, 130, 128, 143, 130, 132, 141});
        } else if (i == -3) {
            // Only status -3 also records the task's download speed. For example, a speed of 1.5
            // is added before the description, and a negative speed is left out.
            double downloadSpeed = downloadInfo.getDownloadSpeed();
            if (downloadSpeed >= 0.0d) {
                jSONObject.put(decrypt_string.decrypt(new int[]{45202, 246, 253, 229, 252, 254, 253, 243, 246, 205, 225, 226, 247, 247, 246}), downloadSpeed);
            }
            decrypt = decrypt_string.decrypt(new int[]{62884, 192, 203, 211, 202, 200, 203, 197, 192, 251, 215, 209, 199, 199, 193, 215, 215});
        } else if (i == -2) {
            decrypt = decrypt_string.decrypt(new int[]{54677, 241, 250, 226, 251, 249, 250, 244, 241, 202, 229, 244, 224, 230, 240});
        } else if (i == 0) {
            decrypt = decrypt_string.decrypt(new int[]{27821, 201, 194, 218, 195, 193, 194, 204, 201, 242, 206, 223, 200, 204, 217, 200});
        } else if (i == 2) {
            decrypt = decrypt_string.decrypt(new int[]{39797, 17, 26, 2, 27, 25, 26, 20, 17, 42, 6, 1, 20, 7, 1});
        } else if (i == 6) {
            decrypt = decrypt_string.decrypt(new int[]{41421, 169, 162, 186, 163, 161, 162, 172, 169, 146, 171, 164, 191, 190, 185, 146, 190, 185, 172, 191, 185});
        } else {
            decrypt = decrypt_string.decrypt(new int[]{13033});
        }
        jSONObject.put(decrypt_string.decrypt(new int[]{38244, 23, 16, 5, 16, 17, 23}), decrypt);
    }

    // Last two decimal digits of a numeric id.
    public static String getIdSuffix(String str) {
        // Examples: "123456" gives "56" and "7" gives "7", with no padding. A null string, or
        // digits that overflow a long, throw inside the try and end at the decrypted fallback. So
        // does an empty string, which passes isDigitsOnly and then fails in Long.valueOf.
        try {
            if (TextUtils.isDigitsOnly(str)) {
                return String.valueOf(Long.valueOf(str).longValue() % 100L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{37429});
    }

    /**
     * str is the monitor scene. Device id, its suffix and app id come from DownloadManager's
     * CommonParams; when those params are absent, the placeholder str3 is used and the version
     * code is 0. Task fields are written only when downloadInfo is non-null, while status and
     * error fields are always written. A JSONException stops the filling at the failing put but
     * keeps earlier fields, so a non-null object is always returned.
     */
    private static JSONObject buildTaskJson(String str, DownloadInfo downloadInfo, BaseException baseException, int i) {
        // str4 serves both as the JSON key and as the DownloadSettings key, so that per-task
        // setting is copied under its own name.
        String str4 = decrypt_string.decrypt(new int[]{51111, 212, 194, 211, 211, 206, 201, 192, 248, 211, 198, 192});
        JSONObject jSONObject = new JSONObject();
        try {
            CommonParams commonParams = DownloadManager.getCommonParams();
            // A single-character placeholder that stands in for any missing string value
            // throughout this payload.
            String str3 = decrypt_string.decrypt(new int[]{58233});
            String deviceId;
            String idSuffix;
            String appId;
            int versionCode;
            if (commonParams != null) {
                deviceId = commonParams.getDeviceId();
                idSuffix = getIdSuffix(deviceId);
                appId = commonParams.getAppId();
                versionCode = commonParams.getVersionCode();
            } else {
                deviceId = str3;
                idSuffix = str3;
                appId = str3;
                versionCode = 0;
            }
            // Detail text exists only on ErrorDetailException. Any other exception, or none,
            // leaves the placeholder.
            String detail = baseException instanceof ErrorDetailException ? ((ErrorDetailException) baseException).getDetail() : str3;
            jSONObject.put(decrypt_string.decrypt(new int[]{59491, 6, 21, 6, 13, 23, 60, 19, 2, 4, 6}), str);
            jSONObject.put(decrypt_string.decrypt(new int[]{15281, 208, 193, 193, 238, 216, 213}), appId);
            jSONObject.put(decrypt_string.decrypt(new int[]{24160, 4, 5, 22, 9, 3, 5, 63, 9, 4}), deviceId);
            jSONObject.put(decrypt_string.decrypt(new int[]{26118, 98, 99, 112, 111, 101, 99, 89, 111, 98, 89, 118, 105, 117, 114, 96, 111, 126}), idSuffix);
            jSONObject.put(decrypt_string.decrypt(new int[]{11114, 31, 26, 14, 11, 30, 15, 53, 28, 15, 24, 25, 3, 5, 4}), versionCode);
            jSONObject.put(decrypt_string.decrypt(new int[]{41745, 117, 126, 102, 127, 125, 126, 112, 117, 78, 98, 101, 112, 101, 100, 98}), i);
            if (downloadInfo != null) {
                // The settings are looked up by task id, so two tasks can report different values
                // for this key.
                jSONObject.put(str4, DownloadSettings.getById(downloadInfo.getId()).getString(str4));
                jSONObject.put(decrypt_string.decrypt(new int[]{49175, 115, 120, 96, 121, 123, 120, 118, 115, 72, 126, 115}), downloadInfo.getId());
                jSONObject.put(decrypt_string.decrypt(new int[]{63359, 17, 30, 18, 26}), downloadInfo.getName());
                jSONObject.put(decrypt_string.decrypt(new int[]{4213, 0, 7, 25}), downloadInfo.getUrl());
                jSONObject.put(decrypt_string.decrypt(new int[]{34299, 136, 154, 141, 158, 164, 139, 154, 143, 147}), downloadInfo.getSavePath());
                jSONObject.put(decrypt_string.decrypt(new int[]{28792, 28, 23, 15, 22, 20, 23, 25, 28, 39, 12, 17, 21, 29}), downloadInfo.getDownloadTime());
                jSONObject.put(decrypt_string.decrypt(new int[]{56544, 131, 149, 146, 191, 130, 153, 148, 133, 147}), downloadInfo.getCurBytes());
                jSONObject.put(decrypt_string.decrypt(new int[]{2815, 139, 144, 139, 158, 147, 160, 157, 134, 139, 154, 140}), downloadInfo.getTotalBytes());
                jSONObject.put(decrypt_string.decrypt(new int[]{14767, 193, 202, 219, 216, 192, 221, 196, 240, 222, 218, 206, 195, 198, 219, 214}), downloadInfo.getNetworkQuality());
                // Booleans are encoded as 1 or 0 here and in the flags that follow, so that
                // consumers see numbers, not true or false.
                jSONObject.put(decrypt_string.decrypt(new int[]{324, 43, 42, 40, 61, 27, 51, 45, 34, 45}), downloadInfo.isOnlyWifi() ? 1 : 0);
                jSONObject.put(decrypt_string.decrypt(new int[]{32812, 66, 73, 73, 72, 115, 68, 88, 88, 92, 95, 115, 72, 73, 75, 94, 77, 72, 73}), downloadInfo.isNeedHttpsToHttpRetry() ? 1 : 0);
                jSONObject.put(decrypt_string.decrypt(new int[]{54012, 148, 136, 136, 140, 143, 163, 152, 153, 155, 142, 157, 152, 153, 163, 142, 153, 136, 142, 133, 163, 137, 143, 153, 152}), downloadInfo.isHttpsToHttpRetryUsed() ? 1 : 0);
                jSONObject.put(decrypt_string.decrypt(new int[]{46762, 199, 206, 159}), downloadInfo.getMd5() == null ? str3 : downloadInfo.getMd5());
                jSONObject.put(decrypt_string.decrypt(new int[]{8552, 11, 0, 29, 6, 3, 55, 11, 7, 29, 6, 28}), downloadInfo.getChunkCount());
                jSONObject.put(decrypt_string.decrypt(new int[]{25051, 178, 168, 132, 189, 180, 169, 184, 190}), downloadInfo.isForce() ? 1 : 0);
                jSONObject.put(decrypt_string.decrypt(new int[]{60781, 31, 8, 25, 31, 20, 50, 14, 2, 24, 3, 25}), downloadInfo.getRetryCount());
                jSONObject.put(decrypt_string.decrypt(new int[]{11247, 140, 154, 157, 176, 157, 138, 155, 157, 150, 176, 155, 134, 130, 138}), downloadInfo.getCurRetryTime());
                jSONObject.put(decrypt_string.decrypt(new int[]{8803, 13, 6, 6, 7, 60, 17, 6, 23, 17, 26, 60, 7, 6, 15, 2, 26}), downloadInfo.isNeedRetryDelay() ? 1 : 0);
                jSONObject.put(decrypt_string.decrypt(new int[]{23314, 124, 119, 119, 118, 77, 96, 119, 103, 97, 119, 77, 116, 123, 96, 97, 102, 77, 113, 125, 124, 124, 119, 113, 102, 123, 125, 124}), downloadInfo.isNeedReuseFirstConnection() ? 1 : 0);
                jSONObject.put(decrypt_string.decrypt(new int[]{35807, 187, 186, 185, 190, 170, 179, 171, 128, 183, 171, 171, 175, 128, 172, 186, 173, 169, 182, 188, 186, 128, 189, 190, 188, 180, 170, 175}), downloadInfo.isNeedDefaultHttpServiceBackUp() ? 1 : 0);
                // Enum ordinals are reported for this field and for the two similar status fields
                // below. Reordering those enum constants therefore changes the numbers consumers
                // receive.
                jSONObject.put(decrypt_string.decrypt(new int[]{37371, 137, 158, 143, 137, 130, 164, 159, 158, 151, 154, 130, 164, 136, 143, 154, 143, 142, 136}), downloadInfo.getRetryDelayStatus().ordinal());
                jSONObject.put(decrypt_string.decrypt(new int[]{57377, 67, 64, 66, 74, 84, 81, 126, 84, 83, 77, 126, 84, 82, 68, 69}), downloadInfo.isBackUpUrlUsed() ? 1 : 0);
                jSONObject.put(decrypt_string.decrypt(new int[]{35126, 82, 89, 65, 88, 90, 89, 87, 82, 105, 84, 79, 66, 83, 105, 83, 68, 68, 89, 68, 105, 68, 83, 66, 68, 79, 105, 69, 66, 87, 66, 67, 69}), downloadInfo.getByteInvalidRetryStatus().ordinal());
                jSONObject.put(decrypt_string.decrypt(new int[]{16623, 137, 128, 157, 141, 134, 139, 139, 138, 129, 176, 135, 142, 129, 139, 131, 138, 157, 176, 156, 155, 142, 155, 154, 156}), downloadInfo.getAsyncHandleStatus().ordinal());
                jSONObject.put(decrypt_string.decrypt(new int[]{40424, 134, 141, 141, 140, 183, 129, 134, 140, 141, 152, 141, 134, 140, 141, 134, 156, 183, 152, 154, 135, 139, 141, 155, 155}), downloadInfo.isNeedIndependentProcess() ? 1 : 0);
                jSONObject.put(decrypt_string.decrypt(new int[]{38304, 200, 197, 193, 196, 255, 195, 207, 206, 206, 197, 195, 212, 201, 207, 206, 255, 197, 210, 210, 207, 210, 255, 205, 211, 199}), downloadInfo.getHeadConnectionException() != null ? downloadInfo.getHeadConnectionException() : str3);
                jSONObject.put(decrypt_string.decrypt(new int[]{30679, 178, 175, 163, 165, 182}), downloadInfo.getExtra() != null ? downloadInfo.getExtra() : str3);
                jSONObject.put(decrypt_string.decrypt(new int[]{39927, 150, 147, 147, 168, 155, 158, 132, 131, 146, 153, 146, 133, 168, 131, 152, 168, 132, 150, 154, 146, 168, 131, 150, 132, 156}), downloadInfo.isAddListenerToSameTask() ? 1 : 0);
                // The backup URL count is 0 and the current backup index is -1 when the task has
                // no backup URL list at all.
                jSONObject.put(decrypt_string.decrypt(new int[]{47694, 44, 47, 45, 37, 59, 62, 17, 59, 60, 34, 17, 45, 33, 59, 32, 58}), downloadInfo.getBackUpUrls() != null ? downloadInfo.getBackUpUrls().size() : 0);
                jSONObject.put(decrypt_string.decrypt(new int[]{60524, 15, 25, 30, 51, 14, 13, 15, 7, 25, 28, 51, 25, 30, 0, 51, 5, 2, 8, 9, 20}), downloadInfo.getBackUpUrls() != null ? downloadInfo.getCurBackUpUrlIndex() : -1);
                jSONObject.put(decrypt_string.decrypt(new int[]{28197, 67, 74, 87, 71, 76, 65, 65, 64, 75, 122, 80, 87, 73, 86}), downloadInfo.getForbiddenBackupUrls() != null ? downloadInfo.getForbiddenBackupUrls().toString() : str3);
                jSONObject.put(decrypt_string.decrypt(new int[]{24868, 80, 69, 87, 79, 123, 77, 64}), TextUtils.isEmpty(downloadInfo.getTaskKey()) ? str3 : downloadInfo.getTaskKey());
                // URL splitting runs in its own try block, so a parse failure only loses the host
                // and path fields while the error fields below are still written.
                try {
                    String str6 = str3;
                    String str7 = str3;
                    String str8 = str3;
                    String url = downloadInfo.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        str6 = uri.getHost();
                        str7 = uri.getPath();
                        str8 = uri.getLastPathSegment();
                        if (!TextUtils.isEmpty(str7) && !TextUtils.isEmpty(str8)) {
                            try {
                                str7 = str7.substring(0, str7.length() - str8.length());
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    }
                    jSONObject.put(decrypt_string.decrypt(new int[]{56005, 176, 183, 169, 154, 173, 170, 182, 177}), str6);
                    jSONObject.put(decrypt_string.decrypt(new int[]{27468, 57, 62, 32, 19, 60, 45, 56, 36}), str7);
                    jSONObject.put(decrypt_string.decrypt(new int[]{42988, 153, 158, 128, 179, 128, 141, 159, 152, 179, 156, 141, 152, 132, 179, 159, 137, 139, 129, 137, 130, 152}), str8);
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
            // Without an exception the error code is 0 and the message is the placeholder, so
            // consumers always find these keys present.
            jSONObject.put(decrypt_string.decrypt(new int[]{9840, 21, 2, 2, 31, 2, 47, 19, 31, 20, 21}), baseException != null ? baseException.getErrorCode() : 0);
            jSONObject.put(decrypt_string.decrypt(new int[]{23365, 32, 55, 55, 42, 55, 26, 40, 54, 34}), baseException != null ? baseException.getErrorMessage() : str3);
            jSONObject.put(decrypt_string.decrypt(new int[]{40462, 124, 107, 127, 123, 107, 125, 122, 81, 98, 97, 105}), detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * str is the request URL and str2 is added only when non-null. j, str3 and i go into fixed
     * fields. The report is gated by a per-task integer setting that defaults to 0, meaning off,
     * and by a non-empty URL. A positive value then chooses the sinks as in sendEventInternal.
     */
    public static void reportNetworkError(HttpResponse2 networkResponse, String str, String str2, long j, String str3, int i, IOException iOException, DownloadInfo downloadInfo) {
        String str4 = decrypt_string.decrypt(new int[]{46815, 172, 186, 171, 171, 182, 177, 184, 128, 171, 190, 184});
        if (downloadInfo == null) {
            return;
        }
        DownloadSettings downloadSettings = DownloadSettings.getById(downloadInfo.getId());
        int reportType = downloadSettings.getInt(decrypt_string.decrypt(new int[]{53653, 248, 250, 251, 252, 225, 250, 231, 202, 241, 250, 226, 251, 249, 250, 244, 241, 202, 246, 250, 251, 251, 240, 246, 225}), 0);
        if (reportType <= 0) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The response code stays -1 when there is no response or when getStatusCode throws.
        int responseCode = -1;
        try {
            String requestInfo = null;
            if (networkResponse != null) {
                try {
                    responseCode = networkResponse.getStatusCode();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // The request path is only available when the response is a BaseNetworkListener.
                // Otherwise it stays null and putOpt omits the field.
                if (networkResponse instanceof BaseNetworkListener) {
                    requestInfo = ((BaseNetworkListener) networkResponse).getPath();
                }
            }
            String detail = decrypt_string.decrypt(new int[]{47287});
            String errorMessage = null;
            // Only codes outside 200 to 399, including the -1 default, go through error handling.
            // A successful code is reported unchanged.
            if (responseCode < 200 || responseCode >= 400) {
                // On a retry, the report is skipped unless the task's stored HTTP status was
                // successful. For example, a retry with a stored 503 sends nothing, while a retry
                // with a stored 200 continues.
                if (downloadInfo.getCurRetryTime() != 0) {
                    int httpStatusCode = downloadInfo.getHttpStatusCode();
                    if (httpStatusCode < 200 || httpStatusCode >= 400) {
                        return;
                    }
                }
                if (iOException != null) {
                    if (!DownloadUtils.isNetworkAvailable(DownloadManager.getAppContext())) {
                        // no network available
                        responseCode = 1049;
                    } else {
                        try {
                            // The result of parseException is used only through the BaseException
                            // it throws, which supplies code, message and detail. If it does not
                            // throw, the earlier response code stays.
                            DownloadUtils.parseException((Throwable) iOException, detail);
                        } catch (BaseException e) {
                            responseCode = e.getErrorCode();
                            errorMessage = e.getErrorMessage();
                            if (e instanceof ErrorDetailException) {
                                detail = ((ErrorDetailException) e).getDetail();
                            }
                        }
                    }
                }
            }
            // The same split as in buildTaskJson: "/a/b/file.apk" becomes the host, the path
            // "/a/b/" and the segment "file.apk".
            Uri parse = Uri.parse(str);
            String host = parse.getHost();
            String path = parse.getPath();
            String lastPathSegment = parse.getLastPathSegment();
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPathSegment)) {
                try {
                    path = path.substring(0, path.length() - lastPathSegment.length());
                } catch (Throwable unused) {
                }
            }
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put(str4, downloadSettings.getString(str4));
                jSONObject.put(decrypt_string.decrypt(new int[]{59249, 4, 3, 29, 46, 25, 30, 2, 5}), host);
                // putOpt skips null values, so optional fields are simply absent instead of being
                // stored as null.
                jSONObject.putOpt(decrypt_string.decrypt(new int[]{31805, 85, 82, 78, 73, 98, 84, 77}), str2);
                jSONObject.putOpt(decrypt_string.decrypt(new int[]{33686, 254, 249, 229, 226, 201, 228, 243, 247, 250, 201, 255, 230}), requestInfo);
                jSONObject.put(decrypt_string.decrypt(new int[]{62687, 170, 173, 179, 128, 175, 190, 171, 183}), path);
                jSONObject.put(decrypt_string.decrypt(new int[]{31617, 244, 243, 237, 222, 237, 224, 242, 245, 222, 241, 224, 245, 233, 222, 242, 228, 230, 236, 228, 239, 245}), lastPathSegment);
                jSONObject.put(decrypt_string.decrypt(new int[]{8958, 144, 155, 138, 161, 146, 151, 156}), i);
                jSONObject.put(decrypt_string.decrypt(new int[]{28796, 31, 19, 18, 18, 25, 31, 8, 35, 8, 5, 12, 25}), str3);
                jSONObject.put(decrypt_string.decrypt(new int[]{10322, 33, 38, 51, 38, 39, 33, 13, 49, 61, 54, 55}), responseCode);
                jSONObject.put(decrypt_string.decrypt(new int[]{3902, 76, 91, 79, 75, 91, 77, 74, 97, 82, 81, 89}), detail);
                // The message appears only when parseException supplied one. It is cut to a
                // per-task maximum length that defaults to 500.
                if (errorMessage != null) {
                    int maxLength = downloadSettings.getInt(decrypt_string.decrypt(new int[]{23307, 110, 115, 104, 110, 123, 127, 98, 100, 101, 84, 102, 120, 108, 84, 103, 110, 101, 108, 127, 99}), 500);
                    jSONObject.put(decrypt_string.decrypt(new int[]{28782, 11, 28, 28, 1, 28, 49, 3, 29, 9}), DownloadUtils.truncateString(errorMessage, maxLength));
                }
                jSONObject.put(decrypt_string.decrypt(new int[]{31840, 3, 15, 14, 14, 5, 3, 20, 63, 20, 9, 13, 5}), j);
                jSONObject.put(decrypt_string.decrypt(new int[]{59309, 221, 198, 202, 242, 195, 204, 192, 200}), downloadInfo.getPackageName());
                jSONObject.put(decrypt_string.decrypt(new int[]{38926, 96, 111, 99, 107}), downloadInfo.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String eventName = decrypt_string.decrypt(new int[]{28869, 161, 170, 178, 171, 169, 170, 164, 161, 154, 166, 170, 171, 171, 160, 166, 177});
            // Types 1 and 3 go to the SDK monitor when one is configured. Types 2 and 3 then also
            // go to the listener, so type 3 sends the same object twice.
            if (reportType == 1 || reportType == 3) {
                SdkMonitor sdkMonitor = DownloadManager.getMonitorConfig();
                if (sdkMonitor != null) {
                    sdkMonitor.monitorEvent(eventName, jSONObject, null, null);
                }
            }
            if (reportType == 2 || reportType == 3) {
                // This listener call is not null-checked. Anything it throws is caught and printed
                // by the outer catch.
                DownloadManager.getDownloadMonitorListener().monitorEvent(downloadInfo.getId(), eventName, jSONObject);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Reads the report type from a decrypted setting key and forwards everything under a fixed
     * decrypted event name. Both optional string fields are passed as null.
     */
    public static void reportEvent(DownloadSettings downloadSettings, DownloadInfo downloadInfo, String str, ResponseConnection responseConnection, boolean z, boolean z2, BaseException baseException, long j, long j2, boolean z3, long j3, long j4, long j5, JSONObject jSONObject) {
        int i = downloadSettings.getInt(decrypt_string.decrypt(new int[]{22142, 19, 17, 16, 23, 10, 17, 12, 33, 26, 17, 9, 16, 18, 17, 31, 26, 33, 23, 17}));
        sendEventInternal(decrypt_string.decrypt(new int[]{55814, 98, 105, 113, 104, 106, 105, 103, 98, 89, 111, 105}), i, downloadSettings, downloadInfo, str, null, null, responseConnection, z, z2, baseException, j, j2, z3, j3, j4, j5, null);
    }

    /**
     * Forwards with a different setting key and event name. The second flag and the timing
     * breakdown are fixed to false, so the three -1 timings are never written.
     */
    public static void reportDownloadEvent(DownloadSettings downloadSettings, DownloadInfo downloadInfo, String str, String str2, String str3, boolean z, ResponseConnection responseConnection, BaseException baseException, long j, long j2) {
        int i = downloadSettings.getInt(decrypt_string.decrypt(new int[]{3903, 82, 80, 81, 86, 75, 80, 77, 96, 76, 90, 88, 82, 90, 81, 75, 96, 86, 80}));
        sendEventInternal(decrypt_string.decrypt(new int[]{59466, 57, 47, 45, 39, 47, 36, 62, 21, 35, 37}), i, downloadSettings, downloadInfo, str, str2, str3, responseConnection, z, false, baseException, j, j2, false, -1L, -1L, -1L, null);
    }

    /**
     * Sends nothing unless the report type i and the duration j2 are both positive. The error code
     * follows a precedence: flag z gives 1, then flag z2 gives 2, then an exception gives its own
     * code (1049 when offline), and otherwise 0. Only the exception case carries a message.
     */
    private static void sendEventInternal(String str, int i, DownloadSettings downloadSettings, DownloadInfo downloadInfo, String str2, String str3, String str4, ResponseConnection responseConnection, boolean z, boolean z2, BaseException baseException, long j, long j2, boolean z3, long j3, long j4, long j5, JSONObject jSONObject) {
        String str7 = decrypt_string.decrypt(new int[]{35249, 194, 212, 197, 197, 216, 223, 214, 238, 197, 208, 214});
        if (i > 0 && j2 > 0L) {
            try {
                Uri parse = Uri.parse(str2);
                String host = parse.getHost();
                String path = parse.getPath();
                String lastPathSegment = parse.getLastPathSegment();
                if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(lastPathSegment)) {
                    try {
                        path = path.substring(0, path.length() - lastPathSegment.length());
                    } catch (Throwable unused) {
                    }
                }
                int errorCode;
                String str6;
                if (z) {
                    errorCode = 1;
                    str6 = null;
                } else if (z2) {
                    errorCode = 2;
                    str6 = null;
                } else if (baseException != null) {
                    // 1049 when no network is available
                    errorCode = !DownloadUtils.isNetworkAvailable(DownloadManager.getAppContext()) ? 1049 : baseException.getErrorCode();
                    str6 = baseException.getErrorMessage();
                } else {
                    errorCode = 0;
                    str6 = null;
                }
                JSONObject jSONObject2 = new JSONObject();
                int connectionType;
                String str8;
                int headerFlag = -1;
                // The connection type is -1 with no connection, 0 for AppConfig and 1 for any
                // other connection. The header flag is -1 when the header is missing, else 1 or 0
                // depending on whether the lowercased value contains a decrypted substring.
                if (responseConnection == null) {
                    str8 = "";
                    connectionType = -1;
                } else {
                    connectionType = responseConnection instanceof AppConfig ? 0 : 1;
                    String header = responseConnection.getHeader(decrypt_string.decrypt(new int[]{52928, 152, 237, 131, 161, 163, 168, 165}));
                    if (!TextUtils.isEmpty(header)) {
                        headerFlag = header.toLowerCase().contains(decrypt_string.decrypt(new int[]{54349, 37, 36, 57})) ? 1 : 0;
                    }
                    String str10 = decrypt_string.decrypt(new int[]{59961, 84, 86, 87, 80, 77, 86, 75, 102, 74, 85, 88});
                    // When that setting (default 1) equals 1 and neither flag is set, a
                    // BaseNetworkListener first writes its own fields into jSONObject2. Any later
                    // put with the same key overwrites them.
                    if (downloadSettings.getInt(str10, 1) == 1 && !z && !z2 && (responseConnection instanceof BaseNetworkListener)) {
                        ((BaseNetworkListener) responseConnection).onResponse(jSONObject2, true);
                    }
                    str8 = responseConnection instanceof BaseNetworkListener ? ((BaseNetworkListener) responseConnection).getPath() : "";
                }
                // j is in bytes and becomes megabytes, so 5242880 gives 5.0. j2 is in nanoseconds
                // and becomes seconds, so 2000000000 gives 2.0, and the speed below is 2.5 MB/s.
                double d2 = j / 1048576.0d;
                double d = (double) j2;
                double nanos = d / TimeUnit.SECONDS.toNanos(1L);
                jSONObject2.put(str7, downloadSettings.getString(str7));
                jSONObject2.put(decrypt_string.decrypt(new int[]{26963, 38, 33, 63, 12, 59, 60, 32, 39}), host);
                jSONObject2.putOpt(decrypt_string.decrypt(new int[]{48171, 67, 68, 88, 95, 116, 66, 91}), str3);
                jSONObject2.putOpt(decrypt_string.decrypt(new int[]{61965, 101, 98, 126, 121, 82, 127, 104, 108, 97, 82, 100, 125}), str4);
                jSONObject2.put(decrypt_string.decrypt(new int[]{21342, 43, 44, 50, 1, 46, 63, 42, 54}), path);
                jSONObject2.put(decrypt_string.decrypt(new int[]{3711, 10, 13, 19, 32, 19, 30, 12, 11, 32, 15, 30, 11, 23, 32, 12, 26, 24, 18, 26, 17, 11}), lastPathSegment);
                jSONObject2.put(decrypt_string.decrypt(new int[]{23302, 104, 99, 114, 89, 106, 111, 100}), connectionType);
                jSONObject2.put(decrypt_string.decrypt(new int[]{44475, 211, 210, 207, 228, 216, 223, 213, 228, 216, 218, 216, 211, 222}), headerFlag);
                jSONObject2.put(decrypt_string.decrypt(new int[]{22380, 31, 24, 13, 24, 25, 31, 51, 15, 3, 8, 9}), errorCode);
                jSONObject2.put(decrypt_string.decrypt(new int[]{15062, 164, 179, 167, 163, 179, 165, 162, 137, 186, 185, 177}), str8);
                if (str6 != null) {
                    int maxLength = downloadSettings.getInt(decrypt_string.decrypt(new int[]{23744, 165, 184, 163, 165, 176, 180, 169, 175, 174, 159, 173, 179, 167, 159, 172, 165, 174, 167, 180, 168}), 500);
                    jSONObject2.put(decrypt_string.decrypt(new int[]{26543, 202, 221, 221, 192, 221, 240, 194, 220, 200}), DownloadUtils.truncateString(str6, maxLength));
                }
                jSONObject2.put(decrypt_string.decrypt(new int[]{62717, 153, 146, 138, 147, 145, 146, 156, 153, 162, 142, 152, 158}), nanos);
                jSONObject2.put(decrypt_string.decrypt(new int[]{57135, 75, 64, 88, 65, 67, 64, 78, 75, 112, 66, 77}), d2);
                // j2 > 0 already holds here, so this check only keeps the division from a zero or
                // negative duration.
                if (nanos > 0.0d) {
                    jSONObject2.put(decrypt_string.decrypt(new int[]{35016, 172, 167, 191, 166, 164, 167, 169, 172, 151, 187, 184, 173, 173, 172}), d2 / nanos);
                }
                // Each of the three values is divided by the total duration j2. For example,
                // 500000000 out of 2000000000 gives 0.25.
                if (z3) {
                    jSONObject2.put(decrypt_string.decrypt(new int[]{19157, 167, 162, 138, 167, 176, 180, 177, 138, 161, 188, 184, 176}), j3 / d);
                    jSONObject2.put(decrypt_string.decrypt(new int[]{50867, 193, 196, 236, 196, 193, 218, 199, 214, 236, 199, 218, 222, 214}), j4 / d);
                    jSONObject2.put(decrypt_string.decrypt(new int[]{26038, 196, 193, 233, 197, 207, 216, 213, 233, 194, 223, 219, 211}), j5 / d);
                }
                jSONObject2.put(decrypt_string.decrypt(new int[]{55242, 186, 161, 173, 149, 164, 171, 167, 175}), downloadInfo.getPackageName());
                jSONObject2.put(decrypt_string.decrypt(new int[]{30039, 57, 54, 58, 50}), downloadInfo.getTitle());
                // Types 1 and 3 reach the SDK monitor, and types 2 and 3 reach the listener. Any
                // other positive type builds the payload and then sends nothing.
                if (i == 1 || i == 3) {
                    SdkMonitor sdkMonitor = DownloadManager.getMonitorConfig();
                    if (sdkMonitor != null) {
                        sdkMonitor.monitorEvent(str, jSONObject2, null, null);
                    }
                }
                if (i != 2 && i != 3) {
                    return;
                }
                DownloadManager.getDownloadMonitorListener().monitorEvent(downloadInfo.getId(), str, jSONObject2);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Reports the joined segment list together with the current and total bytes, always to the
     * listener when one exists. No settings check applies. A null downloadInfo fails inside the
     * try and is only printed.
     */
    public static void reportChunks(DownloadInfo downloadInfo, List<Segment> list) {
        String str = decrypt_string.decrypt(new int[]{40802, 17, 7, 5, 15, 7, 12, 22, 17, 61, 7, 16, 16, 13, 16});
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(decrypt_string.decrypt(new int[]{37756, 15, 25, 27, 17, 25, 18, 8, 15}), Segment.joinSegments(list));
            jSONObject.put(decrypt_string.decrypt(new int[]{46317, 142, 152, 159, 178, 143, 148, 153, 136, 158}), downloadInfo.getCurBytes());
            jSONObject.put(decrypt_string.decrypt(new int[]{40273, 37, 62, 37, 48, 61, 14, 51, 40, 37, 52, 34}), downloadInfo.getTotalBytes());
            DownloadMonitorListener downloadMonitorListener = DownloadManager.getDownloadMonitorListener();
            if (downloadMonitorListener != null) {
                downloadMonitorListener.monitorEvent(downloadInfo.getId(), str, jSONObject);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
