/*
 * Read-only view over a JSON object of segmented-download tuning values. Each getter reads one key
 * with a default, and several apply a floor or a validity threshold. threadCount is the only value
 * computed outside the JSON, so setThreadCount must run before getThreadCount, which otherwise
 * returns 0. Instances are made only through wrap.
 */
package com.ss.android.socialbase.downloader.segment;

import com.common.decrypt_string;

import org.json.JSONObject;

public class SegmentSettings {
    private final JSONObject json;
    private int threadCount;

    private SegmentSettings(JSONObject json) {
        this.json = json;
    }
    public void setThreadCount(int availableThreads) {
        this.threadCount = resolveThreadCount(availableThreads);
    }
    public int getThreadCount() {
        return threadCount;
    }
    /**
     * Defaults to 2. isMultiThread is true for any positive value and isSingleMode only for
     * exactly 1.
     */
    private int readMaxConnections() {return json.optInt(decrypt_string.decrypt(new int[]{42612, 1, 6, 24, 43, 22, 21, 24, 21, 26, 23, 17}), 2); }
    public boolean isMultiThread() { return readMaxConnections() > 0;}
    public boolean isSingleMode() { return readMaxConnections() == 1;}
    public int getBufferSize() {return json.optInt(decrypt_string.decrypt(new int[]{36747, 233, 254, 237, 237, 238, 249, 212, 232, 228, 254, 229, 255}), 512);}
    public int getBlockSize() {return json.optInt(decrypt_string.decrypt(new int[]{43318, 84, 67, 80, 80, 83, 68, 105, 69, 95, 76, 83}), 8192);}
    /**
     * True only when the key is present and set to 0; the default of 1 gives false.
     */
    public boolean isSingleChunk() {return json.optInt(decrypt_string.decrypt(new int[]{64694, 197, 211, 209, 219, 211, 216, 194, 233, 219, 217, 210, 211}), 1) == 0;}
    /**
     * The value is in KB with a 64 KB floor: the default 512 gives 524288, and 10 gives 65536.
     */
    public long getMinChunkSize() {return Math.max(json.optInt(decrypt_string.decrypt(new int[]{23316, 103, 113, 115, 121, 113, 122, 96, 75, 121, 125, 122, 75, 127, 118}), 512) * 1024L, 65536L);}
    /**
     * The value is in MB with a 5 MB floor: the default 10 gives 10485760.
     */
    public long getMaxSizeBytes() {return Math.max(json.optInt(decrypt_string.decrypt(new int[]{3483, 232, 254, 252, 246, 254, 245, 239, 196, 246, 242, 245, 196, 242, 245, 242, 239, 196, 246, 249}), 10) * 1024L * 1024, 5242880L);}
    /**
     * The value is in MB and must reach getMinChunkSize; the default 0 gives -1.
     */
    public long getMaxSizeLimit() {long limit = json.optInt(decrypt_string.decrypt(new int[]{43209, 186, 172, 174, 164, 172, 167, 189, 150, 164, 168, 177, 150, 162, 171}), 0) * 1024L * 1024; return limit >= getMinChunkSize() ? limit : -1;}
    public long getMinSizeLimit() {
        // Values below 2000, including the default, give -1.
        long min = json.optInt(decrypt_string.decrypt(new int[]{13119, 92, 80, 81, 81, 90, 92, 75, 96, 75, 86, 82, 90, 80, 74, 75}), -1);
        return min >= 2000 ? min : -1;
    }
    public long getRetryCount() {
        // Values below 4000, including the default, give -1.
        long retry = json.optInt(decrypt_string.decrypt(new int[]{29823, 13, 26, 30, 27, 32, 11, 22, 18, 26, 16, 10, 11}), -1);
        return retry >= 4000 ? retry : -1;
    }
    public int getRetryDelay() {return json.optInt(decrypt_string.decrypt(new int[]{1747, 186, 163, 140, 160, 167, 161, 178, 167, 182, 180, 170}), 0);}

    /**
     * The configured count defaults to 4 and is capped at 16. A non-positive value gives
     * availableThreads when multi-threaded, else 1. Single mode gives min(configured,
     * availableThreads); otherwise configured is used even above availableThreads. Example: 20 in
     * single mode with 3 available becomes 16, then 3.
     */
    private int resolveThreadCount(int availableThreads) {
        int configured = json.optInt(decrypt_string.decrypt(new int[]{8567, 3, 31, 5, 18, 22, 19, 40, 20, 24, 2, 25, 3}), 4);
        if (configured > 16) configured = 16;
        if (configured <= 0) {
            return readMaxConnections() > 0 ? availableThreads : 1;
        }
        if (readMaxConnections() == 1) {
            return Math.min(configured, availableThreads);
        }
        return configured;
    }

    public float getRatio() {return (float) json.optDouble(decrypt_string.decrypt(new int[]{52996, 105, 101, 109, 106, 91, 118, 101, 112, 109, 107}), 0.0f);}
    public int getPriority() {return json.optInt(decrypt_string.decrypt(new int[]{50048, 242, 225, 244, 233, 239, 223, 243, 229, 231, 237, 229, 238, 244}), 0);}
    /**
     * Clamped into the range 0 to 1.
     */
    public float getSampleRate() {return Math.min(Math.max(0, (float) json.optDouble(decrypt_string.decrypt(new int[]{62557, 45, 50, 50, 47, 2, 46, 45, 56, 56, 57, 2, 47, 60, 41, 52, 50}), 0.0d)), 1);}
    public static SegmentSettings wrap(JSONObject json) {return new SegmentSettings(json);}
}
