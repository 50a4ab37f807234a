/*
 * Accumulates per-request network counters and timing sums in atomic longs and turns them into a
 * JSON snapshot. Callers update most counters by taking the AtomicLong from a getter and changing
 * it directly, while addLatency updates a sum and its count together under the instance lock.
 * buildStats reads the current values, derives three ratios, adds logger and dispatch state plus
 * optional TCP details, and returns the JSON. reset zeroes every counter under the same lock as
 * addLatency, so later updates start a new window.
 */
package com.bytedance.sdk.component.av.yp.yp.metrics;

import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.network.model.AdTcpInfo;
import com.bytedance.sdk.component.network.model.AdTcpInfoExt;
import com.bytedance.sdk.component.eventlog.core.dispatch.DispatchState;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * The counters are created once and never reassigned in this class, so an AtomicLong a caller got
 * from a getter stays the live counter across reset.
 */
public class RequestMetrics {
    private AtomicLong latencySum = new AtomicLong(0);
    private AtomicLong requestCount = new AtomicLong(0);
    private AtomicLong errorCount = new AtomicLong(0);
    private AtomicLong successCount = new AtomicLong(0);
    private AtomicLong timeoutCount = new AtomicLong(0);
    private AtomicLong cancelCount = new AtomicLong(0);
    private AtomicLong retryCount = new AtomicLong(0);
    private AtomicLong firstByteSum = new AtomicLong(0);
    private AtomicLong bytesReceived = new AtomicLong(0);
    private AtomicLong dnsCount = new AtomicLong(0);
    private AtomicLong connectTimeSum = new AtomicLong(0);
    private AtomicLong completeCount = new AtomicLong(0);
    private AtomicLong totalCount = new AtomicLong(0);
    private AtomicLong tlsTimeSum = new AtomicLong(0);
    private AtomicLong sendTimeSum = new AtomicLong(0);
    private AtomicLong responseSize = new AtomicLong(0);
    private AtomicLong sendSum = new AtomicLong(0);
    private AtomicLong sentBytes = new AtomicLong(0);
    private AtomicLong recvCount = new AtomicLong(0);
    private AtomicLong waitSum = new AtomicLong(0);
    private AtomicLong payloadSum = new AtomicLong(0);
    private AtomicLong readCount = new AtomicLong(0);
    private AtomicLong readTimeSum = new AtomicLong(0);
    private AtomicLong connectCount = new AtomicLong(0);
    private AtomicLong dnsTimeSum = new AtomicLong(0);
    private AtomicLong firstByteCount = new AtomicLong(0);
    private AtomicLong tlsSum = new AtomicLong(0);

    /**
     * Each getter hands out the live counter, not a copy. Changes made through it are not covered
     * by the instance lock, so they can interleave with reset or with a running buildStats.
     */
    public AtomicLong getDnsTimeSum() {
        return dnsTimeSum;
    }

    public AtomicLong getFirstByteCount() {
        return firstByteCount;
    }

    public AtomicLong getConnectCount() {
        return connectCount;
    }

    public AtomicLong getReadTimeSum() {
        return readTimeSum;
    }

    public AtomicLong getReadCount() {
        return readCount;
    }

    public AtomicLong getPayloadSum() {
        return payloadSum;
    }

    public AtomicLong getCompleteCount() {
        return completeCount;
    }

    public AtomicLong getWaitSum() {
        return waitSum;
    }

    public AtomicLong getTlsSum() {
        return tlsSum;
    }

    /**
     * Holding the lock keeps the sum and count paired, so reset cannot clear one between the two
     * updates. Example: calls with 100, 200 and 600 give a sum of 900 and a count of 3, which
     * buildStats reports as 300.0.
     */
    public synchronized void addLatency(long latencyMs) {
        latencySum.getAndAdd(latencyMs);
        requestCount.incrementAndGet();
    }

