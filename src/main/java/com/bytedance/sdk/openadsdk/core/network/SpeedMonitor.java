/*
 * Estimates download speed from GET traffic and shares the latest value as text. SpeedInterceptor
 * sits in the request chain, times each GET, and for large enough bodies writes a formatted speed
 * and a timestamp into two static volatile fields. getSpeedText reads those fields from any
 * thread.
 */
package com.bytedance.sdk.openadsdk.core.network;

import android.os.SystemClock;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.yp.request.Interceptor2;
import com.bytedance.sdk.component.http.request.ResponseBody2;
import com.bytedance.sdk.component.yp.request.RawResponse;
import com.bytedance.sdk.component.yp.request.Request2;

import java.io.IOException;

public class SpeedMonitor {
    private static volatile String speedText = "0";
    private static volatile long lastUpdate = 0;

    public static String getSpeedText() {
        // Text is served only if it was updated within the last two hours (7,200,000 ms).
        // lastUpdate starts at 0, so before the first sample the fixed fallback string is
        // returned.
        if (System.currentTimeMillis() - lastUpdate < 2 * 60 * 60 * 1000) {
            return speedText;
        }
        return com.common.decrypt_string.decrypt(new int[]{59760, 64});
    }

    public static class SpeedInterceptor implements Interceptor2 {

        @Override
        public RawResponse intercept(Interceptor2.Chain chain) throws IOException {
            // The elapsed time covers only chain.proceed, so it measures until the response comes
            // back and does not include reading the body.
            long current = SystemClock.elapsedRealtime();
            Request2 request = chain.request();
            RawResponse response = chain.proceed(request);
            if ("GET".equalsIgnoreCase(request.method())) {
                ResponseBody2 body = response.body();
                if (body == null) {
                    return response;
                }
                // contentLength comes from the response and can be -1 when unknown, so such bodies
                // fail the size check and are not sampled.
                long length = body.contentLength();
                long span = SystemClock.elapsedRealtime() - current;
                // only responses larger than 10 KB are sampled
                if (span > 0 && length > 10 * 1024L) {
                    // This gives KB per second: 20,480 bytes over 500 ms is 20 KB / 500 * 1000 =
                    // 40 KB/s. The span > 0 check keeps this from dividing by zero.
                    double speed = (double) length / 1024.0 / (double) span * 1000;
                    String text = String.format(com.common.decrypt_string.decrypt(new int[]{6901, 208, 219, 199, 147}), speed);
                    speedText = text;
                    lastUpdate = System.currentTimeMillis();
                    String msg = com.common.decrypt_string.decrypt(new int[]{24923, 46, 43, 63, 58, 47, 62, 123, 47, 52, 97}) + speedText;
                   Logger2.logMessage(com.common.decrypt_string.decrypt(new int[]{30447, 156, 159, 138, 138, 139}), msg);
                }
            }

            return response;
        }
    }
}
