/*
 * Sends HTTP GET and POST requests through HttpURLConnection and packs the result into an
 * HttpResponse holding the status code, body text and request URL. Every request starts in
 * openConnection2, which sets timeouts and copies the caller's headers. Each public method then
 * sets its method and headers, writes any body, and hands the connection to readResponse to
 * collect the code and body. Failures are caught, not thrown: an unknown host sets code -2, a
 * socket timeout sets -3, and other errors are only logged. GET tries up to three times, while the
 * POST paths try once; the shared instance keeps no mutable state, so calls do not depend on one
 * another.
 */
package com.efs.sdk.base.core.util.httpclient;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.http.IHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;

public final class HttpClientImpl implements IHttpUtil {
    private static final String TAG = decrypt_string.decrypt(new int[]{55147, 14, 13, 24, 69, 30, 31, 2, 7, 69, 3, 31, 31, 27});
    /**
     * Connect timeout in milliseconds; a connect taking longer than 15 s raises
     * SocketTimeoutException, which the request methods map to code -3.
     */
    private static final int REQUEST_TIMEOUT_MILLISECONDS = 15000;
    /**
     * Read timeout in milliseconds; reads happen inside readResponse, so a stall there is logged
     * by readResponse and is not mapped to -3.
     */
    private static final int RESPONSE_TIMEOUT_MILLISECONDS = 10000;

    /**
     * Holds the single instance; the JVM initializes this class once, on the first getInstance
     * call, so creation is lazy and happens only once even with concurrent callers.
     */
    static final class Holder {
        private static final HttpClientImpl INSTANCE = new HttpClientImpl();
    }

    private HttpClientImpl() {
    }

    public static HttpClientImpl getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Builds an unconnected connection with both timeouts, input and output enabled and caching
     * off, then copies each header; a null map is treated as empty, so no headers are added.
     * Callers set their own headers after this, so theirs replace any same-named entry from the
     * map.
     */
    private static HttpURLConnection openConnection2(String url, Map<String, String> headerMap) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(REQUEST_TIMEOUT_MILLISECONDS);
        connection.setReadTimeout(RESPONSE_TIMEOUT_MILLISECONDS);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        Map<String, String> localHeaders = headerMap != null ? headerMap : Collections.<String, String>emptyMap();

