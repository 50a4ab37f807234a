/*
 * Captures response bodies into NetRecords while still passing the data on to the caller.
 * interceptResponse filters by mime type, drains the stream into memory through readResponseBody,
 * and returns a replacement stream that replays those bytes. readResponseBody decodes the copy to
 * text, unzipping it when required; the text's byte length becomes responseSize, and the text
 * becomes responseBody when config and type allow. NetInterceptor.onRequest writes into
 * requestStartTimes.
 */
package com.efs.sdk.net.record.interceptor;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.net.NetManager;
import com.efs.sdk.net.record.NetRecord;
import com.efs.sdk.net.record.NetRecordFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class ResponseReader {
    /**
     * Request start times in milliseconds, keyed by request id, held in a plain HashMap.
     */
    Map<String, Long> requestStartTimes = new HashMap<>();

    /**
     * Reads the whole request body only to count its bytes. An IOException or OutOfMemoryError
     * yields 0 instead of failing the request.
     */
    static long getBodyLength(Interceptor2.Request2 request2) {
        try {
            byte[] body = request2.body();
            if (body != null) {
                return (long) body.length;
            }
            return 0;
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Only mime types containing one of two markers are read; null or other types pass through
     * untouched with size 0. Otherwise the original stream is drained and the caller gets a new
     * stream over an in-memory copy, followed by whatever the original stream still yields.
     */
    public static InputStream interceptResponse(String id, String mimeType, String encoding, InputStream inputStream) {
        String tag = decrypt_string.decrypt(new int[]{35202, 204, 231, 246, 214, 240, 227, 225, 231, 175, 203, 236, 246, 231, 240, 225, 231, 242, 246, 237, 240});
        Log.i(tag, decrypt_string.decrypt(new int[]{47235, 240, 226, 245, 230, 163, 234, 237, 247, 230, 241, 243, 241, 230, 247, 163, 241, 230, 240, 243, 236, 237, 240, 230, 163, 240, 247, 241, 230, 226, 238}));
        NetRecord record = NetRecordFactory.getInstance().getRecord(id);
        // The mime type is stored even when the body is not read, including when it is null.
        record.mimeType = mimeType;
        if (mimeType == null || !(mimeType.contains(decrypt_string.decrypt(new int[]{39981, 89, 72, 85, 89})) || mimeType.contains(decrypt_string.decrypt(new int[]{35043, 137, 144, 140, 141})))) {
            record.responseSize = 0;
            return inputStream;
        }
        ByteArrayOutputStream buffered = readResponseBody(inputStream, record, encoding);
        // The in-memory copy comes first, and the original stream is appended after it, so
        // anything left unread still reaches the caller. If reading failed partway, the copy holds
        // only the bytes read so far.
        InputStream byteArrayInputStream = new SequenceInputStream(new ByteArrayInputStream(buffered.toByteArray()), inputStream);
        try {
            // Closing a ByteArrayOutputStream does not affect its data, and the error branch
            // returns the same stream either way.
            buffered.close();
            return byteArrayInputStream;
        } catch (IOException e) {
            String error = String.valueOf(e);
            Log.e(tag, decrypt_string.decrypt(new int[]{57255, 212, 198, 209, 194, 135, 206, 201, 211, 194, 213, 215, 213, 194, 211, 135, 213, 194, 212, 215, 200, 201, 212, 194, 135, 212, 211, 213, 194, 198, 202, 139, 135, 194, 135, 206, 212, 135}).concat(error));
            return byteArrayInputStream;
        }
    }

    private static ByteArrayOutputStream readResponseBody(InputStream inputStream, NetRecord netRecord, String encoding) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in 1024-byte chunks until read returns -1. A zero-length read writes nothing and
        // the loop continues.
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int read = inputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            // The copy is unzipped only when encoding exactly equals a decrypted constant, with
            // case counting. Otherwise the bytes are read as text in the platform default charset.
            BufferedReader bufferedReader = decrypt_string.decrypt(new int[]{23783, 128, 157, 142, 151}).equals(encoding) ? new BufferedReader(new InputStreamReader(new GZIPInputStream(byteArrayInputStream))) : new BufferedReader(new InputStreamReader(byteArrayInputStream));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Every line, including the last, gets a trailing newline that counts toward the
                // size. For example, a body "ab" with no newline becomes "ab\n", which is 3 bytes.
                stringBuilder.append(readLine + "\n");
            }
            String body = stringBuilder.toString();
            try {
                // The body is stored only when collection is on, the text is under 10240 bytes,
                // and the mime type contains one of three decrypted markers. Any exception here
                // only skips the storing.
                if (NetManager.getNetConfigManager().getNetResponseBodyCollectState() && body.getBytes().length < 10240 && (netRecord.mimeType.contains(decrypt_string.decrypt(new int[]{41826, 3, 18, 18, 14, 11, 1, 3, 22, 11, 13, 12, 77, 8, 17, 13, 12})) || netRecord.mimeType.contains(decrypt_string.decrypt(new int[]{38126, 143, 158, 158, 130, 135, 141, 143, 154, 135, 129, 128, 193, 150, 195, 153, 153, 153, 195, 136, 129, 156, 131, 195, 155, 156, 130, 139, 128, 141, 129, 138, 139, 138})) || netRecord.mimeType.contains(decrypt_string.decrypt(new int[]{59527, 243, 226, 255, 243, 168, 247, 235, 230, 238, 233})))) {
                    netRecord.responseBody = body;
                }
            } catch (Throwable ignored) {
                // collecting the body is optional; the size is still recorded
            }
            // The size is that of the decoded text, not of the bytes received; for a compressed
            // body it is the unzipped length.
            netRecord.responseSize = (long) body.getBytes().length;
            return byteArrayOutputStream;
        } catch (IOException e) {
            String error = String.valueOf(e);
            Log.e(decrypt_string.decrypt(new int[]{3818, 164, 143, 158, 190, 152, 139, 137, 143, 199, 163, 132, 158, 143, 152, 137, 143, 154, 158, 133, 152}), decrypt_string.decrypt(new int[]{20137, 217, 200, 219, 218, 204, 137, 200, 199, 205, 137, 218, 200, 223, 204, 137, 203, 198, 205, 208, 133, 137, 204, 137, 192, 218, 137}).concat(error));
            // On a read or decode failure, the partial raw copy is returned and responseSize is
            // not set by this call.
            return byteArrayOutputStream;
        }
    }
}
