/*
 * Rates the device by total memory and top CPU clock, turns the two levels into a score, and
 * separately asks a remote service for a device score. Results and timestamps go into a key-value
 * store through getValue and setValue. checkAndReport is the entry point: each report runs only
 * when its setting is on and its stored timestamp is empty or at least 180 days old. The hardware
 * path runs getMemoryLevel to getTotalMemory, and getCpuLevel to getMaxCpuFreq to getCpuCount,
 * with findValueInStream and parseNumberAt scanning system files where no platform API is used.
 * Both paths pass their results to ErrorReporter, and the hardware score also goes to ConfigCache.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.download.file.UrlRequest;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;
import com.bytedance.sdk.openadsdk.core.bridge2.CacheHandler;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that rates the device from memory size and top CPU frequency, fetches a remote score,
 * and keeps both in the store named by getName().
 */
public class DeviceLevelManager implements CacheHandler {
    /**
     * Set once by getInstance; volatile so that the double-checked lock publishes a fully
     * constructed object to other threads.
     */
    private static volatile DeviceLevelManager instance;
    /**
     * Accepts entries whose name starts with the decoded prefix and whose characters from index 3
     * onward are all digits; getCpuCount counts these entries as its last fallback.
     */
    private static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
            public boolean accept(File file) {
            String path = file.getName();
            if (path.startsWith(decrypt_string.decrypt(new int[]{58258, 241, 226, 231}))) {
                // Index 3 skips the first three characters; a name with nothing after them still
                // passes, because the loop body never runs.
                for (int i = 3; i < path.length(); i++) {
                    if (!Character.isDigit(path.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * The outer check avoids taking the lock once the instance exists; the inner check stops two
     * threads that both passed the outer check from building two instances.
     */
    public static DeviceLevelManager getInstance() {
        if (instance == null) {
            synchronized (DeviceLevelManager.class) {
                if (instance == null) {
                    instance = new DeviceLevelManager();
                }
            }
        }
        return instance;
    }


    /**
     * Returns total memory in bytes. On API 16 and later it reads
     * ActivityManager.MemoryInfo.totalMem; earlier it scans the first 1024 bytes of a system file
     * for a key and scales the number found by 1024. It returns -1 only if that file cannot be
     * opened.
     */
    public static long getTotalMemory(Context context) {
        long totalMem = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{31080, 9, 11, 28, 1, 30, 1, 28, 17}));
            am.getMemoryInfo(mi);
            return mi.totalMem;
        } else {
            final String path = decrypt_string.decrypt(new int[]{53545, 6, 89, 91, 70, 74, 6, 68, 76, 68, 64, 71, 79, 70});
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(path);
            } catch (IOException e) {
                e.printStackTrace();
                return totalMem;
            }
            final String key = decrypt_string.decrypt(new int[]{37060, 137, 161, 169, 144, 171, 176, 165, 168});
            try {
                // If the key is not found, findValueInStream gives -1, so this returns -1024,
                // which getMemoryLevel still maps to level 0.
                return findValueInStream(key, stream) * 1024L;
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the highest value read from the per-core files, or -1. getCpuLevel divides it by
     * 1000 and compares against MHz thresholds, so a file holding 2400000 gives 2400 and level 2.
     */
    public static int getMaxCpuFreq() {
        int result = -1;
        try {
            // getCpuCount is called again on every iteration and rereads its files; if it returns
            // -1 the loop never runs and the fallback below is used.
            for (int i = 0; i < getCpuCount(); i++) {
                String line = decrypt_string.decrypt(new int[]{6818, 141, 209, 219, 209, 141, 198, 199, 212, 203, 193, 199, 209, 141, 209, 219, 209, 214, 199, 207, 141, 193, 210, 215, 141, 193, 210, 215}) + i + decrypt_string.decrypt(new int[]{1997, 226, 174, 189, 184, 171, 191, 168, 188, 226, 174, 189, 184, 164, 163, 171, 162, 146, 160, 172, 181, 146, 171, 191, 168, 188});
                File file = new File(line);
                if (file.exists() && file.canRead()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(file);
                    try {
                        stream.read(buffer);
                        // The digit run stops at the first non-digit byte, such as a newline after
                        // the number.
                        int endIndex = 0;
                        while (Character.isDigit(buffer[endIndex]) && endIndex < buffer.length) endIndex++;
                        // A file that does not start with a digit gives an empty string, and the
                        // NumberFormatException caught below skips that core.
                        Integer freqBound = Integer.parseInt(new String(buffer, 0, endIndex));
                        if (freqBound > result) {
                            result = freqBound;
                        }
                    } catch (NumberFormatException e) {
                        //ignore
                    } finally {
                        stream.close();
                    }
                }
            }

            // This fallback runs only when no per-core file produced a value. It scans another
            // file for a key and multiplies by 1000, so 1800 becomes 1800000, which getCpuLevel
            // turns back into 1800 and level 1.
            if (result == -1) {
                final String fallbackPath = decrypt_string.decrypt(new int[]{29804, 67, 28, 30, 3, 15, 67, 15, 28, 25, 5, 2, 10, 3});
                FileInputStream stream = new FileInputStream(fallbackPath);
                final String key = decrypt_string.decrypt(new int[]{53154, 193, 210, 215, 130, 239, 234, 216});
                try {
                    // A missing key gives -1 * 1000 = -1000, which is not greater than -1, so
                    // result stays -1.
                    int freq = findValueInStream(key, stream) * 1000;
                    if (freq > result) {
                        result = freq;
                    }
                } finally {
                    stream.close();
                }
            }
        } catch (IOException e) {
            return -1;
        }
        return result;
    }

    /**
     * Returns 1 on API 10 and below. Otherwise it takes the first of two range files that parses,
     * then counts matching directory entries, and returns -1 if all of these fail.
     */
    public static int getCpuCount() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        try {
            final String firstPath = decrypt_string.decrypt(new int[]{61897, 230, 186, 176, 186, 230, 173, 172, 191, 160, 170, 172, 186, 230, 186, 176, 186, 189, 172, 164, 230, 170, 185, 188, 230, 185, 166, 186, 186, 160, 171, 165, 172});
            int count = readRangeFromFile(firstPath);
            // -1 here means the file was missing or unreadable, or its first line did not match
            // the pattern.
            if (count != -1) return count;


            final String secondPath = decrypt_string.decrypt(new int[]{10337, 78, 18, 24, 18, 78, 5, 4, 23, 8, 2, 4, 18, 78, 18, 24, 18, 21, 4, 12, 78, 2, 17, 20, 78, 17, 19, 4, 18, 4, 15, 21});
            count = readRangeFromFile(secondPath);
            if (count != -1) return count;


            final String dirPath = decrypt_string.decrypt(new int[]{65022, 209, 141, 135, 141, 209, 154, 155, 136, 151, 157, 155, 141, 209, 141, 135, 141, 138, 155, 147, 209, 157, 142, 139, 209});
            // listFiles returns null when the directory cannot be listed; the resulting
            // NullPointerException is caught below and leads to -1.
            return new File(dirPath).listFiles(cpuDirFilter).length;
        } catch (SecurityException | NullPointerException ignored) {
        }

        return -1;
    }

    /**
     * Only the first line is parsed. try-with-resources on the already-declared variable closes
     * the stream on every path after it opens.
     */
    private static int readRangeFromFile(final String path) {
        FileInputStream stream;

        try {
            stream = new FileInputStream(path);
        } catch (IOException e) {
            return -1;
        }

        try (stream) {
            final String line = new BufferedReader(new InputStreamReader(stream)).readLine();
            return parseRangeEnd(line);
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * For a line that matches the pattern, the text after the first two characters is parsed and
     * incremented, so a remainder of 7 gives 8.
     */
    private static int parseRangeEnd(String input) {
        if (input != null) {
            final String pattern = decrypt_string.decrypt(new int[]{1800, 56, 37, 83, 84, 108, 85, 35, 44});

            if (input.matches(pattern)) {
                return Integer.valueOf(input.substring(2)) + 1;
            }
        }

        return -1;
    }

    /**
     * 从一个文件流中查找指定key的值，仅支持key和值在同一行的情况。
     * <p>
     * 只读取文件的前1024字节。
     */
    private static int findValueInStream(String key, FileInputStream stream) {
        // Matching starts only at the start of the buffer or just after a newline, so a key that
        // appears mid-line is never found. An empty stream makes read return -1, the loop does not
        // run, and the result is -1.
        byte[] buffer = new byte[1024];
        try {
            int len = stream.read(buffer);
            for (int i = 0; i < len; i++) {
                if ((buffer[i] == '\n' || i == 0)) {
                    // Stepping past the newline makes j start at the first character of the next
                    // line.
                    if (buffer[i] == '\n') i++;// 跳过ln字符
                    for (int j = i; j < len; j++) {
                        int t = j - i;
                        // A mismatch abandons this line. t never reaches key.length(), because a
                        // full match returns at t == key.length() - 1.
                        if (buffer[j] != key.charAt(t)) break;   //判断字符串
                        if (t == key.length() - 1) {
                            return parseNumberAt(buffer, j); // 找到key
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException ignore) {
            ignore.printStackTrace();
        }
        return -1;
    }

    /**
     * 从buffer中第j（j>=0）个字节开始解析出一个数字
     */
    private static int parseNumberAt(byte[] buffer, int j) {
        // 跳过非数字字符
        while (j < buffer.length && buffer[j] != '\n' && !Character.isDigit(buffer[j])) j++;
        // The search for digits stops at a newline, so a key with no number on its own line yields
        // -1 instead of reading a number from the next line.
        if (j < buffer.length && Character.isDigit(buffer[j])) {
            // k ends just past the digit run; for example, digits at offsets 20 to 23 give j = 20
            // and k = 24.
            int k = j + 1;
            while (k < buffer.length && Character.isDigit(buffer[k])) k++;
            // The four-argument byte constructor with a high byte of 0 maps each byte straight to
            // a char, and k - j is the length of the digit run.
            return Integer.parseInt(new String(buffer, 0, j, k - j));
        }
        return -1;
    }

    /**
     * The two reports are gated separately, so either can run without the other. reportDeviceScore
     * calls request.execute() on the calling thread.
     */
    public void checkAndReport() {
        if (SdkContext.getSettings().isDeviceLevelReportEnabled() && isHardwareReportStale()) {
            reportDeviceLevel();
        }
        if (SdkContext.getSettings().isDeviceScoreReportEnabled() && isSoftwareReportStale()) {
            reportDeviceScore();
        }
    }

    /**
     * Sends a codec-encoded JSON of a fixed field and Build.MODEL as a query parameter. On code
     * 200 it stores the score and the current time. On any other code it stores -1.0 under the
     * result key without a time, so isSoftwareReportStale stays true and the next check retries.
     * Any exception only reports -1 to ErrorReporter.
     */
    private void reportDeviceScore() {
        final String key = decrypt_string.decrypt(new int[]{24399, 60, 44, 32, 61, 42});
        try {
            final UrlRequest request = ServiceProvider.getInstance().getNetwork().newDownloader();
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put(decrypt_string.decrypt(new int[]{59805, 242, 238}), decrypt_string.decrypt(new int[]{22382, 15, 0, 10, 28, 1, 7, 10}));
            deviceInfo.put(decrypt_string.decrypt(new int[]{62007, 83, 82, 65, 94, 84, 82, 104, 90, 88, 83, 82, 91}), Build.MODEL);

            String url = Uri.parse(SdkUtils2.buildWebUrl(decrypt_string.decrypt(new int[]{2053, 42, 100, 117, 108, 42, 100, 97, 42, 112, 107, 108, 106, 107, 42, 118, 97, 110, 42, 97, 96, 115, 108, 102, 96, 90, 118, 102, 106, 119, 96})))
                    .buildUpon()
                    .appendQueryParameter(decrypt_string.decrypt(new int[]{15218, 27, 1, 45, 16, 27, 22, 22, 27, 28, 21}), decrypt_string.decrypt(new int[]{8461, 60}))
                    .appendQueryParameter(decrypt_string.decrypt(new int[]{57147, 94, 67, 79, 73, 90}), CodecUtils.encode(deviceInfo.toString()))
                    .toString();
            request.setUrl(url);
            NetResponse response = request.execute();
            // A null or unsuccessful response stores and reports nothing, so the old timestamp
            // stays and the request is retried later.
            if (response != null && response.isSuccessful()) {
                JSONObject jsonResp = new JSONObject(response.getBody());
                final String codeKey = decrypt_string.decrypt(new int[]{21272, 123, 119, 124, 125});
                final int code = jsonResp.optInt(codeKey);
                final String resultKey = decrypt_string.decrypt(new int[]{60129, 131, 152, 149, 132, 131, 132, 143, 130, 137, 190, 151, 128, 141, 148, 132});

                if (code == 200) {
                    // JSONObject.optDouble yields NaN when the key is absent, and "NaN" is then
                    // stored and reported.
                    double score = jsonResp.optDouble(key);
                    final String timeKey = decrypt_string.decrypt(new int[]{45246, 220, 199, 202, 219, 220, 219, 208, 221, 214, 225, 203, 206, 218, 223, 202, 219, 225, 202, 215, 211, 219});
                    // This is the only branch that refreshes the score timestamp.
                    setValue(timeKey, String.valueOf(System.currentTimeMillis()));
                    setValue(resultKey, String.valueOf(score));
                    JSONObject scoreJsonObj = new JSONObject();
                    scoreJsonObj.put(key, score);
                    ErrorReporter.getInstance().report(scoreJsonObj);
                } else {
                    setValue(resultKey, String.valueOf(-1.0F));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject scoreJsonObj = new JSONObject();
            try {
                scoreJsonObj.put(key, -1);
                ErrorReporter.getInstance().report(scoreJsonObj);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }


    /**
     * Memory level 0 or 1, or CPU level 0, gives 2; memory 2 with CPU at least 1 gives 1; memory 3
     * or 4 gives 0 when CPU exceeds 1 and 1 otherwise. For example, 8000 MB (level 4) with 2400
     * MHz (level 2) scores 0, and 3072 MB (level 2) with 1800 MHz (level 1) scores 1.
     */
    private int reportDeviceLevel() {

        int memoryLevel = getMemoryLevel(SdkContext.getContext());
        int cpuLevel = getCpuLevel();
        int score;
        if (memoryLevel == 0 || memoryLevel == 1 || cpuLevel == 0) {
            score = 2;
        } else if (memoryLevel == 2 && cpuLevel >= 1) {
                score = 1;
        } else {
            if (memoryLevel <= 2) {
                score = -1000;
            } else if (cpuLevel > 1) {
                score = 0;
            } else {
                score = 1;
            }
        }

        // Debug log of both levels and the score.
        String result = decrypt_string.decrypt(new int[]{7474, 64, 83, 95, 18, 94, 87, 68, 87, 94, 18, 91, 65, 18}) + memoryLevel + decrypt_string.decrypt(new int[]{41920, 224, 163, 176, 181, 224, 172, 165, 182, 165, 172, 224, 169, 179, 224}) + cpuLevel + decrypt_string.decrypt(new int[]{25531, 155, 215, 222, 205, 222, 215, 155, 210, 200, 155}) + score;
        Logger2.d(decrypt_string.decrypt(new int[]{59789, 201, 232, 251, 228, 238, 232, 223, 236, 249, 232, 222, 249, 255, 236, 249, 232, 234, 244}), result);

        final String memoryLevelKey = decrypt_string.decrypt(new int[]{42834, 32, 51, 63, 13, 62, 55, 36, 55, 62});
        setValue(memoryLevelKey, String.valueOf(memoryLevel));

        final String cpuLevelKey = decrypt_string.decrypt(new int[]{24812, 143, 156, 153, 179, 128, 137, 154, 137, 128});
        setValue(cpuLevelKey, String.valueOf(cpuLevel));

        final String timeKey = decrypt_string.decrypt(new int[]{32205, 184, 189, 169, 172, 185, 168, 146, 185, 164, 160, 168});
        setValue(timeKey, String.valueOf(System.currentTimeMillis()));

        // A failed put is only logged; the partly filled object is still reported.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{4411, 73, 90, 86}), memoryLevel);
            jsonObject.put(decrypt_string.decrypt(new int[]{23671, 20, 7, 2}), cpuLevel);
            jsonObject.put(decrypt_string.decrypt(new int[]{42951, 171, 162, 177, 162, 171}), score);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ErrorReporter.getInstance().report(jsonObject);
        saveDeviceLevel(score);
        return score;
    }

    /**
     * Due when the stored timestamp is empty, otherwise once 180 days have passed. 180 days is
     * 15,552,000,000 ms, which exceeds the int range, so the 180L makes the product long.
     * Long.parseLong throws on a stored value that is not numeric.
     */
    public boolean isHardwareReportStale() {
        final String timeKey = decrypt_string.decrypt(new int[]{13985, 212, 209, 197, 192, 213, 196, 254, 213, 200, 204, 196});
        String lastTimeString = getValue(timeKey);
        if (lastTimeString.isEmpty()) return true;

        long lastTimeMillis = Long.parseLong(lastTimeString);
        return System.currentTimeMillis() - lastTimeMillis >= 180L * 24 * 60 * 60 * 1000;
    }

    /**
     * Same 180-day rule, applied to the score report's timestamp.
     */
    public boolean isSoftwareReportStale() {
        final String timeKey = decrypt_string.decrypt(new int[]{22566, 68, 95, 82, 67, 68, 67, 72, 69, 78, 121, 83, 86, 66, 71, 82, 67, 121, 82, 79, 75, 67});
        String lastTimeString = getValue(timeKey);
        if (lastTimeString.isEmpty()) return true;

        long lastTimeMillis = Long.parseLong(lastTimeString);
        return System.currentTimeMillis() - lastTimeMillis >= 180L * 24 * 60 * 60 * 1000;
    }


    /**
     * 下面是设备硬件条件评级标准
     * <p>
     * RAM:
     * 2000M及以下 0
     * 3000M及以下 1
     * 4000M及以下 2
     * 6000M及以下 3
     * 大于6000M 4
     * CPU:
     * 1.6GHZ及以下 0
     * 1.6-2.0GHZ 1 (这里包括2.0)
     * 2.0-2.5GHZ 2  (这里包括2.5)
     * 大于2.5 3
     */
    private static int getMemoryLevel(Context context) {
        // Dividing bytes by 1024 * 1024 gives MiB; 3,221,225,472 bytes gives 3072 and level 2. A
        // -1 from getTotalMemory becomes 0 and level 0.
        long m = getTotalMemory(context) / (1024 * 1024);
        return m <= 2000 ? 0 : m <= 3000 ? 1 : m <= 4000 ? 2 : m <= 6000 ? 3 : 4;
    }

    private static int getCpuLevel() {
        // A -1 from getMaxCpuFreq becomes 0 after integer division, so an unknown frequency is
        // level 0 and makes reportDeviceLevel score 2.
        int mhz = getMaxCpuFreq() / 1000;
        return mhz <= 1600 ? 0 : mhz <= 2000 ? 1 : mhz <= 2500 ? 2 : 3;
    }


    @Override
    public String getValue(String key) {
        // Looks up the store named by getName on every call; the second argument is the default
        // returned for an absent key.
        return CacheFactory.getStore(getName()).getString(key, decrypt_string.decrypt(new int[]{63157}));
    }

    @Override
    public void setValue(String key, String value) {
        CacheFactory.getStore(getName()).putString(key, value);
    }

    /**
     * 保存设备等级。
     *
     * @param deviceLevel 设备等级
     */
    private void saveDeviceLevel(int deviceLevel) {
        // Stored under its own key, separate from the two levels written in reportDeviceLevel.
        final String levelKey = decrypt_string.decrypt(new int[]{6346, 174, 175, 188, 163, 169, 175, 149, 166, 175, 188, 175, 166});
        setValue(levelKey, String.valueOf(deviceLevel));
        // The level is stored locally and also handed to ConfigCache.setDeviceKind.
        ConfigCache.getInstance().setDeviceKind(deviceLevel);
    }

    @Override
    public String getName() {
        // Names the single store that getValue and setValue read and write.
        return decrypt_string.decrypt(new int[]{28519, 35, 2, 17, 14, 4, 2, 53, 6, 19, 2});
    }

}