        for (Map.Entry<String, String> e : localHeaders.entrySet()) {
            connection.setRequestProperty(e.getKey(), e.getValue());
        }
        return connection;
    }

    /**
     * Fills a new HttpResponse with the status code and whole body; a null connection returns it
     * untouched. Any failure, including a read timeout or an error status whose getInputStream
     * throws, is logged here and not rethrown, so callers get only the fields set before it.
     */
    private static HttpResponse readResponse(HttpURLConnection connection) {
        HttpResponse httpResponse = new HttpResponse();
        if (null == connection) {
            return httpResponse;
        }

        InputStream in = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            int code = connection.getResponseCode();
            httpResponse.setHttpCode(code);
            in = connection.getInputStream();
            // The body is copied in 1024-byte chunks: a 2500-byte body reads as 1024, 1024 and
            // 452, then -1 ends the loop.
            byte[] tmp = new byte[1024];
            // available() only sizes the buffer's first allocation; the buffer grows as chunks are
            // written.
            byteArrayOutputStream = new ByteArrayOutputStream(in.available());
            int len;
            while ((len = in.read(tmp)) != -1) {
                byteArrayOutputStream.write(tmp, 0, len);
            }
            // Bytes become text using the platform default charset.
            String result = byteArrayOutputStream.toString();
            httpResponse.data = result;
        } catch (Throwable e) {
            Log.e(TAG, decrypt_string.decrypt(new int[]{28880, 183, 181, 164, 240, 162, 181, 163, 160, 191, 190, 163, 181, 240, 181, 162, 162, 191, 162}), e);
        } finally {
            // Both are closed whether or not reading failed, and either may still be null if the
            // failure came before it was created.
            FileUtil.safeClose(in);
            FileUtil.safeClose(byteArrayOutputStream);
        }
        return httpResponse;
    }

    @Override
    public final HttpResponse get(String url, Map<String, String> headers) {
        // These log strings are decoded once per call and reused by the catch blocks of every
        // attempt.
        String logSuffix = decrypt_string.decrypt(new int[]{6964, 19, 20, 81, 70, 70, 91, 70});
        String logPrefix = decrypt_string.decrypt(new int[]{64033, 70, 68, 85, 1, 83, 68, 80, 84, 68, 82, 85, 1, 6});
        String tag = decrypt_string.decrypt(new int[]{31273, 76, 79, 90, 7, 92, 93, 64, 69, 7, 65, 93, 93, 89});
        // One response object spans all attempts, so a code set by a failed attempt stays unless a
        // later one replaces it: -2 on the first try followed by two generic failures returns -2.
        HttpResponse httpResponse = new HttpResponse();
        // 最多尝试 3 次，成功后立即跳出
        for (int i = 0; i < 3; i++) {
            HttpURLConnection connection = null;
            try {
                connection = openConnection2(url, headers);
                connection.setRequestMethod("GET");
                connection.setInstanceFollowRedirects(true);
                // Set after openConnection2, so this value replaces any same-named header the
                // caller passed.
                connection.setRequestProperty(decrypt_string.decrypt(new int[]{25147, 120, 84, 85, 85, 94, 88, 79, 82, 84, 85}),
                        decrypt_string.decrypt(new int[]{19819, 8, 7, 4, 24, 14}));
                // Only failures up to and including connect reach the catches below and lead to
                // another attempt, because readResponse handles its own errors.
                connection.connect();
                httpResponse = readResponse(connection);
                // Reached whenever connect succeeded, so an error status also ends the loop
                // instead of retrying.
                break;
            } catch (UnknownHostException e) {
                // -2 marks a host that could not be resolved; the loop then tries again.
                httpResponse.setHttpCode(-2);
                Log.e(tag, logPrefix + url + decrypt_string.decrypt(new int[]{35906, 101, 98, 39, 48, 48, 45, 48, 95054, 98, 47, 35, 59, 32, 39, 98, 44, 39, 54, 53, 45, 48, 41, 98, 43, 49, 98, 38, 43, 49, 33, 45, 44, 44, 39, 33, 54}), e);

            } catch (SocketTimeoutException e) {
                httpResponse.setHttpCode(-3);
                Log.e(tag, decrypt_string.decrypt(new int[]{30218, 122, 101, 121, 126, 42, 108, 99, 102, 111, 42, 45}) + url + logSuffix, e);

            } catch (Throwable e) {
                // Other failures keep whatever code the response already held.
                Log.e(tag, logPrefix + url + logSuffix, e);
            } finally {
                // Runs after every attempt, including the successful one before the break takes
                // effect.
                disconnectQuietly(connection);
            }
        }
        // Set on the final response object, whichever attempt produced it.
        httpResponse.setReqUrl(url);
        return httpResponse;
    }

    @Override
    public final HttpResponse postAsFile(String url, Map<String, String> headers, byte[] fileData) {
        // Passes no file, so sendPost writes these bytes; a null array falls through to the file
        // branch with a null file and returns early.
        return sendPost(url, headers, null, fileData);
    }

    @Override
    public final HttpResponse post(String url, Map<String, String> headers, File file) {
        // Passes no bytes, so sendPost streams the file if it exists.
        return sendPost(url, headers, file, null);
    }

    /**
     * 内部通用的 Post 请求发送方法
     */
    private static HttpResponse sendPost(String url, Map<String, String> headers, File file, byte[] fileBytes) {
        // Sends one POST with no retry. The body is written through one DataOutputStream in this
        // order: a fixed leading string, a part header, the separator, the payload, the separator
        // and a fixed closing string. When both payloads are given, the byte array wins.
        String logSuffix = decrypt_string.decrypt(new int[]{45075, 52, 51, 118, 97, 97, 124, 97});
        String logPrefix = decrypt_string.decrypt(new int[]{54010, 138, 149, 137, 142, 218, 156, 147, 150, 159, 218, 221});
        String tag = decrypt_string.decrypt(new int[]{55509, 176, 179, 166, 251, 160, 161, 188, 185, 251, 189, 161, 161, 165});
        HttpResponse httpResponse = new HttpResponse();
        HttpURLConnection connection = null;
        OutputStream os = null;
        DataOutputStream dos = null;
        FileInputStream fileInputStream = null;

        try {
            connection = openConnection2(url, headers);
            connection.setRequestMethod("POST");
            // Set after openConnection2, so these override caller headers with the same names.
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{23610, 121, 85, 84, 84, 95, 89, 78, 83, 85, 84}), decrypt_string.decrypt(new int[]{28256, 3, 12, 15, 19, 5}));
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{63260, 95, 115, 114, 104, 121, 114, 104, 49, 72, 101, 108, 121}),
                    decrypt_string.decrypt(new int[]{59788, 225, 249, 224, 248, 229, 252, 237, 254, 248, 163, 234, 227, 254, 225, 161, 232, 237, 248, 237, 183, 238, 227, 249, 226, 232, 237, 254, 245, 177, 161, 161, 161, 161, 219, 233, 238, 199, 229, 248, 202, 227, 254, 225, 206, 227, 249, 226, 232, 237, 254, 245, 220, 188, 222, 234, 246, 224, 234, 191, 190, 229, 222, 227, 193, 228, 225, 238}));

            // Getting the output stream connects, so host-lookup and connect-timeout failures
            // surface here.
            os = connection.getOutputStream();
            dos = new DataOutputStream(os);
            // writeBytes keeps only the low byte of each char, so every string sent this way must
            // be single-byte text.
            dos.writeBytes(decrypt_string.decrypt(new int[]{15475, 94, 94, 94, 94, 94, 94, 36, 22, 17, 56, 26, 7, 53, 28, 1, 30, 49, 28, 6, 29, 23, 18, 1, 10, 35, 67, 33, 21, 9, 31, 21, 64, 65, 26, 33, 28, 62, 27, 30, 17, 126, 121}));
            String separator = decrypt_string.decrypt(new int[]{62200, 245, 242});

            if (fileBytes != null) {
                // In-memory bytes get one fixed header string, while the file branch builds its
                // header around file.getName().
                dos.writeBytes(decrypt_string.decrypt(new int[]{10016, 99, 79, 78, 84, 69, 78, 84, 13, 100, 73, 83, 80, 79, 83, 73, 84, 73, 79, 78, 26, 0, 70, 79, 82, 77, 13, 68, 65, 84, 65, 27, 78, 65, 77, 69, 29, 2, 70, 73, 76, 69, 2, 27, 70, 73, 76, 69, 78, 65, 77, 69, 29, 2, 70, 2, 45, 42}) + separator);
                dos.write(fileBytes, 0, fileBytes.length);
            } else if (file != null && file.exists()) {
                String namePrefix = decrypt_string.decrypt(new int[]{3680, 35, 15, 14, 20, 5, 14, 20, 77, 36, 9, 19, 16, 15, 19, 9, 20, 9, 15, 14, 90, 64, 6, 15, 18, 13, 77, 4, 1, 20, 1, 91, 14, 1, 13, 5, 93, 66, 6, 9, 12, 5, 66, 91, 6, 9, 12, 5, 14, 1, 13, 5, 93, 66});
                dos.writeBytes(namePrefix + file.getName() + decrypt_string.decrypt(new int[]{16554, 136, 167, 160}));
                dos.writeBytes(separator);

                fileInputStream = new FileInputStream(file);
                // The file is copied in 4096-byte chunks and never held in memory whole: a
                // 10000-byte file goes as 4096, 4096 and 1808.
                byte[] buffer = new byte[4096];
                int len;
                while ((len = fileInputStream.read(buffer)) != -1) {
                    dos.write(buffer, 0, len);
                }
            } else {
                // 既没有字节数据也没有可用的文件时直接返回
                return httpResponse;
            }

            // The trailing separator and closing string follow either payload, so both branches
            // end the body the same way.
            dos.writeBytes(separator);
            dos.writeBytes(decrypt_string.decrypt(new int[]{38797, 160, 160, 160, 160, 160, 160, 218, 232, 239, 198, 228, 249, 203, 226, 255, 224, 207, 226, 248, 227, 233, 236, 255, 244, 221, 189, 223, 235, 247, 225, 235, 190, 191, 228, 223, 226, 192, 229, 224, 239, 160, 160, 128, 135}));

            // 读取响应
            httpResponse = readResponse(connection);

        } catch (UnknownHostException e) {
            httpResponse.setHttpCode(-2);
            Log.e(tag, logPrefix + url + decrypt_string.decrypt(new int[]{1402, 93, 90, 31, 8, 8, 21, 8, 129654, 90, 23, 27, 3, 24, 31, 90, 20, 31, 14, 13, 21, 8, 17, 90, 19, 9, 90, 30, 19, 9, 25, 21, 20, 20, 31, 25, 14}), e);
        } catch (SocketTimeoutException e) {
            httpResponse.setHttpCode(-3);
            Log.e(tag, logPrefix + url + logSuffix, e);
        } catch (Throwable e) {
            // Any other failure, such as an unreadable file, is logged and leaves the code unset.
            Log.e(tag, logPrefix + url + logSuffix, e);
        } finally {
            // 资源安全关闭
            disconnectQuietly(connection);
            // Each stream is closed even if still null, which happens when the failure came before
            // it was created.
            FileUtil.safeClose(os);
            FileUtil.safeClose(dos);
            FileUtil.safeClose(fileInputStream);
        }

        // Reached after success or any caught failure, but not after the early return.
        httpResponse.setReqUrl(url);
        return httpResponse;
    }

    @Override
    public final HttpResponse post(String url, Map<String, String> headers, byte[] bodyData) {
        // Single attempt that sends the raw byte array as the whole body; unlike sendPost, nothing
        // is written around it.
        String logSuffix = decrypt_string.decrypt(new int[]{61254, 97, 102, 35, 52, 52, 41, 52});
        String tag = decrypt_string.decrypt(new int[]{3572, 145, 146, 135, 218, 129, 128, 157, 152, 218, 156, 128, 128, 132});
        HttpResponse httpResponse = new HttpResponse();
        HttpURLConnection connection = null;
        OutputStream os = null;

        try {
            connection = openConnection2(url, headers);
            connection.setRequestMethod("POST");
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{4396, 111, 67, 66, 66, 73, 79, 88, 69, 67, 66}), decrypt_string.decrypt(new int[]{25093, 102, 105, 106, 118, 96}));

            os = connection.getOutputStream();
            // A null bodyData throws NullPointerException here, which the generic catch logs, so
            // the response comes back with no code.
            os.write(bodyData);

            httpResponse = readResponse(connection);

        } catch (UnknownHostException e) {
            // -2 marks a host that could not be resolved; there is no retry on this path.
            httpResponse.setHttpCode(-2);
            Log.e(tag, decrypt_string.decrypt(new int[]{36243, 227, 252, 224, 231, 179, 247, 242, 231, 242, 179, 231, 252, 179, 180}) + url + decrypt_string.decrypt(new int[]{60096, 231, 224, 165, 178, 178, 175, 178, 71116, 224, 173, 161, 185, 162, 165, 224, 174, 165, 180, 183, 175, 178, 171, 224, 169, 179, 224, 164, 169, 179, 163, 175, 174, 174, 165, 163, 180}), e);
        } catch (SocketTimeoutException e) {
            httpResponse.setHttpCode(-3);
            Log.e(tag, decrypt_string.decrypt(new int[]{48467, 35, 60, 32, 39, 115, 53, 58, 63, 54, 115, 116}) + url + logSuffix, e);
        } catch (Throwable e) {
            Log.e(tag, decrypt_string.decrypt(new int[]{56764, 204, 211, 207, 200, 156, 216, 221, 200, 221, 156, 155}) + url + logSuffix, e);
        } finally {
            // The stream is closed before disconnecting, the reverse of sendPost's order.
            FileUtil.safeClose(os);
            disconnectQuietly(connection);
        }

        httpResponse.setReqUrl(url);
        return httpResponse;
    }

    /**
     * 辅助方法：安全地断开连接
     */
    private static void disconnectQuietly(HttpURLConnection conn) {
        // readResponse closes the stream it opens; asking for the input stream here would send the
        // request again on a connection that failed or never got that far.
        if (conn != null) {
            // Called from finally blocks, so it also runs when connect never happened; a null
            // connection is skipped.
            conn.disconnect();
        }
    }
}
