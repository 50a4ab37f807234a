/*
 * Builds and sends the upload requests and post-processes their responses. postFile and postBytes
 * share one sequence: RequestParams.buildQuery signs the parameters, buildUrl appends a path
 * chosen by hostType, the signed query travels in a request header, and DebugResponseListener is
 * registered on the request. handleResponse checks the business code in the JSON body and
 * recalibrates serverTimeOffset. getServerTime depends on that offset, and so do the timestamps
 * and nonces in every query.
 */
package com.efs.sdk.base.core.net;

import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.httpclient.HttpRequestBuilder;
import com.efs.sdk.base.http.HttpResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * http请求构造和响应处理
 */
public final class HttpSender {
    /**
     * Milliseconds to add to SystemClock.elapsedRealtime to get server time; -1 means not yet
     * calibrated. volatile, so a value written by handleResponse is visible to every thread
     * calling getServerTime.
     */
    private static volatile long serverTimeOffset = -1;
    //为 true 时打印请求 url
    public boolean debugEnabled = true;
    /**
     * 获取服务器时间
     *
     * @return 已校准时返回服务器时间, 否则返回本地时间, 毫秒格式
     */
    public static long getServerTime() {
        // Before calibration the device wall clock is used. Afterwards it is monotonic elapsed
        // time plus the offset, which later wall clock changes do not affect.
        if (serverTimeOffset == -1) {
            return System.currentTimeMillis();
        }
        return SystemClock.elapsedRealtime() + serverTimeOffset;
    }

    /**
     * 文件上传
     */
    public final HttpResponse postFile(String url, RequestParams params, File file, boolean flag) {
        // The query is built before the URL and sent as a header rather than appended to the URL.
        // buildQuery reads server time, so each call signs a fresh timestamp.
        String buildquery = params.buildQuery();
        String buildUrl = buildUrl(url, params);
        if (debugEnabled) {
            Log.i(decrypt_string.decrypt(new int[]{40507, 94, 93, 72, 21, 75, 67, 21, 90, 75, 82}),
                    decrypt_string.decrypt(new int[]{41982, 171, 142, 146, 145, 159, 154, 222, 152, 151, 146, 155,
                            210, 222, 139, 140, 146, 222, 151, 141, 222}).concat(String.valueOf(buildUrl)));
        }
        // Only one header is put into this map; the rest are added through the builder.
        Map<String ,String> headers = new HashMap<>(1);
        headers.put(decrypt_string.decrypt(new int[]{60730, 77, 74, 81, 23, 82, 95, 91, 94, 95, 72}), buildquery);
        HttpRequestBuilder builder = new HttpRequestBuilder(buildUrl).setHeaders(headers);
        builder.request.file = file;
        // The HttpResponse returned by execute is handed back to the caller as is; the listener
        // set here also processes it.
        return builder
                .addHeader(decrypt_string.decrypt(new int[]{14908, 72, 69, 76, 89}), params.requestId)
                .addHeader(decrypt_string.decrypt(new int[]{21072, 35, 57, 42, 53}), "" + params.timestamp)
                .addHeader(decrypt_string.decrypt(new int[]{9049, 63, 53, 54, 46, 6, 53, 48, 52, 48, 45}),
                        Boolean.toString(flag))
                .setListener(DebugResponseListener.getInstance())
                .build().execute();
    }

    /**
     * 数据上传
     */
    public final HttpResponse postBytes(String url, RequestParams params, byte[] content, boolean flag) {
        String buildquery = params.buildQuery();
        String buildUrl = buildUrl(url, params);
        if (debugEnabled) {
            Log.i(decrypt_string.decrypt(new int[]{31186, 183, 180, 161, 252, 162, 170, 252, 179, 162, 187}),
                    decrypt_string.decrypt(new int[]{22941, 232, 237, 241, 242, 252, 249, 189, 255, 232, 251, 251,
                            248, 239, 189, 251, 244, 241, 248, 177, 189, 232, 239, 241, 189, 244, 238, 189})
                            .concat(String.valueOf(buildUrl)));
        }
        Map<String ,String> headers = new HashMap<>(1);
        headers.put(decrypt_string.decrypt(new int[]{30732, 123, 124, 103, 33, 100, 105, 109, 104, 105, 126}),
                buildquery);
        HttpRequestBuilder builder = new HttpRequestBuilder(buildUrl).setHeaders(headers);
        // Same request shape as postFile, except the payload is an in-memory byte array with
        // asFile set to true.
        builder.request.body = content;
        builder.request.asFile = true;
        return builder
                .addHeader(decrypt_string.decrypt(new int[]{54178, 214, 219, 210, 199}), params.requestId)
                .addHeader(decrypt_string.decrypt(new int[]{22549, 102, 124, 111, 112}), "" + params.timestamp)
                .addHeader(decrypt_string.decrypt(new int[]{19648, 166, 172, 175, 183, 159, 172, 169, 173, 169,
                        180}), Boolean.toString(flag))
                .setListener(DebugResponseListener.getInstance())
                .build().execute();
    }

