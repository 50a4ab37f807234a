/*
 * Static helpers that check HTTP responses, rebuild their status and header text, and create cache
 * rows for them, plus quiet closing, integer parsing and thread dispatch. Responses come in as
 * BaseResponse, and getContentLength is the one place the total length is read, so
 * buildRequestDump, checkResponse and getOrCreateCacheEntry all agree on it. Header lists of
 * ProxyPlaylist.HeaderLine are built by toHeaderList, pruned in place by removeIgnoredHeaders and
 * flattened by joinHeaders. The only shared state is a Handler on the main looper, used by
 * isMainThread, runSafely and postToMainThread. Logging runs only while
 * VideoCacheManager.debugMode is set.
 */
package com.bykv.vk.openvk.component.video.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.cache2.ProxyPlaylist;
import com.bykv.vk.openvk.component.video.cache2.VideoCacheManager;
import com.bykv.vk.openvk.component.video.cache.db.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.db.CacheStore;
import com.bykv.vk.openvk.component.video.http.response.BaseResponse;
import com.bykv.vk.openvk.component.video.http.response.HttpRequest;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class VideoProxyUtils {
    /**
     * Bound to the main looper when the class loads. Its looper's thread is the reference that
     * isMainThread compares against, and it is the queue that postToMainThread posts to.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Charset CHARSET = Charset.forName(decrypt_string.decrypt(new int[]{31315, 6, 7, 21, 126, 107}));
    /**
     * Swallows every Throwable from close, Errors included, so callers can use it in finally
     * blocks without masking an earlier exception. Null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignore) { }
        }
    }
    /**
     * Same contract as the Closeable overload, for a ServerSocket: null is ignored and any
     * Throwable from close is dropped.
     */
    public static void closeQuietly(ServerSocket serverSocket) {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (Throwable ignore) { }
        }
    }
    /**
     * Same contract for a client Socket: null is ignored and any Throwable from close is dropped.
     */
    public static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (Throwable ignore) { }
        }
    }
    /**
     * Forces the file's written bytes to the storage device through its descriptor before closing,
     * so data a caller just wrote is durable once this returns normally.
     */
    public static void syncAndClose(RandomAccessFile raf) {
        if (raf != null) {
            try {
                raf.getFD().sync();
                raf.close();
            } catch (Throwable ignore) { }
        }
    }
     /**
      * True only for a non-null string that starts with one of two fixed prefixes. Null gives
      * false, which lets filterBySupportedPrefix drop null items without a separate check.
      */
     public static boolean hasSupportedPrefix(String str) {
        return str != null
                && (str.startsWith(decrypt_string.decrypt(new int[]{23128, 48, 44, 44, 40, 98, 119, 119}))
                || str.startsWith(decrypt_string.decrypt(new int[]{27767, 31, 3, 3, 7, 4, 77, 88, 88})));
    }
    public static int parseIntOrZero(String str) {
        return parseIntOrDefault(str, 0);
    }

    /**
     * Null or empty text returns defValue without trying to parse. Non-numeric text such as "12a",
     * and values outside the int range such as "2147483648", make parseInt throw
     * NumberFormatException, which is caught, so they also return defValue.
     */
    public static int parseIntOrDefault(String str, int defValue) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException ignore) {
            }
            return defValue;
        }
        return defValue;
    }


    /**
     * Rebuilds the response as text: a status line, one line per header, an optional range line, a
     * fixed closing line, then a second terminator. Null or unsuccessful responses give null. The
     * first token is the response URL upper-cased, not a protocol name.
     */
    public static String buildRequestDump(BaseResponse resp, int firstByteIndex) {
        if (resp == null || !resp.isSuccessful()) {
            return null;
        }
        final StringBuilder result = new StringBuilder();
        result.append(resp.getUrl().toUpperCase())
                .append(' ')
                .append(resp.getStatusCode())
                .append(' ')
                .append(resp.getStatusMessage())
                .append(decrypt_string.decrypt(new int[]{56571, 246, 241}));
        if (VideoCacheManager.debugMode) {
            android.util.Log.i(decrypt_string.decrypt(new int[]{26213, 49, 36, 34, 58, 53, 55, 42, 61, 60, 58, 13, 0, 4, 1, 0, 23, 22}),
                    resp.getUrl().toUpperCase() + decrypt_string.decrypt(new int[]{36556, 236}) + resp.getStatusCode() + decrypt_string.decrypt(new int[]{36556, 236}) + resp.getStatusMessage());
        }
        // Stays true unless a header already describes the range, so the synthesized range line is
        // never added next to one the server sent.
        boolean appendRange = true;
        List<ProxyPlaylist.HeaderLine> headers = resp.getHeaders();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                ProxyPlaylist.HeaderLine header = headers.get(i);
                // Null entries are skipped rather than printed, so a sparse header list still
                // yields well-formed lines.
                if (header != null) {
                    String key = header.key;
                    String value = header.value;
                    result.append(key)
                            .append(decrypt_string.decrypt(new int[]{16453, 127, 101}))
                            .append(value)
                            .append(decrypt_string.decrypt(new int[]{56571, 246, 241}));

                    // The first name matches on its own. The second name counts only when its
                    // value also matches a fixed token. Both comparisons ignore case.
                    if (decrypt_string.decrypt(new int[]{10207, 156, 176, 177, 171, 186, 177, 171, 242, 141, 190, 177, 184, 186}).equalsIgnoreCase(key)
                            || (decrypt_string.decrypt(new int[]{50354, 243, 209, 209, 215, 194, 198, 159, 224, 211, 220, 213, 215, 193}).equalsIgnoreCase(key)
                            && decrypt_string.decrypt(new int[]{47414, 84, 79, 66, 83, 69}).equalsIgnoreCase(value))) {
                        appendRange = false;
                    }
                }
            }
        }
        if (appendRange) {
            // A length of zero or less, which includes the -1 that getContentLength returns when
            // the length can't be read, leaves out the range line entirely.
            final int totalCount = VideoProxyUtils.getContentLength(resp);
            if (totalCount > 0) {
                // Example: totalCount 500 and firstByteIndex -3 give start 0, because of Math.max,
                // end 499 and total 500. Negative starts are clamped but are never rejected.
                result.append(decrypt_string.decrypt(new int[]{33438, 221, 241, 240, 234, 251, 240, 234, 179, 204, 255, 240, 249, 251, 164, 190, 252, 231, 234, 251, 237, 190}))
                        .append(Math.max(firstByteIndex, 0))
                        .append(decrypt_string.decrypt(new int[]{10580, 121}))
                        .append(totalCount - 1).append(decrypt_string.decrypt(new int[]{9383, 136}))
                        .append(totalCount)
                        .append(decrypt_string.decrypt(new int[]{56571, 246, 241}));

            }
        }
        result.append(decrypt_string.decrypt(new int[]{60337, 242, 222, 223, 223, 212, 210, 197, 216, 222, 223, 139, 145, 210, 221, 222, 194, 212}))
                .append(decrypt_string.decrypt(new int[]{56571, 246, 241}));
        // The terminator is appended once more after the closing line, so the text ends with two
        // terminators in a row.
        final String playlist = result.append(decrypt_string.decrypt(new int[]{56571, 246, 241})).toString();
        if (VideoCacheManager.debugMode) {
            android.util.Log.i(decrypt_string.decrypt(new int[]{29834, 222, 203, 205, 213, 218, 216, 197, 210, 211, 213, 221, 216, 195, 222, 207, 213, 222, 197, 213, 199, 218}), playlist);
        }
        return playlist;
    }
    /**
     * Prefixes a fixed header name to the value from buildRangeValue. When no valid range exists
     * it returns null instead of a bare name.
     */
    public static String buildRangeHeader(int startPosition, int endPosition) {
        final String rangeValue = buildRangeValue(startPosition, endPosition);
        return rangeValue == null ? null : decrypt_string.decrypt(new int[]{1693, 255, 228, 233, 248, 238, 160}) + rangeValue;
    }
    /**
     * Picks the form from the signs of the two bounds. (0, 99) gives start, separator, end. (100,
     * 0) gives an open end. (-1, 500) gives only the end after the separator. (0, 0) matches no
     * branch and returns null.
     */
    public static String buildRangeValue(int startPosition, int endPosition) {
        final String separator = decrypt_string.decrypt(new int[]{35952, 93});
        if (startPosition >= 0 && endPosition > 0) {
            return startPosition + separator + endPosition;
        } else if (startPosition > 0) {
            return startPosition + separator;
        } else if (startPosition < 0 && endPosition > 0) {
            return separator + endPosition;
        }
        return null;
    }
    /**
     * Keeps the input order and drops null items and items without a supported prefix. Null input,
     * empty input, or no matches all give null, never an empty list.
     */
    public static List<String> filterBySupportedPrefix(String ... array) {
        if (array == null || array.length == 0) {
            return null;
        }
        final List<String> result = new ArrayList<>(array.length);
        for (String item : array) {
            if (hasSupportedPrefix(item)) {
                result.add(item);
            }
        }
        return result.isEmpty() ? null : result;
    }

    /**
     * Builds a log block from a stored cache row in the same shape as buildRequestDump. A
     * firstByteIndex of 0 or less chooses the full-content form, and a positive value chooses the
     * partial form with a range line.
     */
    public static String buildCacheEntryLog(CacheEntry entry, int firstByteIndex) {
        final StringBuilder contentBuilder = new StringBuilder();
        // Used as the line terminator here. It is appended once more at the end, so the block also
        // ends with it doubled.
        final String separator = decrypt_string.decrypt(new int[]{16722, 95, 88});
        if (firstByteIndex <= 0) {
            contentBuilder.append(decrypt_string.decrypt(new int[]{1142, 62, 34, 34, 38, 89, 71, 88, 71, 86, 68, 70, 70, 86, 57, 61}))
                    .append(separator);
        } else {
            contentBuilder.append(decrypt_string.decrypt(new int[]{7490, 10, 22, 22, 18, 109, 115, 108, 115, 98, 112, 114, 116, 98, 18, 35, 48, 54, 43, 35, 46, 98, 1, 45, 44, 54, 39, 44, 54}))
                    .append(separator);
        }
        contentBuilder.append(decrypt_string.decrypt(new int[]{31184, 145, 179, 179, 181, 160, 164, 253, 130, 177, 190, 183, 181, 163, 234, 240, 178, 169, 164, 181, 163}))
                .append(separator);
        contentBuilder.append(decrypt_string.decrypt(new int[]{56458, 201, 229, 228, 254, 239, 228, 254, 167, 222, 243, 250, 239, 176, 170}))
                .append(entry.value).append(separator);
        // Reused by both branches so that the length line has the same label whether the full size
        // or the remaining size is reported.
        final String label = decrypt_string.decrypt(new int[]{17875, 144, 188, 189, 167, 182, 189, 167, 254, 159, 182, 189, 180, 167, 187, 233, 243});
        if (firstByteIndex <= 0) {
            contentBuilder.append(label)
                    .append(entry.size)
                    .append(separator);
        } else {
            // Example: entry.size 1000 and firstByteIndex 200 give range 200 to 999 of 1000 and
            // a reported length of 800. entry must not be null.
            contentBuilder.append(decrypt_string.decrypt(new int[]{14894, 109, 65, 64, 90, 75, 64, 90, 3, 124, 79, 64, 73, 75, 20, 14, 76, 87, 90, 75, 93, 14}))
                    .append(firstByteIndex)
                    .append(decrypt_string.decrypt(new int[]{28335, 130}))
                    .append(entry.size - 1).append(decrypt_string.decrypt(new int[]{17783, 88}))
                    .append(entry.size)
                    .append(separator);
            contentBuilder.append(label)
                    .append(entry.size - firstByteIndex)
                    .append(separator);
        }
        // The closing line is written last in both branches, after the length line, mirroring the
        // order in buildRequestDump.
        contentBuilder.append(decrypt_string.decrypt(new int[]{26464, 35, 15, 14, 14, 5, 3, 20, 9, 15, 14, 90, 64, 3, 12, 15, 19, 5}))
                .append(separator);
        final String cacheEntry = contentBuilder.append(separator).toString();

        if (VideoCacheManager.debugMode) {
            android.util.Log.i(decrypt_string.decrypt(new int[]{4641, 117, 96, 102, 126, 113, 115, 110, 121, 120, 126, 118, 115, 104, 117, 100, 126, 117, 110, 126, 108, 113}), cacheEntry);
        }

        return cacheEntry;
    }
    /**
     * Never returns less than 1. On API 17 and above the runtime processor count is used and
     * floored at 1.
     */
    public static int getCpuCount() {
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            return Math.max(Runtime.getRuntime().availableProcessors(), 1);
        } else {
            // Fallback for older devices. It counts entries in a system directory whose names
            // match a pattern, and stays at 1 when the directory is missing, the listing is null,
            // or anything throws.
            int count = 1;
            try {
                File cpuDir = new File(decrypt_string.decrypt(new int[]{15495, 168, 244, 254, 244, 168, 227, 226, 241, 238, 228, 226, 244, 168, 244, 254, 244, 243, 226, 234, 168, 228, 247, 242, 168}));
                if (cpuDir.exists()) {
                    // The Pattern is compiled once per filter instance, then reused for every name
                    // in the listing.
                    final File[] coreFiles = cpuDir.listFiles(new FilenameFilter() {
                        private Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{2976, 254, 195, 208, 213, 251, 144, 141, 153, 253, 139, 132}));
                        @Override
                        public boolean accept(File dir, String name) {
                            return pattern.matcher(name).matches();
                        }
                    });
                    if (coreFiles != null) {
                        count = Math.max(coreFiles.length, 1);
                    }
                }
            } catch (Throwable ignore) { }

            return count;
        }
    }

    /**
     * 返回 HTTP response 中的内容总长度, 无法获取时返回 -1.
     *
     * @param resp HTTP response.
     * @return total length, or -1 if it can't be read from the response.
     */
    public static int getContentLength(BaseResponse resp) {
        if (resp == null) {
            return -1;
        }

        // Status 200 reads one header directly. A missing value is passed as null, so
        // parseIntOrDefault returns -1, and so does unparseable text.
        if (200 == resp.getStatusCode()) {
            return VideoProxyUtils.parseIntOrDefault(resp.getHeader(decrypt_string.decrypt(new int[]{50328, 219, 247, 246, 236, 253, 246, 236, 181, 212, 253, 246, 255, 236, 240}), null), -1);
        } else if (206 == resp.getStatusCode()) {
            // Status 206 reads a different header. Any other status, including other 2xx codes,
            // falls through to -1.
            String value = resp.getHeader(decrypt_string.decrypt(new int[]{46093, 78, 98, 99, 121, 104, 99, 121, 32, 95, 108, 99, 106, 104}), null);
            if (!TextUtils.isEmpty(value)) {
                // the total length follows the last separator
                int lastIndex = value.lastIndexOf(decrypt_string.decrypt(new int[]{65068, 3}));
                // The separator must exist and must not be the last character. For a value that
                // ends with the separator, lastIndex equals length - 1 and the method returns -1
                // instead of parsing an empty substring.
                if (lastIndex >= 0 && lastIndex < value.length() - 1) {
                    return VideoProxyUtils.parseIntOrDefault(value.substring(lastIndex + 1), -1);
                }
            }
        }
        return -1;
    }
    /**
     * Returns null when every check passes. Otherwise it returns the message for the first failing
     * check, in order: null response, unsuccessful status, unsupported format header, non-positive
     * length, then the optional header check, then the optional body check.
     */
    public static String checkResponse(BaseResponse resp, boolean checkHeader, boolean checkBody) {
        if (resp == null) {
            String errMsg = decrypt_string.decrypt(new int[]{24238, 220, 203, 221, 222, 193, 192, 221, 203, 142, 192, 219, 194, 194});
            if (VideoCacheManager.debugMode) {
                android.util.Log.e(decrypt_string.decrypt(new int[]{59338, 158, 139, 141, 149, 154, 152, 133, 146, 147, 149, 152, 175, 185, 186, 165, 164, 185, 175}), errMsg);
            }
            return errMsg;
        }

        if (!resp.isSuccessful()) {
            String errMsg = decrypt_string.decrypt(new int[]{39573, 231, 240, 230, 229, 250, 251, 230, 240, 181, 246, 250, 241, 240, 175, 181});
            if (VideoCacheManager.debugMode) {
                android.util.Log.e(decrypt_string.decrypt(new int[]{59338, 158, 139, 141, 149, 154, 152, 133, 146, 147, 149, 152, 175, 185, 186, 165, 164, 185, 175}), errMsg + resp.getStatusCode());
            }
            // The status code is appended to the message so callers can tell failing codes apart
            // without the response object.
            return errMsg + resp.getStatusCode();
        }

        String headerValue = resp.getHeader(decrypt_string.decrypt(new int[]{2095, 108, 64, 65, 91, 74, 65, 91, 2, 123, 86, 95, 74}), null);
        // A missing header is passed on as null, which isSupportedFormat rejects. The message then
        // carries the text "null".
        if (!VideoProxyUtils.isSupportedFormat(headerValue)) {
            String errMsg = decrypt_string.decrypt(new int[]{40619, 232, 196, 197, 223, 206, 197, 223, 134, 255, 210, 219, 206, 145, 139});
            if (VideoCacheManager.debugMode) {
                android.util.Log.e(decrypt_string.decrypt(new int[]{59338, 158, 139, 141, 149, 154, 152, 133, 146, 147, 149, 152, 175, 185, 186, 165, 164, 185, 175}), errMsg + headerValue);
            }
            return errMsg + headerValue;
        }

        // Uses the same status-dependent rules as getContentLength, so a 206 whose range header
        // can't be parsed is rejected here as well.
        int totalCount = VideoProxyUtils.getContentLength(resp);
        if (totalCount <= 0) {
            String errMsg = decrypt_string.decrypt(new int[]{14279, 132, 168, 169, 179, 162, 169, 179, 234, 139, 162, 169, 160, 179, 175, 253, 231});
            if (VideoCacheManager.debugMode) {
                android.util.Log.e(decrypt_string.decrypt(new int[]{59338, 158, 139, 141, 149, 154, 152, 133, 146, 147, 149, 152, 175, 185, 186, 165, 164, 185, 175}), errMsg + totalCount);
            }
            return errMsg + totalCount;
        }

        if (checkHeader) {
            headerValue = resp.getHeader(decrypt_string.decrypt(new int[]{46903, 118, 84, 84, 82, 71, 67, 26, 101, 86, 89, 80, 82, 68}), null);
            // With checkHeader set, the header must be present and must contain a fixed token
            // anywhere in its value. This is a substring test, not an exact match.
            if (headerValue == null || !headerValue.contains(decrypt_string.decrypt(new int[]{30978, 96, 123, 118, 103, 113}))) {
                String errMsg = decrypt_string.decrypt(new int[]{24019, 146, 176, 176, 182, 163, 167, 254, 129, 178, 189, 180, 182, 160, 233, 243});
                if (VideoCacheManager.debugMode) {
                    android.util.Log.e(decrypt_string.decrypt(new int[]{59338, 158, 139, 141, 149, 154, 152, 133, 146, 147, 149, 152, 175, 185, 186, 165, 164, 185, 175}), errMsg + headerValue);
                }
                return errMsg + headerValue;
            }
        }

        // Only the presence of the body is checked. Nothing is read from it, so the stream stays
        // unread for the caller.
        if (checkBody) {
            if (resp.getBody() == null) {
                String errMsg = decrypt_string.decrypt(new int[]{35407, 61, 42, 60, 63, 32, 33, 60, 42, 111, 45, 32, 43, 54, 111, 33, 58, 35, 35});
                if (VideoCacheManager.debugMode) {
                    android.util.Log.e(decrypt_string.decrypt(new int[]{59338, 158, 139, 141, 149, 154, 152, 133, 146, 147, 149, 152, 175, 185, 186, 165, 164, 185, 175}), errMsg);
                }
                return errMsg;
            }
        }

        return null;
    }
    /**
     * Accepts a value that starts with a fixed prefix, or equals one of two exact strings. The
     * exact comparisons are case-sensitive, and null is always rejected.
     */
    public static boolean isSupportedFormat(String value) {
        return value != null
                && (value.startsWith(decrypt_string.decrypt(new int[]{51352, 238, 241, 252, 253, 247, 183}))
                || decrypt_string.decrypt(new int[]{24623, 78, 95, 95, 67, 70, 76, 78, 91, 70, 64, 65, 0, 64, 76, 91, 74, 91, 2, 92, 91, 93, 74, 78, 66}).equals(value)
                || decrypt_string.decrypt(new int[]{44862, 92, 87, 80, 95, 76, 71, 17, 81, 93, 74, 91, 74, 19, 77, 74, 76, 91, 95, 83}).equals(value));
    }
    /**
     * Compares thread identity with the main looper's thread, so it holds true only on that
     * thread, never just on any thread with a looper.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == mainHandler.getLooper().getThread();
    }
    /**
     * The opposite of postToMainThread. Work requested from the main thread is sent to
     * Constants.execute, while calls from any other thread run synchronously before this returns.
     * Null is ignored.
     */
    public static void runSafely(NamedRunnable runnable) {
        if (runnable != null) {
            if (isMainThread()) {
                // on the main thread the task is handed off instead of being run directly
                Constants.execute(runnable);
                if (VideoCacheManager.debugMode) {
                    android.util.Log.e(decrypt_string.decrypt(new int[]{8085, 193,  212, 210, 202, 197, 199, 218, 205, 204, 202, 192, 193, 220, 217}), decrypt_string.decrypt(new int[]{5749, 28, 27, 3, 26, 30, 16, 85, 28, 27, 85, 5, 26, 26, 25, 85, 1, 29, 7, 16, 20, 17}));
                }
            } else {
                runnable.run();
                if (VideoCacheManager.debugMode) {
                    android.util.Log.e(decrypt_string.decrypt(new int[]{8085, 193, 212, 210, 202, 197, 199, 218, 205, 204, 202, 192, 193, 220, 217}), decrypt_string.decrypt(new int[]{19462, 111, 104, 112, 105, 109, 99, 38, 101, 103, 106, 106, 111, 104, 97, 38, 114, 110, 116, 99, 103, 98}));
                }
            }
        }
    }
    /**
     * Runs inline when already on the main thread, so the work happens before this returns. From
     * other threads it is queued on mainHandler and runs later. Null is ignored.
     */
    public static void postToMainThread(Runnable runnable) {
        if (runnable != null) {
            if (isMainThread()) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        }
    }
    /**
     * Mutates and returns the caller's own list. Null or empty input gives null rather than the
     * input.
     */
    public static List<ProxyPlaylist.HeaderLine> removeIgnoredHeaders(List<ProxyPlaylist.HeaderLine> headers) {
        if (headers == null || headers.size() == 0) {
            return null;
        }

        if (VideoCacheManager.debugMode) {
            for (int i = 0; i < headers.size(); i++) {
                ProxyPlaylist.HeaderLine header = headers.get(i);
                if (header != null) {
                    android.util.Log.i(decrypt_string.decrypt(new int[]{46176, 52, 33, 39, 63, 48, 50, 47, 56, 57, 63, 48, 50, 37, 63, 38, 41, 44, 52, 37, 50}), header.key + decrypt_string.decrypt(new int[]{55314, 40, 50}) + header.value);
                }
            }
        }

        // Matching entries are collected first and removed afterwards, because removing from the
        // list while the for-each loop walks it would throw ConcurrentModificationException.
        List<ProxyPlaylist.HeaderLine> ignores = new ArrayList<>();
        for (ProxyPlaylist.HeaderLine header : headers) {
            // The key comparisons are exact and case-sensitive, unlike the equalsIgnoreCase checks
            // in buildRequestDump, so a key that differs only in case is kept.
            if (decrypt_string.decrypt(new int[]{39100, 244, 211, 207, 200}).equals(header.key)
                    || decrypt_string.decrypt(new int[]{64790, 93, 115, 115, 102, 59, 87, 122, 127, 96, 115}).equals(header.key)
                    || decrypt_string.decrypt(new int[]{34922, 41, 5, 4, 4, 15, 9, 30, 3, 5, 4}).equals(header.key)
                    || decrypt_string.decrypt(new int[]{26921, 121, 91, 70, 81, 80, 4, 106, 70, 71, 71, 76, 74, 93, 64, 70, 71}).equals(header.key)) {
                ignores.add(header);
            }
        }

        headers.removeAll(ignores);

        if (VideoCacheManager.debugMode) {
            for (int i = 0; i < headers.size(); i++) {
                ProxyPlaylist.HeaderLine header = headers.get(i);
                if (header != null) {
                    android.util.Log.i(decrypt_string.decrypt(new int[]{6696, 124, 105, 111, 119, 120, 122, 103, 112, 113, 119, 120, 103, 123, 124, 119, 110, 97, 100, 124, 109, 122}), header.key + decrypt_string.decrypt(new int[]{55314, 40, 50}) + header.value);
                }
            }
        }
        return headers;
    }
    /**
     * Produces one HeaderLine per map entry, in the map's iteration order. A null or empty map, or
     * any Throwable while copying, gives null.
     */
    public static List<ProxyPlaylist.HeaderLine> toHeaderList(Map<String, String> original) {
        if (original == null || original.isEmpty()) {
            return null;
        }
        try {
            Set<Map.Entry<String, String>> entries = original.entrySet();
            List<ProxyPlaylist.HeaderLine> result = new ArrayList<>();
            for (Map.Entry<String, String> entry : entries) {
                ProxyPlaylist.HeaderLine headerLine = new ProxyPlaylist.HeaderLine(entry.getKey(), entry.getValue());
                result.add(headerLine);
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Looks up the row by md5 and kind first, so each pair is inserted at most once through this
     * path. On a miss, resp must be non-null, because its length and a header are read.
     */
    public static CacheEntry getOrCreateCacheEntry(BaseResponse resp, CacheStore store, String md5, int kind) {
        CacheEntry e = store.query(md5, kind);
        if (e == null) {
            int totalCount = VideoProxyUtils.getContentLength(resp);
            String headerValue = resp.getHeader(decrypt_string.decrypt(new int[]{9252, 103, 75, 74, 80, 65, 74, 80, 9, 112, 93, 84, 65}), null);
            // Nothing is stored when the length can't be read or the header is empty. The caller
            // then gets null and can't tell this apart from other failures.
            if (totalCount <= 0 || TextUtils.isEmpty(headerValue)) {
                return null;
            }

            // These defaults are kept when the response carries no request, so the metadata keys
            // are always written with some value.
            String reqUrl = decrypt_string.decrypt(new int[]{46980});
            String reqHeaders = decrypt_string.decrypt(new int[]{46980});
            HttpRequest request = resp.getRequest();
            if (request != null) {
                reqUrl = request.url;
                reqHeaders = joinHeaderMap(request.headers);
            }

            String respHeaders = joinHeaders(resp.getHeaders());

            // The metadata JSON records the request URL, the flattened request headers and the
            // flattened response headers. If any put throws, ext keeps its default instead of
            // holding partial JSON.
            JSONObject meta = new JSONObject();
            String ext = decrypt_string.decrypt(new int[]{46980});
            try {
                meta.put(decrypt_string.decrypt(new int[]{31874, 240, 231, 243, 247, 231, 241, 246, 215, 240, 238}), reqUrl);
                meta.put(decrypt_string.decrypt(new int[]{984, 170, 189, 169, 173, 189, 171, 172, 144, 189, 185, 188, 189, 170, 171}), reqHeaders);
                meta.put(decrypt_string.decrypt(new int[]{34809, 139, 156, 138, 137, 150, 151, 138, 156, 177, 156, 152, 157, 156, 139, 138}), respHeaders);
                ext = meta.toString();
            } catch (Throwable ignore) { }

            e = new CacheEntry(md5, headerValue, totalCount, kind, ext);
            // Inserted before returning, so a later call with the same md5 and kind finds the row
            // through store.query.
            store.insert(e);
        }
        return e;
    }
    /**
     * Writes each non-null line as key, separator, value, terminator, in list order. A null or
     * empty list returns a fixed constant instead of an empty builder result.
     */
    public static String joinHeaders(List<ProxyPlaylist.HeaderLine> hs) {
        if (hs == null || hs.size() == 0) {
            return decrypt_string.decrypt(new int[]{31335});
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, count = hs.size(); i < count; i++) {
            ProxyPlaylist.HeaderLine h = hs.get(i);
            if (h != null) {
                sb.append(h.key)
                        .append(decrypt_string.decrypt(new int[]{12043, 49, 43}))
                        .append(h.value)
                        .append(decrypt_string.decrypt(new int[]{12205, 160, 167}));
            }
        }
        return sb.toString();
    }
    /**
     * Same line format as joinHeaders, but taken from a map in its iteration order. A null or
     * empty map returns a fixed constant, and null keys or values are appended as the text "null".
     */
    public static String joinHeaderMap(Map<String, String> headers) {
        if (headers == null || headers.size() == 0) {
            return decrypt_string.decrypt(new int[]{1729});
        }
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
                sb.append(entry.getKey())
                        .append(decrypt_string.decrypt(new int[]{48186, 0, 26}))
                        .append(entry.getValue())
                        .append(decrypt_string.decrypt(new int[]{26166, 59, 60}));
        }
        return sb.toString();
    }
}