    // Averages divide by 1 when the matching count is zero.
    public JSONObject buildStats(long avgLatency, AdLogger poClient) {
        JSONObject stats = new JSONObject();
        try {
            // Read once and reused as both divisor and emitted value, so the average and the count
            // come from the same reading.
            long requestCount = getRequestCount().get();
            stats.put(decrypt_string.decrypt(new int[]{6985, 42, 59, 44, 40, 61, 44, 22, 58, 40, 63, 44, 22, 42, 38, 58, 61, 22, 61, 58, 22, 40, 63, 46}), (((float) getLatencySum().get()) * 1.0f / ((float) (requestCount == 0 ? 1L : requestCount))));
            stats.put(decrypt_string.decrypt(new int[]{43902, 13, 31, 8, 27, 33, 13, 11, 29, 29, 27, 13, 13, 33, 29, 17, 11, 16, 10}), requestCount);
            long successCount = getSuccessCount().get();
            // This divides errors by successes, not by all requests. Example: 2 errors and 8
            // successes give 0.25, and 2 errors with 0 successes give 2.0 because of the divisor
            // of 1.
            stats.put(decrypt_string.decrypt(new int[]{54304, 83, 65, 86, 69, 127, 85, 80, 76, 79, 65, 68, 127, 67, 79, 83, 84, 127, 84, 83, 127, 65, 86, 71}), (((float) getErrorCount().get()) * 1.0f) / ((float) (successCount == 0 ? 1L : successCount)));
            stats.put(decrypt_string.decrypt(new int[]{4192, 23, 9, 12, 12, 63, 19, 5, 14, 4, 63, 3, 15, 21, 14, 20}), successCount);
            stats.put(decrypt_string.decrypt(new int[]{12431, 252, 235, 228, 208, 234, 249, 234, 225, 251, 208, 230, 225, 235, 234, 247}), avgLatency);
            stats.put(decrypt_string.decrypt(new int[]{42533, 86, 65, 78, 122, 86, 64, 75, 65, 122, 86, 80, 70, 70, 64, 86, 86, 122, 70, 74, 80, 75, 81}), completeCount.get());
            stats.put(decrypt_string.decrypt(new int[]{24425, 8, 5, 5, 54, 13, 12, 5, 12, 29, 12, 54, 10, 6, 28, 7, 29}), getTimeoutCount().get());
            stats.put(decrypt_string.decrypt(new int[]{56867, 80, 86, 64, 64, 70, 80, 80, 124, 71, 70, 79, 70, 87, 70, 124, 64, 76, 86, 77, 87}), getCancelCount().get());
            stats.put(decrypt_string.decrypt(new int[]{32231, 142, 137, 145, 134, 139, 142, 131, 184, 131, 130, 139, 130, 147, 130, 184, 132, 136, 146, 137, 147}), getRetryCount().get());
            stats.put(decrypt_string.decrypt(new int[]{26967, 32, 62, 59, 59, 8, 36, 54, 33, 50, 8, 52, 56, 34, 57, 35}), getBytesReceived().get());
            stats.put(decrypt_string.decrypt(new int[]{17042, 246, 251, 246, 205, 225, 247, 252, 246, 205, 241, 253, 231, 252, 230}), getDnsCount().get());
            stats.put(decrypt_string.decrypt(new int[]{39977, 90, 76, 71, 77, 118, 90, 92, 74, 74, 76, 90, 90, 118, 95, 72, 69, 64, 77, 118, 74, 70, 92, 71, 93}), getConnectTimeSum().get());
            long firstByteSum = getFirstByteSum().get();
            long totalCount = getTotalCount().get();
            stats.put(decrypt_string.decrypt(new int[]{10218, 153, 143, 132, 142, 181, 153, 159, 137, 137, 143, 153, 153, 181, 131, 132, 156, 139, 134, 131, 142, 181, 137, 133, 159, 132, 158}), totalCount);
            stats.put(decrypt_string.decrypt(new int[]{15220, 7, 17, 26, 16, 43, 18, 21, 29, 24, 43, 23, 27, 1, 26, 0}), firstByteSum);
            stats.put(decrypt_string.decrypt(new int[]{23980, 206, 201, 202, 195, 222, 201, 243, 223, 205, 218, 201, 243, 207, 195, 217, 194, 216}), getRecvCount().get());
            stats.put(decrypt_string.decrypt(new int[]{54235, 175, 182, 132, 184, 180, 174, 181, 175}), getWaitSum().get());
            stats.put(decrypt_string.decrypt(new int[]{45491, 192, 198, 208, 208, 214, 192, 192, 236, 199, 222}), getPayloadSum().get());
            stats.put(decrypt_string.decrypt(new int[]{25940, 37, 33, 49, 33, 49, 11, 32, 61, 57, 49, 59, 33, 32, 11, 32, 57}), getReadCount().get());
            stats.put(decrypt_string.decrypt(new int[]{2564, 101, 98, 112, 97, 118, 91, 113, 116, 104, 107, 101, 96, 91, 112, 105}), getReadTimeSum().get());
            stats.put(decrypt_string.decrypt(new int[]{53973, 164, 160, 188, 161, 138, 161, 184}), getConnectCount().get());
            // Both are read once, so each ratio below and the raw value written later use the same
            // number.
            long sendTimeSum = getSendTimeSum().get();
            long responseSize = getResponseSize().get();
            // sendSum per unit of sendTimeSum. Example: 5000 over 250 gives 20.0, and with
            // sendTimeSum at 0 the result is sendSum itself.
            stats.put(decrypt_string.decrypt(new int[]{27763, 0, 6, 16, 16, 22, 0, 0, 44, 1, 22, 2, 6, 22, 0, 7, 44, 16, 28, 0, 7, 44, 7, 0, 44, 18, 5, 20}), (((float) getSendSum().get()) * 1.0f) / ((float) (sendTimeSum == 0 ? 1L : sendTimeSum)));
            // The guard is written as `!= 0L` but acts like the others: a zero responseSize
            // becomes a divisor of 1.
            stats.put(decrypt_string.decrypt(new int[]{10752, 102, 97, 105, 108, 95, 114, 101, 113, 117, 101, 115, 116, 95, 99, 111, 115, 116, 95, 116, 115, 95, 97, 118, 103}), (((float) getSentBytes().get()) * 1.0f) / ((float) (responseSize != 0L ? responseSize : 1L)));
            stats.put(decrypt_string.decrypt(new int[]{50438, 116, 99, 119, 115, 99, 117, 114, 89, 101, 105, 115, 104, 114}), getTlsTimeSum().get());
            stats.put(decrypt_string.decrypt(new int[]{26475, 25, 14, 26, 30, 14, 24, 31, 52, 24, 30, 8, 8, 14, 24, 24, 52, 8, 4, 30, 5, 31}), sendTimeSum);
            stats.put(decrypt_string.decrypt(new int[]{61376, 178, 165, 177, 181, 165, 179, 180, 159, 166, 161, 169, 172, 159, 163, 175, 181, 174, 180}), responseSize);
            // If poClient is null, this call throws a NullPointerException, which the catch below
            // absorbs, so the counter keys already put are still returned.
            stats.put(decrypt_string.decrypt(new int[]{2396, 53, 47, 3, 49, 41, 48, 40, 53, 3, 44, 46, 51, 63, 57, 47, 47}), poClient.getExtraInfo());
            // These are static fields of DispatchState, read at call time and the same for every
            // RequestMetrics instance.
            stats.put(decrypt_string.decrypt(new int[]{2035, 146, 131, 131, 172, 128, 135, 146, 129, 135, 172, 135, 154, 158, 150}), DispatchState.primaryState);
            stats.put(decrypt_string.decrypt(new int[]{17101, 172, 189, 189, 146, 171, 164, 191, 190, 185, 146, 185, 164, 160, 168}), DispatchState.secondaryState);
            stats.put(decrypt_string.decrypt(new int[]{58945, 50, 53, 46, 49, 30, 34, 46, 52, 47, 53, 50}), getTlsSum().get());
            AdTcpInfo adTcpInfo = poClient.getTcpInfo();
            // Without TCP info the snapshot is returned without the TCP keys. The same early
            // return happens below when the extension is missing, so the detail key is added only
            // when both objects exist.
            if (adTcpInfo == null) {
                return stats;
            }
            stats.put(decrypt_string.decrypt(new int[]{62873, 240, 234, 198, 253, 252, 251, 236, 254}), adTcpInfo.getValue());
            AdTcpInfoExt adTcpInfoExt = adTcpInfo.getExt();
            if (adTcpInfoExt == null) {
                return stats;
            }
            stats.put(decrypt_string.decrypt(new int[]{38758, 15, 21, 57, 22, 10, 19, 1, 15, 8}), adTcpInfoExt.getDetail());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stats;
    }

    /**
     * Sets each of the 27 counters to zero. Being synchronized with addLatency prevents a
     * half-applied latency update. Writers that use the getters directly are not blocked and can
     * land between these sets.
     */
    public synchronized void reset() {
        getErrorCount().set(0);
        getSendTimeSum().set(0);
        getResponseSize().set(0);
        getTlsTimeSum().set(0);
        getSentBytes().set(0);
        getSendSum().set(0);
        getTotalCount().set(0);
        getConnectTimeSum().set(0);
        getRetryCount().set(0);
        getLatencySum().set(0);
        getTimeoutCount().set(0);
        getBytesReceived().set(0);
        getCancelCount().set(0);
        getDnsCount().set(0);
        getSuccessCount().set(0);
        getRequestCount().set(0);
        getFirstByteSum().set(0);
        getRecvCount().set(0);
        getWaitSum().set(0);
        getPayloadSum().set(0);
        getReadCount().set(0);
        getReadTimeSum().set(0);
        getConnectCount().set(0);
        getFirstByteCount().set(0);
        getDnsTimeSum().set(0);
        getTlsSum().set(0);
        getCompleteCount().set(0);
    }

    public AtomicLong getFirstByteSum() {
        return firstByteSum;
    }

    public AtomicLong getSuccessCount() {
        return successCount;
    }

    public AtomicLong getRequestCount() {
        return requestCount;
    }

    public AtomicLong getDnsCount() {
        return dnsCount;
    }

    public AtomicLong getRecvCount() {
        return recvCount;
    }

    /**
     * Besides direct getter use, only addLatency adds to this sum. buildStats divides it by
     * requestCount.
     */
    public AtomicLong getLatencySum() {
        return latencySum;
    }

    public AtomicLong getErrorCount() {
        return errorCount;
    }

    public AtomicLong getTimeoutCount() {
        return timeoutCount;
    }

    public AtomicLong getCancelCount() {
        return cancelCount;
    }

    public AtomicLong getRetryCount() {
        return retryCount;
    }

    public AtomicLong getBytesReceived() {
        return bytesReceived;
    }

    public AtomicLong getConnectTimeSum() {
        return connectTimeSum;
    }

    public AtomicLong getTotalCount() {
        return totalCount;
    }

    public AtomicLong getTlsTimeSum() {
        return tlsTimeSum;
    }

    public AtomicLong getSendTimeSum() {
        return sendTimeSum;
    }

    public AtomicLong getResponseSize() {
        return responseSize;
    }

    public AtomicLong getSendSum() {
        return sendSum;
    }

    /**
     * This is the numerator of the ratio that buildStats divides by responseSize.
     */
    public AtomicLong getSentBytes() {
        return sentBytes;
    }
}