    /**
     * 根据 hostType 构造完整的 url 地址
     */
    private static String buildUrl(String host, RequestParams params) {
        // Each hostType from 1 to 3 appends its own suffix. Any other value, including the default
        // 0, takes the fallback suffix. host is concatenated unchanged.
        switch (params.hostType) {
            case 1:
                host += decrypt_string.decrypt(new int[]{3601, 62, 112, 97, 124, 78, 125, 126, 118, 98});
                break;
            case 2:
                host += decrypt_string.decrypt(new int[]{9795, 108, 51, 38, 49, 37, 28, 54, 51, 47, 44, 34, 39});
                break;
            case 3:
                host += decrypt_string.decrypt(new int[]{43331, 108, 34, 51, 42, 108, 53, 114, 108, 46, 42, 59,
                        108, 54, 51, 47, 44, 34, 39});
                break;
            default:
                host += decrypt_string.decrypt(new int[]{35317, 218, 148, 133, 156, 218, 131, 196, 218, 135, 148,
                        130, 218, 128, 133, 153, 154, 148, 145});
        }
        return host;
    }

    /**
     * http response 处理;
     * 主要检查业务码，同时校准服务器时间
     *
     * @param resp 待检查的 response
     */
    static void handleResponse(final HttpResponse resp) {
        String copiedKey = decrypt_string.decrypt(new int[]{1710, 205, 216, 203, 220});
        // Only a non-null, successful response with a non-empty body is parsed; anything else is
        // left untouched.
        if (resp == null) {
            return;
        }
        if (!resp.succ) {
            return;
        }
        if (TextUtils.isEmpty(resp.data)) {
            return;
        }
        try {
            JSONObject bodyJson = new JSONObject(resp.data);
            String bizCode = bodyJson.optString(decrypt_string.decrypt(new int[]{7066, 249, 245, 254, 255}),
                    decrypt_string.decrypt(new int[]{46648, 21, 9}));
            resp.setBizCode(bizCode);
            // A business code other than the expected value marks the response failed even though
            // the HTTP call itself succeeded.
            if (!decrypt_string.decrypt(new int[]{6136, 200}).equals(bizCode)) {
                resp.succ = false;
            }
            // This field is copied before the time field is read, so a body without a time field
            // still keeps it and the business code.
            if (bodyJson.has(copiedKey)) {
                resp.extra.put(copiedKey, bodyJson.getString(copiedKey));
            }
            String serverTimeKey = decrypt_string.decrypt(new int[]{10591, 44, 43, 50});
            // The body gives seconds; for example, 2000 becomes 2,000,000 ms.
            long time = bodyJson.getLong(serverTimeKey) * 1000L;
            // Recalibrates only when drift exceeds 1,500,000 ms (25 minutes). With a current
            // estimate of 100,000, a server time of 2,000,000 gives a gap of 1,900,000. With
            // elapsedRealtime at 40,000, the offset then becomes 1,960,000, and getServerTime
            // returns 2,000,000.
            if (Math.abs(time - getServerTime()) > 1500000) {
                serverTimeOffset = time - SystemClock.elapsedRealtime();
            }
        } catch (Throwable e) {
            Log.e(decrypt_string.decrypt(new int[]{60534, 19, 16, 5, 88, 6, 14, 88, 23, 6, 31}),
                    decrypt_string.decrypt(new int[]{55025, 146, 153, 148, 146, 154, 161, 137, 163, 148, 133, 132,
                            131, 159, 209, 148, 131, 131, 158, 131}), e);
        }
    }

    /**
     * Class initialization creates the one instance lazily on the first getInstance call.
     */
    static final class InstanceHolder {
        private static final HttpSender instance = new HttpSender();
    }

    private HttpSender() {
    }

    public static HttpSender getInstance() {
        return InstanceHolder.instance;
    }
}
