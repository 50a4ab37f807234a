package com.bytedance.sdk.component.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.NetworkClient2;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.diagnostics.NetworkUtils;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.UrlRequest;
import com.bytedance.sdk.component.thread3.NamedThreadFactory;
import com.bytedance.sdk.component.thread.pool.PriorityExecutor;
import com.bytedance.sdk.component.thread2.HandlerManager;
import com.bytedance.sdk.component.utils.AppUtils;
import com.bytedance.sdk.component.utils.Response2;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class LocationReporter implements Response2.ResponseType {
    private static boolean enabled = false;
    private static ThreadPoolExecutor executor;
    private final boolean isMainProcess;
    private final Context context;
    private volatile boolean detailed = false;
    private boolean initial = true;
    private boolean running = false;
    private long lastReportTime = 0L;
    private long lastAttemptTime = 0L;
    private NetworkClient2 httpClient;
    private AtomicBoolean uploading = new AtomicBoolean(false);
    private int slotId;
    private volatile boolean restored = false;
    final Response2 handler =
            HandlerManager.getInstance().obtainThread(this, decrypt_string.decrypt(new int[]{59878, 146, 146, 203, 136, 131, 146}));

    public LocationReporter(Context context, int slotId) {
        this.context = context;
        isMainProcess = AppUtils.isMainProcess(context);
        this.slotId = slotId;
    }

    public void report() {
        triggerReport(false);
    }

    /**
     * Synchronized so the checks and timestamp updates in reportIfNeeded run one caller at a time.
     */
    public synchronized void triggerReport(boolean immediate) {
        if (isMainProcess) {
            reportIfNeeded(immediate);
        } else if (lastReportTime <= 0L) {
            try {
                getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        reportIfStale();
                    }
                });
            } catch (Throwable e) {
            }
        }
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Does nothing until setEnabled(true). In the main process it forces the shorter 6-minute
     * interval.
     */
    public static void reportForSlot(Context context, int slotId) {
        if (!enabled) {
            return;
        }
        LocationReporter reporter = RequestRegistry.getInstance().getPolicy(slotId, context);
        if (reporter != null) {
            if (AppUtils.isMainProcess(context)) {
                reporter.triggerReport(true);
            } else {
                reporter.report();
            }
        }
    }

    synchronized void reportIfStale() {
        // 3600000 ms is one hour. The time is set before fetching, so a failing fetch still waits
        // a full hour.
        if (System.currentTimeMillis() - lastReportTime > 3600000) {
            lastReportTime = System.currentTimeMillis();
            try {
                if (RequestRegistry.getInstance().getLimiter(slotId).getStore() != null)
                    RequestRegistry.getInstance().getLimiter(slotId).getStore().fetchConfig();
            } catch (Exception e) {
            }
        }
    }

    private void reportIfNeeded(boolean forced) {
        if (running) return;
        // The first pass clears both times, so now minus 0 beats either interval and an upload
        // starts at once.
        if (initial) {
            initial = false;
            lastReportTime = 0L;
            lastAttemptTime = 0L;
        }
        // A forced call waits 6 minutes (360000 ms) after a success, a normal call 12 hours
        // (43200000 ms).
        long interval = forced
                ? 6 * 60 * 1000L
                : 12 * 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        // Uploads only if the interval since the last success has passed and, once the saved time
        // is restored, 2 minutes (120000 ms) have passed since the last attempt. For example, a
        // forced call 7 minutes after a success and 3 minutes after an attempt uploads.
        if (now - lastReportTime > interval && (now - lastAttemptTime > 120000L || !restored)) {
            startUpload();
        }
    }

    public boolean startUpload() {
        String msg = decrypt_string.decrypt(new int[]{63810, 38, 45, 16, 39, 36, 48, 39, 49, 42, 120, 98, 55, 50, 38, 35, 54, 43, 44, 37, 98, 49, 54, 35, 54, 39, 98}) + uploading.get();
        Logger2.e(decrypt_string.decrypt(new int[]{49293, 217, 195, 206, 192, 236, 227, 236, 234, 232, 255}), msg);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean netAvailable = NetworkUtils.isNetworkAvailable(context);
                // With no network nothing runs, no message is posted and the upload flag is left
                // as it was.
                if (netAvailable) {
                    // The attempt time is recorded even when another upload is running and this
                    // one returns early.
                    lastAttemptTime = System.currentTimeMillis();
                    // Only one upload may run at a time
                    if (!uploading.compareAndSet(false, true)) {
                        Logger2.e(decrypt_string.decrypt(new int[]{20157, 233, 243, 254, 240, 220, 211, 220, 218, 216, 207}), decrypt_string.decrypt(new int[]{65480, 172, 167, 154, 173, 174, 186, 173, 187, 160, 228, 232, 169, 164, 186, 173, 169, 172, 177, 232, 186, 189, 166, 166, 161, 166, 175}));
                        return;
                    }

                    doUpload(netAvailable);
                }
            }
        });
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        String tag = decrypt_string.decrypt(new int[]{4601, 173, 183, 186, 180, 152, 151, 152, 158, 156, 139});
        switch (msg.what) {
            // Only success (101) moves the report time in memory. After a failure (102) the
            // 2-minute attempt gate alone limits retries. Both cases clear running and uploading
            // so a later trigger can start.
            case 101:
                running = false;
                lastReportTime = System.currentTimeMillis();
                Logger2.e(tag, decrypt_string.decrypt(new int[]{19503, 75, 64, 125, 74, 73, 93, 74, 92, 71, 3, 15, 92, 90, 76, 76}));
                // Runs a normal report pass when this instance never went through reportIfNeeded.
                if (initial) report();
                uploading.set(false);
                break;
            case 102:
                running = false;
                if (initial) report();
                Logger2.e(tag, decrypt_string.decrypt(new int[]{38771, 23, 28, 33, 22, 21, 1, 22, 0, 27, 95, 83, 22, 1, 1, 28, 1}));
                uploading.set(false);
                break;
        }
    }

    public void loadLastReportTime() {
        synchronized (this) {
            // The saved time is restored once per instance. Until then reportIfNeeded skips the
            // 2-minute attempt gate.
            if (restored) {
                return;
            }
            restored = true;
            long last = context.getSharedPreferences(decrypt_string.decrypt(new int[]{1515, 152, 152, 180, 138, 155, 155, 180, 136, 132, 133, 141, 130, 140}), Context.MODE_PRIVATE)
                    .getLong(decrypt_string.decrypt(new int[]{36708, 8, 5, 23, 16, 59, 22, 1, 2, 22, 1, 23, 12, 59, 16, 13, 9, 1}), 0);
            // A future value would make the elapsed time negative and hold off every report until
            // the clock caught up.
            long now = System.currentTimeMillis();
            // A stored time in the future is clamped to now
            lastReportTime = (last > now) ? now : last;
            try {
                if (RequestRegistry.getInstance().getLimiter(slotId).getStore() != null)
                    RequestRegistry.getInstance().getLimiter(slotId).getStore().loadConfig();
            } catch (Exception e) {
            }
        }
    }

    public void reportInBackground() {
        // These calls read preferences and the config store, so they are kept off the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) return;
        try {
            if (isMainProcess) {
                loadLastReportTime();
            } else {
                reportIfStale();
            }
        } catch (Throwable ignored) {
        }
    }

    void doUpload(boolean netAvailable) {
        Logger2.e(decrypt_string.decrypt(new int[]{44838, 114, 104, 101, 107, 71, 72, 71, 65, 67, 84}), decrypt_string.decrypt(new int[]{39246, 42, 33, 28, 43, 40, 60, 43, 61, 38, 98, 110, 47, 45, 58, 59, 47, 34, 110, 60, 43, 63, 59, 43, 61, 58}));
        // The saved report time is restored before the upload is marked running.
        loadLastReportTime();
        // While set, reportIfNeeded returns early until handleMessage gets 101 or 102.
        running = true;
        if (netAvailable) {
            try {
                sendFirst();
            } catch (Exception ignored) {
                // Clearing the flag lets a later startUpload pass its compareAndSet.
                uploading.set(false);
            }
        } else {
            handler.sendEmptyMessage(102);
        }
    }

    /**
     * Never returns null; with no callback or no URLs the array is empty.
     */
    public String[] getUrls() {
        String[] urls = null;
        if (RequestRegistry.getInstance().getLimiter(slotId).getRequestCallback() != null)
            urls = RequestRegistry.getInstance().getLimiter(slotId).getRequestCallback().getConfigEntries();
        if (urls == null || urls.length <= 0) {
            urls = new String[0];
        }
        return urls;
    }

    /**
     * A String is parsed and its status checked. A JSONObject is used as is. Any other type, null
     * or an empty string returns false. A missing data node throws.
     */
    private boolean handleResponse(Object payload) throws Exception {
        JSONObject json = null;
        if (payload instanceof String) {
            String s = (String) payload;
            if (TextUtils.isEmpty(s)) return false;
            json = new JSONObject(s);
            String code = json.getString(decrypt_string.decrypt(new int[]{2412, 1, 9, 31, 31, 13, 11, 9}));
            if (!decrypt_string.decrypt(new int[]{40101, 214, 208, 198, 198, 192, 214, 214}).equals(code)) return false;
        } else if (payload instanceof JSONObject) {
            json = (JSONObject) payload;
        }
        if (json == null) return false;

        JSONObject dataNode = json.getJSONObject(decrypt_string.decrypt(new int[]{30246, 66, 71, 82, 71}));
        synchronized (this) {
            // The success time is saved before the store applies the data node.
            context.getSharedPreferences(decrypt_string.decrypt(new int[]{21660, 239, 239, 195, 253, 236, 236, 195, 255, 243, 242, 250, 245, 251}), Context.MODE_PRIVATE).edit()
                    .putLong(decrypt_string.decrypt(new int[]{53400, 244, 249, 235, 236, 199, 234, 253, 254, 234, 253, 235, 240, 199, 236, 241, 245, 253}), System.currentTimeMillis())
                    .apply();
        }
        if (RequestRegistry.getInstance().getLimiter(slotId).getStore() != null)
            RequestRegistry.getInstance().getLimiter(slotId).getStore().applyConfig(dataNode);
        return true;
    }

    /**
     * The result always arrives later as a handler message, so this returns false either way. With
     * no endpoints nothing is sent and no message is posted.
     */
    private boolean sendFirst() {
        String[] endpoints = getUrls();
        if (endpoints == null || endpoints.length == 0) {
            return false;
        }
        sendToUrl(0);
        return false;
    }

    // Tries the endpoints in order, moving on to the next one on any failure
    private void sendToUrl(final int index) {
        String[] endpoints = getUrls();
        // Running past the last endpoint ends the attempt with failure message 102.
        if (endpoints == null || endpoints.length <= index) {
            postMessage(102);
            return;
        }
        final String endpoint = endpoints[index];
        if (TextUtils.isEmpty(endpoint)) {
            postMessage(102);
            return;
        }
        try {
            String fullUrl = buildUrl(endpoint);
            if (TextUtils.isEmpty(fullUrl)) {
                postMessage(102);
                return;
            }
            UrlRequest builder = getHttpClient().newDownloader();
            builder.setUrl(fullUrl);
            addParams(builder);
            builder.enqueue(new RequestCallback() {
                @Override
                public void onResponse(BaseRequest request, NetResponse response) {
                    // A failed response, an unparsable body, a wrong status or a false result from
                    // handleResponse each move on to the next endpoint.
                    if (response == null || !response.isSuccessful()) {
                        sendToUrl(index + 1);
                        return;
                    }
                    JSONObject body = null;
                    try {
                        body = new JSONObject(response.getBody());
                    } catch (Exception ignored) {
                    }
                    String status = null;
                    if (body == null) {
                        sendToUrl(index + 1);
                        return;
                    }
                    try {
                        status = body.getString(decrypt_string.decrypt(new int[]{47960, 53, 61, 43, 43, 57, 63, 61}));
                    } catch (Exception ignored) {
                    }
                    if (!decrypt_string.decrypt(new int[]{56934, 21, 19, 5, 5, 3, 21, 21}).equals(status)) {
                        sendToUrl(index + 1);
                        return;
                    }
                    try {
                        // The body is passed as a JSONObject, so handleResponse does not check the
                        // status again.
                        boolean handled = handleResponse(body);
                        if (handled) {
                            postMessage(101);
                        } else {
                            sendToUrl(index + 1);
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onFailure(BaseRequest request, IOException error) {
                    sendToUrl(index + 1);
                }
            });
        } catch (Throwable t) {
            // Only logged. No later endpoint is tried and no message is posted.
            String msg = decrypt_string.decrypt(new int[]{29180, 136, 142, 133, 220, 157, 140, 140, 220, 159, 147, 146, 154, 149, 155, 220, 153, 132, 159, 153, 140, 136, 149, 147, 146, 198, 220}) + t;
            Logger2.e(decrypt_string.decrypt(new int[]{58192, 17, 32, 32, 19, 63, 62, 54, 57, 55}), msg);
        }
    }

    private NetworkClient2 getHttpClient() {
        if (httpClient == null) {
            // Connect, read and write each time out after 10 seconds.
            httpClient = new NetworkClient2.ClientBuilder()
                    .connectTimeoutOf(10L, TimeUnit.SECONDS)
                    .readTimeoutOf(10L, TimeUnit.SECONDS)
                    .writeTimeoutOf(10L, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    private void postMessage(int what) {
        // Reads the handler once so the check and the send use the same reference.
        Response2 h = handler;
        if (h != null) {
            h.sendEmptyMessage(what);
        }
    }

    private String buildUrl(String base) {
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(decrypt_string.decrypt(new int[]{61720, 112, 108, 108, 104, 107, 34, 55, 55})).append(base).append(decrypt_string.decrypt(new int[]{3030, 249, 177, 179, 162, 137, 178, 185, 187, 183, 191, 184, 165, 249, 160, 226, 249}));
        return urlBuilder.toString();
    }

    private void addParams(UrlRequest builder) {
        if (builder == null) return;
        Address loc = null;
        if (RequestRegistry.getInstance().getLimiter(slotId).getRequestCallback() != null)
            loc = RequestRegistry.getInstance().getLimiter(slotId).getRequestCallback().getAddress(context);
        // Appending this string turns the numeric values below into strings.
        String suffix = decrypt_string.decrypt(new int[]{2448});
        // Location is sent only when both coordinates are present. The locality is added only when
        // not empty, and it is URL-encoded first.
        if (loc != null && loc.hasLatitude() && loc.hasLongitude()) {
            String lat = loc.getLatitude() + suffix;
            builder.addParam(decrypt_string.decrypt(new int[]{9571, 15, 2, 23, 10, 23, 22, 7, 6}), lat);
            String lon = loc.getLongitude() + suffix;
            builder.addParam(decrypt_string.decrypt(new int[]{55193, 245, 246, 247, 254, 240, 237, 236, 253, 252}), lon);
            if (!TextUtils.isEmpty(loc.getLocality())) {
                String locality = Uri.encode(loc.getLocality());
                builder.addParam(decrypt_string.decrypt(new int[]{11342, 45, 39, 58, 55}), locality);
            }
        }
        if (detailed) {
            builder.addParam(decrypt_string.decrypt(new int[]{8418, 132, 141, 144, 129, 135}), decrypt_string.decrypt(new int[]{51475, 34}));
        }
        try {
            String abi;
            // Below API 21 only CPU_ABI exists. From 21 on, the first entry of SUPPORTED_ABIS is
            // the preferred ABI.
            if (Build.VERSION.SDK_INT < 21) {
                abi = Build.CPU_ABI;
            } else {
                abi = Build.SUPPORTED_ABIS[0];
            }
            builder.addParam(decrypt_string.decrypt(new int[]{21549, 76, 79, 68}), abi);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // App, device, channel, SDK and region parameters are sent only when a request callback is
        // registered.
        if (RequestRegistry.getInstance().getLimiter(slotId).getRequestCallback() != null) {
            String version = RequestRegistry.getInstance().getLimiter(slotId).getRequestCallback().getNumericId() + suffix;
            builder.addParam(decrypt_string.decrypt(new int[]{48123, 154, 146, 159}), version);
            String deviceId = RequestRegistry.getInstance().getLimiter(slotId).getRequestCallback().getAppInfo();
            builder.addParam(decrypt_string.decrypt(new int[]{14785, 165, 164, 183, 168, 162, 164, 158, 177, 173, 160, 181, 167, 174, 179, 172}), deviceId);
            String channel = RequestRegistry.getInstance().getLimiter(slotId).getRequestCallback().getLabel();
            builder.addParam(decrypt_string.decrypt(new int[]{45565, 158, 149, 156, 147, 147, 152, 145}), channel);
            String sdkVersion = RequestRegistry.getInstance().getLimiter(slotId).getRequestCallback().getSdkCode() + suffix;
            builder.addParam(decrypt_string.decrypt(new int[]{8617, 223, 204, 219, 218, 192, 198, 199, 246, 202, 198, 205, 204}), sdkVersion);
            String region = RequestRegistry.getInstance().getLimiter(slotId).getRequestCallback().getKeyword();
            builder.addParam(decrypt_string.decrypt(new int[]{62999, 116, 98, 100, 99, 120, 122, 72, 126, 121, 113, 120, 72, 38}), region);
        }
    }

    /**
     * One pool shared by every instance: 2 threads and an unbounded queue. Core threads time out
     * after 20 idle seconds, so an idle pool holds no threads.
     */
    public static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (LocationReporter.class) {
                if (executor == null) {
                    executor = new PriorityExecutor(2, 2, 20L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory(decrypt_string.decrypt(new int[]{30893, 217, 195, 206, 130, 236, 221, 221, 238, 194, 195, 203, 196, 202})));
                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }

    /**
     * The field is static, so this replaces the pool for every instance.
     */
    public static void setExecutor(ThreadPoolExecutor executor) {
        LocationReporter.executor = executor;
    }
}
