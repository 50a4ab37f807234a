/*
 * Records network traffic into per-request NetRecords that NetRecordFactory returns by request id.
 * onRequest stores the start time in the shared ResponseReader's map, then fills content type,
 * method, headers, request size and, within config and size limits, the request body. onResponse
 * adds the status code and, if enabled, the response headers; interceptResponse hands the body
 * stream to ResponseReader. Failures inside the capture blocks are printed rather than thrown to
 * the caller.
 */
package com.efs.sdk.net.record.interceptor;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.net.NetManager;
import com.efs.sdk.net.record.NetRecord;
import com.efs.sdk.net.record.NetRecordFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class NetInterceptor implements Interceptor2 {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static NetInterceptor instance = null;

    private static AtomicInteger counter = new AtomicInteger(0);
    /**
     * Shared reader whose start-time map links onRequest and onResponse for the same request id.
     */
    private ResponseReader responseReader = new ResponseReader();

    private NetInterceptor() {
    }

    public static NetInterceptor getInstance() {
        if (instance == null) {
            instance = new NetInterceptor();
        }
        return instance;
    }

    @Override
    public final void onRequest(Interceptor2.Request2 request2) {
        String headerKey = decrypt_string.decrypt(new int[]{14675, 16, 60, 61, 39, 54, 61, 39, 126, 7, 42, 35, 54});
        String tag = decrypt_string.decrypt(new int[]{41302, 24, 51, 34, 2, 36, 55, 53, 51, 123, 31, 56, 34, 51, 36, 53, 51, 38, 34, 57, 36});
        Log.d(tag, decrypt_string.decrypt(new int[]{60047, 253, 234, 254, 250, 234, 252, 251, 175, 248, 230, 227, 227, 175, 237, 234, 175, 252, 234, 225, 251}));
        try {
            ResponseReader responseReader = this.responseReader;
            String id = request2.id();
            // Start time in milliseconds, keyed by the request id.
            responseReader.requestStartTimes.put(request2.id(), Long.valueOf(System.currentTimeMillis()));
            Log.i(tag, decrypt_string.decrypt(new int[]{13322, 121, 107, 124, 111, 42, 120, 111, 123, 127, 111, 121, 126}));
            NetRecord record = NetRecordFactory.getInstance().getRecord(id);
            // A null or empty content type leaves any value already in the record unchanged.
            String contentType = request2.contentType();
            if (!TextUtils.isEmpty(contentType)) {
                record.contentType = contentType;
            }
            record.method = request2.method();
            Map<String, String> headers = new HashMap<>();
            int headerCount = request2.headerCount();
            // Headers are copied into a HashMap, so a repeated header name keeps its last value.
            for (int i = 0; i < headerCount; i++) {
                headers.put(request2.headerName(i), request2.headerValue(i));
            }
            // The header copy is always built because the body check below reads it, but it is
            // stored on the record only when header collection is on.
            if (NetManager.getNetConfigManager().getNetRequestHeaderCollectState()) {
                record.requestHeaders = headers;
            }
            // The size is the body's byte length, or 0 when there is no body or reading it fails.
            record.requestSize = ResponseReader.getBodyLength(request2);
            if (NetManager.getNetConfigManager().getNetRequestBodyCollectState()) {
                // For the first decrypted method constant, compared case-insensitively, body
                // capture stops here.
                if (record.method != null && record.method.equalsIgnoreCase(decrypt_string.decrypt(new int[]{22501, 130, 128, 145}))) {
                    return;
                }
                // The body is captured only for the second method constant and for sizes under
                // 10240 bytes. For example, 10239 passes and 10240 does not.
                if (record.method != null && record.method.equalsIgnoreCase(decrypt_string.decrypt(new int[]{19739, 107, 116, 104, 111})) && record.requestSize < 10240) {
                    // The header is looked up under two decrypted spellings. The first spelling
                    // wins unless its value is empty.
                    if ((headers.containsKey(headerKey) || headers.containsKey(decrypt_string.decrypt(new int[]{14425, 58, 54, 55, 45, 60, 55, 45, 116, 45, 32, 41, 60})) ? 1 : null) != null) {
                        String value = headers.get(headerKey);
                        if (TextUtils.isEmpty(value)) {
                            value = headers.get(decrypt_string.decrypt(new int[]{14425, 58, 54, 55, 45, 60, 55, 45, 116, 45, 32, 41, 60}));
                        }
                        // The body is kept as text only if the header value contains one of two
                        // decrypted markers. It is decoded with the platform default charset.
                        if (value != null && (value.contains(decrypt_string.decrypt(new int[]{46321, 144, 129, 129, 157, 152, 146, 144, 133, 152, 158, 159, 222, 155, 130, 158, 159})) || value.contains(decrypt_string.decrypt(new int[]{29259, 42, 59, 59, 39, 34, 40, 42, 63, 34, 36, 37, 100, 51, 102, 60, 60, 60, 102, 45, 36, 57, 38, 102, 62, 57, 39, 46, 37, 40, 36, 47, 46, 47})))) {
                            record.requestBody = new String(request2.body());
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void onResponse(Interceptor2.Response2 response2) {
        String tag = decrypt_string.decrypt(new int[]{58999, 57, 18, 3, 35, 5, 22, 20, 18, 90, 62, 25, 3, 18, 5, 20, 18, 7, 3, 24, 5});
        Log.d(tag, decrypt_string.decrypt(new int[]{18090, 216, 207, 217, 218, 197, 196, 217, 207, 138, 194, 207, 203, 206, 207, 216, 217, 138, 216, 207, 201, 207, 195, 220, 207, 206}));
        ResponseReader responseReader = this.responseReader;
        Log.i(tag, decrypt_string.decrypt(new int[]{6553, 234, 248, 239, 252, 185, 235, 252, 234, 233, 246, 247, 234, 252}));
        String id = response2.id();
        if (responseReader.requestStartTimes != null) {
            NetRecord record = NetRecordFactory.getInstance().getRecord(id);
            // The status code is written before header capture, so it stays even if reading the
            // headers throws.
            record.statusCode = response2.statusCode();
            try {
                if (NetManager.getNetConfigManager().getNetResponseHeaderCollectState()) {
                    Map<String, String> headers = new HashMap<>();
                    int headerCount = response2.headerCount();
                    for (int i = 0; i < headerCount; i++) {
                        headers.put(response2.headerName(i), response2.headerValue(i));
                    }
                    record.responseHeaders = headers;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public final InputStream interceptResponse(String id, String mimeType, String encoding, InputStream inputStream) {
        Log.d(decrypt_string.decrypt(new int[]{55799, 185, 146, 131, 163, 133, 150, 148, 146, 218, 190, 153, 131, 146, 133, 148, 146, 135, 131, 152, 133}), decrypt_string.decrypt(new int[]{29142, 191, 184, 162, 179, 164, 166, 164, 179, 162, 246, 164, 179, 165, 166, 185, 184, 165, 179, 246, 165, 162, 164, 179, 183, 187}));
        // The returned stream replaces the caller's stream, so callers must read from it instead
        // of the original.
        return ResponseReader.interceptResponse(id, mimeType, encoding, inputStream);
    }

    @Override
    public final void onReset() {
        // Only logs; no record or start-time state is cleared.
        Log.d(decrypt_string.decrypt(new int[]{38472, 6, 45, 60, 28, 58, 41, 43, 45, 101, 1, 38, 60, 45, 58, 43, 45, 56, 60, 39, 58}), decrypt_string.decrypt(new int[]{42106, 30, 27, 14, 27, 90, 9, 31, 20, 14}));
    }
}
