/*
 * Sends an app's compliance request to a remote service and turns the answer into a
 * ComplianceCallback call. sendEvent builds the URL and a JSON payload on a pool thread and posts
 * them through the global executor. A failed post goes to sendWithRetry, which posts again until
 * the shared counter reaches its limit, then shows a toast and reports status 402. A non-empty
 * response resets the counter and either confirms compliance or hands back a permission URL. Each
 * outcome is also reported as a status event through DownloadEventSender.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.download.api.config.TaskExecutor;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.ThreadPoolManager;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.DownloadClickParams;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.logging.ExceptionLogger;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ComplianceManager {

    /**
     * Shared by every call on the singleton: it picks the host in buildUrl and caps retries. It is
     * reset to 0 after a non-empty response or after giving up.
     */
    private final AtomicInteger retryCount;

    private ComplianceManager() {
        retryCount = new AtomicInteger(0);
    }

    public static ComplianceManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Counter 0 to 2 picks the first host, 3 or more the second; the same path is appended to
     * either host.
     */
    private String buildUrl() {
        return new StringBuilder()
                .append(retryCount.get() < 3 ? decrypt_string.decrypt(new int[]{40918, 190, 162, 162, 166, 165, 236, 249, 249, 183, 166, 166, 165, 248, 180, 175, 162, 179, 165, 176, 191, 179, 186, 178, 248, 181, 185, 187}) : decrypt_string.decrypt(new int[]{43804, 116, 104, 104, 108, 111, 38, 51, 51, 125, 108, 108, 111, 50, 126, 101, 104, 121, 111, 122, 117, 121, 112, 120, 49, 126, 50, 127, 115, 113}))
                .append(decrypt_string.decrypt(new int[]{27998, 113, 61, 43, 45, 42, 49, 51, 59, 44, 113, 63, 46, 55, 113, 63, 46, 46, 113, 58, 59, 59, 46, 1, 50, 55, 48, 53}))
                .toString();
    }

    public void sendEvent(final DownloadClickParams params, final ComplianceCallback callback) {
        // Without an executor nothing can be posted, so status 401 is reported and the callback is
        // never called.
        if (DownloadGlobals.getExecutor() == null) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{2353, 86, 84, 69, 117, 94, 70, 95, 93, 94, 80, 85, 127, 84, 69, 70, 94, 67, 90, 119, 80, 82, 69, 94, 67, 72, 17, 12, 12, 17, 127, 100, 125, 125}));
            reportStatus(401, params);
            return;
        }
        // The URL and payload are built once here and reused by every retry, so retries keep the
        // host chosen at this moment.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = buildUrl();
                // isApp is true and the count argument is 4, so the payload always carries the
                // host app fields and that count.
                byte[] payload = buildPayload(params, true, 4);
                uploadPayload(params, url, payload, callback);
            }
        });
    }

    private void sendWithRetry(DownloadClickParams params, String url, byte[] payload, ComplianceCallback callback) {
        // Counter 0 to 5 allows another post, so one request gets at most 6 retries after its
        // first attempt; the seventh failure lands in the else branch.
        if (retryCount.get() < 6) {
            retryCount.incrementAndGet();
            uploadPayload(params, url, payload, callback);
        } else {
            // When it gives up, the counter resets so the next request starts fresh, and the
            // callback is not called on this path.
            showMessage(decrypt_string.decrypt(new int[]{1108, 88839, 87577, 97029, 96904, 84569, 84775, 129880, 102307, 97881, 86106, 87513, 102273}));
            retryCount.set(0);
            reportStatus(402, params);
        }
    }

    // 上传数据, 失败后重试
    private void uploadPayload(final DownloadClickParams params, final String url, final byte[] payload, final ComplianceCallback callback) {
        // The executor was checked for null in sendEvent before this call.
        TaskExecutor downloadExecutor = DownloadGlobals.getExecutor();
        HttpCallback listener = new HttpCallback() {
            @Override
            public void onResponse(String result) {
                handleResponse(params, result, callback);
            }

            @Override
            public void onError(Throwable throwable) {
                // Every error, whatever its cause, is treated as retryable.
                sendWithRetry(params, url, payload, callback);
            }
        };
        downloadExecutor.post(url, payload, decrypt_string.decrypt(new int[]{16715, 42, 59, 59, 39, 34, 40, 42, 63, 34, 36, 37, 100, 33, 56, 36, 37, 112, 107, 40, 35, 42, 57, 56, 46, 63, 118, 62, 63, 45, 102, 115}), 0, listener);
    }

    private void showMessage(final String message) {
        // Network callbacks may arrive off the main thread, so the toast is posted to the main
        // handler.
        DownloadTaskManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                DownloadGlobals.getDownloadProvider().showToast(6, DownloadGlobals.getContext(), null, message, null, 0);
            }
        });
    }

    /**
     * The count parameter shadows the field of the same name; only the argument is written to the
     * payload.
     */
    private byte[] buildPayload(final DownloadClickParams params, boolean isApp, int retryCount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{64079, 43, 32, 56, 33, 35, 32, 46, 43, 16, 58, 61, 35}), params.getPackageName());
            jsonObject.put(decrypt_string.decrypt(new int[]{32021, 101, 116, 118, 126, 116, 114, 112, 74, 123, 116, 120, 112}), params.getAppName());
            jsonObject.put(decrypt_string.decrypt(new int[]{15307, 168, 170, 167, 167, 148, 184, 168, 174, 165, 174}), 50);
            if (isApp) {
                jsonObject.put(decrypt_string.decrypt(new int[]{24386, 49, 39, 44, 38, 39, 48, 29, 50, 35, 33, 41, 35, 37, 39, 29, 44, 35, 47, 39}), DownloadGlobals.getContext().getPackageName());
                jsonObject.put(decrypt_string.decrypt(new int[]{14057, 154, 140, 135, 141, 140, 155, 182, 159, 140, 155, 154, 128, 134, 135}), DownloadGlobals.getDownloadModel().versionName);

                // A count of 0 or less leaves the field out; the shown caller passes 4, so it is
                // always written.
                if (retryCount > 0) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{48426, 89, 94, 69, 88, 79}), retryCount);
                }
            } else {
                // The id is stored as a string, and the web URL is taken from the model's deep
                // link, with warnings logged when it is missing or empty.
                jsonObject.put(decrypt_string.decrypt(new int[]{744, 129, 140}), String.valueOf(params.getId()));
                if (params.getModel().getDeepLink() != null) {
                    if (TextUtils.isEmpty(params.getModel().getDeepLink().getWebUrl())) {
                        ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{44303, 120, 106, 109, 80, 122, 125, 99, 47, 102, 124, 47, 97, 122, 99, 99}));
                    }
                    jsonObject.put(decrypt_string.decrypt(new int[]{60446, 105, 123, 124, 65, 107, 108, 114}), params.getModel().getDeepLink().getWebUrl());
                } else {
                    ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{45659, 63, 62, 62, 43, 55, 50, 53, 48, 123, 50, 40, 123, 53, 46, 55, 55}));
                }
            }
        } catch (Exception e) {
            // A failed put only logs a warning; whatever fields were already added are still sent.
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{52303, 63, 46, 61, 46, 34, 111, 45, 58, 38, 35, 43, 111, 42, 61, 61, 32, 61}));
        }

        String s = jsonObject.toString();
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return s.getBytes();
    }

    // 处理服务器返回数据
    private void handleResponse(DownloadClickParams params, String response, ComplianceCallback callback) {
        try {
            // An empty response is not retried and does not reset the counter.
            if (!TextUtils.isEmpty(response)) {
                retryCount.set(0);
                ComplianceInfo complianceInfo = ComplianceInfo.fromJson(response);
                // A non-zero version code means the check is passed without a permission URL,
                // reported as 403.
                if (complianceInfo.getVersionCode() != 0) {
                    reportStatus(403, params);
                    callback.onComplianceConfirmed();
                } else {
                    // Version 0 with no permission URL is also treated as confirmed, reported as
                    // 405; only a non-empty URL reaches onComplianceResult.
                    if (TextUtils.isEmpty(complianceInfo.getPermissionUrl())) {
                        reportStatus(405, params);
                        callback.onComplianceConfirmed();
                    } else {
                        callback.onComplianceResult(complianceInfo.getPermissionUrl());
                    }
                }
            } else {
                ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{63663, 221, 202, 220, 223, 192, 193, 220, 202, 143, 204, 192, 193, 219, 202, 193, 219, 143, 198, 220, 143, 193, 218, 195, 195}));
                reportStatus(404, params);
                callback.onComplianceConfirmed();
            }
        } catch (Exception e) {
            // Any exception here, such as from parsing or the callback, is only logged and the
            // callback may never be called.
            ExceptionLogger.getInstance().logError(e, decrypt_string.decrypt(new int[]{31212, 168, 131, 155, 130, 128, 131, 141, 136, 161, 133, 153, 133, 161, 141, 158, 135, 137, 152, 164, 137, 128, 156, 137, 158, 204, 156, 141, 158, 159, 137, 190, 137, 159, 156, 131, 130, 159, 137}));
        }
    }

    /**
     * putOpt stores the status under a fixed key, and that object is sent as a named event
     * together with the click params.
     */
    public void reportStatus(int status, DownloadClickParams params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{32848, 52, 63, 39, 62, 60, 63, 49, 52, 15, 61, 57, 37, 57, 15, 61, 49, 34, 59, 53, 36, 15, 54, 49, 57, 60, 15, 51, 63, 52, 53}), status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{40298, 13, 15, 30, 53, 7, 3, 31, 3, 53, 7, 11, 24, 1, 15, 30, 53, 9, 5, 7, 26, 6, 3, 11, 4, 9, 15, 53, 15, 24, 24, 5, 24}), jsonObject, params);

    }

    public void reportStatusWithObject(int status, DownloadClickParams params, JSONObject jsonObject) {
        try {
            // The status is written into the caller's own object, so that object is changed after
            // the call.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{63042, 38, 45, 53, 44, 46, 45, 35, 38, 29, 47, 43, 55, 43, 29, 47, 35, 48, 41, 39, 54, 29, 49, 55, 33, 33, 39, 49, 49, 29, 48, 39, 49, 55, 46, 54}), status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{64149, 242, 240, 225, 202, 248, 252, 224, 252, 202, 248, 244, 231, 254, 240, 225, 202, 246, 250, 248, 229, 249, 252, 244, 251, 246, 240, 202, 230, 224, 246, 246, 240, 230, 230}), jsonObject, params);
    }

    /**
     * The instance is created once, when this holder class is first initialized by getInstance.
     */
    public static class SingletonHolder {
        private static ComplianceManager instance = new ComplianceManager();
    }
}
