/*
 * Static helpers that set up a network request queue. getContext returns the SDK context, and
 * createExecutor passes a context and config to RequestExecutorFactory. buildRequestQueue builds a
 * QueueConfig from a heap-sized disk cache config, the executor from Constants and an HttpCaller.
 * That caller sends each load as a GET request through the client obtained from ServiceProvider.
 * Each response becomes a ResponseResult with the body bytes, status code and headers, and any
 * throwable becomes an error result; both carry a TimingRecord when timing is enabled.
 */
package com.bytedance.sdk.openadsdk.telemetry;

import android.content.Context;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.yp.request.RequestConfig;
import com.bytedance.sdk.component.yp.request.Headers2;
import com.bytedance.sdk.component.yp.request.Request2;
import com.bytedance.sdk.component.yp.request.RawResponse;
import com.bytedance.sdk.component.network.AppConfig;
import com.bytedance.sdk.component.network.HttpCaller;
import com.bytedance.sdk.component.network.QueueConfig;
import com.bytedance.sdk.component.network.RequestExecutor;
import com.bytedance.sdk.component.network.impl.RequestExecutorFactory;
import com.bytedance.sdk.component.network.impl.builder.QueueConfigBuilder;
import com.bytedance.sdk.component.cache.DiskCacheConfig;
import com.bytedance.sdk.openadsdk.utils.FileUtils;
import com.bytedance.sdk.component.network.model.ResponseResult;
import com.bytedance.sdk.component.network.model.TimingRecord;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;
import com.bytedance.sdk.openadsdk.utils.CacheManager2;
import com.common.decrypt_string;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RequestQueueFactory {
    @ATSMethod
    public static Context getContext() {
        return SdkContext.getContext();
    }

    @ATSMethod
    public static RequestExecutor createExecutor(Context context, QueueConfig config) {
        return RequestExecutorFactory.create(context, config);
    }

    @ATSMethod
    public static QueueConfig buildRequestQueue() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        // 先截断为 int 再计算，限制在 10MB 到 80MB 之间
        int memoryCacheSize = Math.max(Math.min(Long.valueOf(maxMemory).intValue() / 16, 80 * 1024 * 1024), 10 * 1024 * 1024);
        // The disk cache is a fixed 40MB, stored in the directory named by
        // CacheManager2.getCachePath.
        int diskCacheSize = 40 * 1024 * 1024;
        DiskCacheConfig config = new DiskCacheConfig(memoryCacheSize, diskCacheSize, new File(CacheManager2.getCachePath()));

        QueueConfigBuilder builder = new QueueConfigBuilder();
        return builder.setDiskCache(config)
                .setExecutor(Constants.getExecutor())
                .setHttpCaller(new HttpCaller() {
                    @Override
                    public ResponseResult call(AppConfig appConfig) {
                        // The start time is taken before the client is fetched and the request is
                        // built, so the recorded timing includes that setup.
                        long start = System.currentTimeMillis();
                        RequestConfig client = ServiceProvider.getInstance().getNetwork().getClient();
                        Request2 req = new Request2.RequestBuilder()
                                .url(appConfig.getUrl())
                                .get()
                                .addHeader(decrypt_string.decrypt(new int[]{19123, 208, 192, 217, 236, 208, 223, 218, 214, 221, 199, 236, 192, 220, 198, 193, 208, 214, 236, 213, 193, 220, 222}), decrypt_string.decrypt(new int[]{28433, 35}))
                                .build();
                        RawResponse resp = null;
                        TimingRecord timing = null;
                        // A TimingRecord exists only when the config asks for timing, which is why
                        // each timing update below checks for null.
                        if (appConfig.isTimingEnabled()) {
                            timing = new TimingRecord();
                        }
                        if (timing != null) {
                            timing.setStartTime(start);
                        }
                        try {
                            // execute returns the response directly, so the calling executor
                            // thread waits for the network round trip.
                            resp = client.newCall(req).execute();
                            if (timing != null) {
                                timing.setResponseTime(System.currentTimeMillis());
                            }
                            if (appConfig.getStateCallback() != null) {
                                // The state callback is told of the change with code 3 and null
                                // once the response has arrived, before its body is read.
                                appConfig.getStateCallback().onStateChanged(3, null);
                            }
                            Map<String, String> headers = extractHeaders(appConfig, resp);
                            // The whole body is read into memory. The header map then gets one
                            // added entry holding the body length, or 0 when the byte array is
                            // null.
                            byte[] data = resp.body().bytes();
                            headers.put(decrypt_string.decrypt(new int[]{29180, 149, 145, 157, 155, 153, 163, 143, 149, 134, 153}), String.valueOf(data == null ? 0 : data.length));
                            int statusCode = resp.code();
                            // The status message is a fixed decoded string, not text taken from
                            // the response.
                            String statusMessage = decrypt_string.decrypt(new int[]{37204});
                            ResponseResult result = new ResponseResult<>(statusCode, data, statusMessage, headers);
                            if (timing != null) {
                                timing.setEndTime(System.currentTimeMillis());
                            }
                            result.setTiming(timing);
                            return result;
                        } catch (Throwable e) {
                            return buildErrorResult(timing, e);
                        } finally {
                            FileUtils.closeQuietly(resp);
                        }
                    }

                    // Headers are copied only when the config asks for them; otherwise an empty,
                    // mutable map is returned, so the size entry can still be added. Null names
                    // are skipped, and for repeated names the later value replaces the earlier one
                    // in the HashMap.
                    private Map<String, String> extractHeaders(AppConfig appConfig, RawResponse raw) {
                        Map<String, String> rst = new HashMap<>();
                        if (appConfig.isHeadersNeeded()) {
                            Headers2 headers = raw.headers();
                            int c = headers.size();
                            for (int i = 0; i < c; i++) {
                                String k = headers.name(i);
                                String v = headers.value(i);
                                if (k != null) {
                                    rst.put(k, v);
                                }
                            }
                        }
                        return rst;
                    }

                    private ResponseResult buildErrorResult(TimingRecord timing, Throwable tr) {
                        String msg = tr.getMessage();
                        Logger2.error(decrypt_string.decrypt(new int[]{59842, 139, 175, 163, 165, 167, 129, 173, 172, 164, 171, 165}), msg);
                        if (timing != null) {
                            timing.setEndTime(System.currentTimeMillis());
                        }
                        // Status code 0 and the carried throwable mark this result as a failure;
                        // the timing end is set above so its duration is still recorded.
                        ResponseResult rst = new ResponseResult(0, tr, decrypt_string.decrypt(new int[]{22498, 140, 135, 150, 194, 132, 131, 139, 142, 135, 134}));
                        rst.setTiming(timing);
                        return rst;
                    }
                })
                .build();
    }
}
