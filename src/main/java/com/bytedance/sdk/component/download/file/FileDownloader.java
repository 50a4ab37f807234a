/*
 * Downloads a URL into a file inside a chosen directory. If a non-empty final file already exists
 * it is reused, and a partial temporary file lets a download resume. setPaths must run first to
 * pick both files. enqueue (asynchronous, reporting through a RequestCallback) and execute
 * (blocking, returning a NetResponse or null) then follow the same path: short-circuit on a
 * non-empty final file, send a header carrying the temporary file's length, and stream the body
 * into the temporary file at the right offset. When the temporary file reaches the expected length
 * it is renamed to the final file and attached to the response. Static helpers read the collected
 * response headers to decide resumption, expected length and decompression.
 */
package com.bytedance.sdk.component.download.file;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.diagnostics.Logger2;
import com.bytedance.sdk.component.http.request.Call;
import com.bytedance.sdk.component.http.request.Callback;
import com.bytedance.sdk.component.http.request.Headers;
import com.bytedance.sdk.component.yp.request.RawResponse;
import com.bytedance.sdk.component.http.request.Request;
import com.bytedance.sdk.component.yp.request.RequestConfig;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * The fields url and client and the methods getRequestId, addHeader and applyHeaders are not
 * declared here, so they come from the base class. The download state lives in the two public file
 * fields.
 */
public class FileDownloader extends BaseRequest {

    /**
     * Final destination. Any non-empty file here is treated as a finished download and returned
     * without a request. It is null until setPaths runs.
     */
    public File cacheFile;
    /**
     * Receives body bytes during a download. Its length is the resume offset for the next attempt,
     * and it is renamed onto cacheFile once its length matches the expected total.
     */
    public File tempFile;

    public FileDownloader(RequestConfig requestConfig) {
        super(requestConfig);
    }

    /**
     * If dirPath is an existing regular file, that file is deleted so a directory can be created
     * in its place. The results of delete and mkdirs are not checked, so a failure only shows up
     * later as a write error.
     */
    public void setPaths(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cacheFile = new File(dirPath, fileName);
        String tempSuffix = decrypt_string.decrypt(new int[]{22947, 141, 215, 198, 206, 211});
        // The temporary file is the final name plus a fixed suffix in the same directory, so the
        // later renameTo stays inside one directory.
        tempFile = new File(dirPath, fileName + tempSuffix);
    }

    /**
     * With a null callback the cached-file shortcut is skipped and the request is still sent. The
     * response handler then does nothing at all, so no bytes are written.
     */
    public void enqueue(final RequestCallback callback) {
        if (cacheFile != null && tempFile != null) {
            String headerName = decrypt_string.decrypt(new int[]{61861, 247, 196, 203, 194, 192});
            // The cached file is reported as a successful 200 response, with request and response
            // times both set to now and no network access.
            if (cacheFile.exists() && cacheFile.length() != 0 && callback != null) {
                final long currentTime = System.currentTimeMillis();
                String statusMsg = decrypt_string.decrypt(new int[]{18051, 208, 246, 224, 224, 230, 240, 240});
                final NetResponse response = new NetResponse(true, 200, statusMsg, null, null, currentTime, currentTime);
                response.setFile(cacheFile);
                callback.onResponse(this, response);
                return;
            }
            final long tempFileLength;
            long tempLength = tempFile.length();
            // File.length returns 0 for a missing file, so a fresh download starts at offset 0.
            // The clamp only guards against a negative value.
            tempFileLength = tempLength >= 0 ? tempLength : 0;

            Request.RequestBuilder requestBuilder = new Request.RequestBuilder();
            requestBuilder.tag(getRequestId());
            String headerValuePrefix = decrypt_string.decrypt(new int[]{18699, 105, 114, 127, 110, 120, 54});
            String headerValueSuffix = decrypt_string.decrypt(new int[]{58938, 23});
            // The value places the temporary file's length between a fixed prefix and suffix. With
            // 1000 bytes already on disk, the number written is 1000.
            String headerValue = headerValuePrefix + tempFileLength + headerValueSuffix;
            // addHeader only records the header. applyHeaders copies it onto the builder further
            // down, so this call must happen before that point.
            addHeader(headerName, headerValue);
            // An empty URL fails through the callback before any request is built.
            if (TextUtils.isEmpty(url)) {
                String errMsg = decrypt_string.decrypt(new int[]{36910, 123, 92, 66, 14, 71, 93, 14, 107, 67, 94, 90, 87});
                if (callback != null) {
                    callback.onFailure(this, new IOException(errMsg));
                }
                return;
            }
            try {
                // The builder rejects a malformed URL with IllegalArgumentException. Here that
                // becomes an IOException delivered to onFailure.
                requestBuilder.url(url);
            } catch (IllegalArgumentException e) {
                String urlErrMsg = decrypt_string.decrypt(new int[]{59651, 86, 113, 111, 35, 106, 112, 35, 109, 108, 119, 35, 98, 35, 117, 98, 111, 106, 103, 35, 75, 87, 87, 83, 35, 108, 113, 35, 75, 87, 87, 83, 80, 35, 86, 81, 79});
                if (callback != null) {
                    callback.onFailure(this, new IOException(urlErrMsg));
                }
                return;
            }
            applyHeaders(requestBuilder);
            Request downRequest = requestBuilder.get().build();

            // Everything after this line runs later inside the client's callback. The length
            // captured in tempFileLength is the value read before the request was sent.
            client.newCall(downRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onFailure(FileDownloader.this, e);
                    }
                    // A transport failure deletes both files, so any partial data is dropped and
                    // the next attempt starts from offset 0.
                    deleteFiles();
                }

                @Override
                public void onResponse(Call call, RawResponse response) throws IOException {
                    String fileCloseErrMsg = decrypt_string.decrypt(new int[]{29602, 231, 208, 208, 205, 208, 130, 205, 193, 193, 215, 208, 199, 198, 130, 213, 202, 199, 204, 130, 193, 195, 206, 206, 203, 204, 197, 130, 214, 207, 210, 228, 203, 206, 199, 140, 193, 206, 205, 209, 199});
                    String streamCloseErrMsg = decrypt_string.decrypt(new int[]{38204, 121, 78, 78, 83, 78, 28, 83, 95, 95, 73, 78, 89, 88, 28, 75, 84, 89, 82, 28, 95, 93, 80, 80, 85, 82, 91, 28, 117, 82, 76, 73, 72, 111, 72, 78, 89, 93, 81, 18, 95, 80, 83, 79, 89});
                    if (callback != null) {
                        // Header names and values are copied into a map. A repeated name keeps
                        // only its last value, and every later lookup uses an exact key.
                        Map<String, String> headers = new HashMap<>();
                        if (response != null) {
                            Headers responseHeaders = response.headers();
                            if (responseHeaders != null) {
                                for (int i = 0; i < responseHeaders.size(); i++) {
                                    headers.put(responseHeaders.name(i), responseHeaders.value(i));
                                }
                            }
                            // Built before the body is handled. The same object is handed back on
                            // success with the file attached.
                            final NetResponse netResponse = new NetResponse(response.isSuccessful(), response.code(), response.message(), headers, null, response.requestTimeMillis(), response.responseTimeMillis());
                            if (response.isSuccessful()) {
                                long contentLength = response.body().contentLength();
                                // A body length of zero or less is treated as unknown, and the
                                // header-based parse is tried instead. That parse yields 0 when
                                // the header is absent or unparsable.
                                if (contentLength <= 0) {
                                    contentLength = parseContentLength(headers);
                                }
                                boolean isResumable = isResumable(headers);
                                if (isResumable) {
                                    // For a resumable response the body covers only the remaining
                                    // bytes, so the total adds what is already on disk. For
                                    // example, 1000 bytes held and a 500-byte body give 1500.
                                    contentLength = tempFileLength + contentLength;
                                    String checkHeaderKey = decrypt_string.decrypt(new int[]{62327, 52, 24, 25, 3, 18, 25, 3, 90, 37, 22, 25, 16, 18});
                                    String checkHeaderValue = headers.get(checkHeaderKey);
                                    if (!TextUtils.isEmpty(checkHeaderValue)) {
                                        String expectedPrefix = decrypt_string.decrypt(new int[]{65410, 224, 251, 246, 231, 241, 162});
                                        String separator = decrypt_string.decrypt(new int[]{18941, 208});
                                        // The last byte index is the total minus one. With 1000
                                        // bytes held and a total of 1500, the expected text is
                                        // prefix + "1000" + separator + "1499", and the check
                                        // header must contain it.
                                        String expectedValue = expectedPrefix + tempFileLength + separator + (contentLength - 1);
                                        if (TextUtils.indexOf(checkHeaderValue, expectedValue) == -1) {
                                            // On a mismatch both files are deleted before failing,
                                            // so the next attempt restarts from zero instead of
                                            // appending to data at the wrong offset.
                                            deleteFiles();
                                            String mismatchMsg = decrypt_string.decrypt(new int[]{62259, 103, 91, 86, 19, 112, 92, 93, 71, 86, 93, 71, 30, 97, 82, 93, 84, 86, 19, 123, 86, 82, 87, 86, 65, 19, 90, 64, 19, 90, 93, 69, 82, 95, 90, 87, 19, 114, 64, 64, 70, 94, 86, 104}) + expectedValue + decrypt_string.decrypt(new int[]{20442, 135, 250, 172, 169, 250, 136, 191, 187, 182, 129}) + checkHeaderValue + decrypt_string.decrypt(new int[]{15127, 74, 59, 55, 103, 123, 114, 118, 100, 114, 55, 101, 114, 122, 120, 97, 114, 55, 99, 127, 114, 55, 99, 114, 122, 103, 120, 101, 118, 101, 110, 55, 113, 126, 123, 114, 55, 76}) + tempFile + decrypt_string.decrypt(new int[]{2563, 94, 45});
                                            callback.onFailure(FileDownloader.this, new IOException(mismatchMsg));
                                            return;
                                        }
                                    }
                                }

                                String renameErrMsg = decrypt_string.decrypt(new int[]{35360, 114, 69, 78, 65, 77, 69, 0, 70, 65, 73, 76});
                                // If the temporary file already has the full length, no body bytes
                                // are read: it is renamed at once and progress is reported as
                                // complete. The contentLength > 0 test keeps an unknown length out
                                // of this path.
                                if (contentLength > 0 && tempFile.exists() && tempFile.length() == contentLength) {
                                    if (tempFile.renameTo(cacheFile)) {
                                        reportProgress(contentLength, contentLength, callback);
                                        netResponse.setFile(cacheFile);
                                        callback.onResponse(FileDownloader.this, netResponse);
                                    } else {
                                        // A failed rename is reported without deleting the
                                        // temporary file, so the downloaded data stays on disk.
                                        callback.onFailure(FileDownloader.this, new IOException(renameErrMsg));
                                    }
                                    return;
                                }

                                long totalRead = 0;
                                InputStream in = null;
                                RandomAccessFile rdf = null;
                                // File offset where the next buffer flush is written. It advances
                                // by each flushed chunk.
                                long tempRandomPos = 0;
                                try {
                                    String fileMode = decrypt_string.decrypt(new int[]{27697, 67, 70});
                                    // A resumable download seeks to the end of the existing data.
                                    // Otherwise the file is truncated to zero so bytes from an
                                    // earlier attempt cannot remain. If opening fails, rdf stays
                                    // null, and the first write throws a NullPointerException that
                                    // the catch below reports.
                                    rdf = new RandomAccessFile(tempFile, fileMode);
                                    if (isResumable) {
                                        rdf.seek(tempFileLength);
                                        tempRandomPos = tempFileLength;
                                    } else {
                                        rdf.setLength(0);
                                    }
                                } catch (Throwable ignored) {
                                    // errors here surface on the first write below
                                }
                                try {
                                    in = response.body().byteStream();
                                    // The stream is wrapped for decompression when the header
                                    // matches, unless the client already returned a
                                    // GZIPInputStream. This avoids decompressing twice.
                                    if (isGzipEncoded(headers) && !(in instanceof GZIPInputStream)) {
                                        in = new GZIPInputStream(in);
                                    }
                                    int max = 1024 * 16;
                                    int writeLen = 0;
                                    byte[] buffer = new byte[max];
                                    int read;
                                    // The buffer is filled across several reads. It is flushed
                                    // whenever it becomes full or the expected remaining length
                                    // has arrived, so the read length never becomes zero.
                                    while ((read = in.read(buffer, writeLen, max - writeLen)) != -1) {
                                        writeLen = writeLen + read;
                                        totalRead = totalRead + read;
                                        // Example: a total of 1500 with 1000 held leaves 500
                                        // remaining. The 16384-byte buffer never fills, so the
                                        // flush happens when totalRead reaches 500. With an
                                        // unknown length (0) the right side is zero or negative,
                                        // so only full buffers flush here and the rest is written
                                        // after the loop.
                                        boolean toWrite = (writeLen == max || totalRead == (contentLength - tempFileLength));
                                        if (toWrite) {
                                            rdf.seek(tempRandomPos);
                                            rdf.write(buffer, 0, writeLen);
                                            tempRandomPos += writeLen;
                                            writeLen = 0;
                                        }
                                        // Progress is reported after every read, not only on
                                        // flushes, as an absolute position that includes the bytes
                                        // held before this request.
                                        reportProgress(tempFileLength + totalRead, contentLength, callback);
                                    }

                                    // Bytes still in the buffer when the stream ends are written
                                    // at the current offset.
                                    if (writeLen > 0 && rdf != null) {
                                        rdf.seek(tempRandomPos);
                                        rdf.write(buffer, 0, writeLen);
                                    }

                                    if (!isResumable) {
                                        // Without resumption the total becomes whatever was
                                        // written, so the check below compares the file length
                                        // with itself and passes whenever the file is non-empty.
                                        contentLength = tempFile.length();
                                    }

                                    if (contentLength > 0 && tempFile.exists() && tempFile.length() == contentLength) {
                                        if (tempFile.renameTo(cacheFile)) {
                                            reportProgress(contentLength, contentLength, callback);
                                            netResponse.setFile(cacheFile);
                                            callback.onResponse(FileDownloader.this, netResponse);
                                        } else {
                                            callback.onFailure(FileDownloader.this, new IOException(renameErrMsg));
                                        }
                                    } else {
                                        String sizeErrMsg = decrypt_string.decrypt(new int[]{3464, 168, 252, 237, 229, 248, 206, 225, 228, 237, 166, 228, 237, 230, 239, 252, 224, 160, 161, 168, 181, 181, 168, 238, 225, 228, 237, 219, 225, 242, 237, 168, 225, 251});
                                        // The message ends with the result of the length
                                        // comparison. In this branch it is false, unless the
                                        // length is non-positive or the file is missing.
                                        callback.onFailure(FileDownloader.this, new IOException(sizeErrMsg + (tempFile.length() == contentLength)));
                                    }
                                } catch (Throwable throwable) {
                                    String errMsg = decrypt_string.decrypt(new int[]{51746, 103, 80, 80, 77, 80, 2, 77, 65, 65, 87, 80, 71, 70, 2, 85, 74, 71, 76, 2, 100, 75, 78, 71, 112, 71, 83, 87, 71, 81, 86, 12, 82, 67, 80, 81, 71, 106, 86, 86, 82, 112, 71, 81, 82, 77, 76, 81, 71});
                                    Logger2.logVerbose(errMsg);
                                    throwable.printStackTrace();
                                    // The throwable's message is passed on as an IOException. For
                                    // a resumable download the temporary file is kept, so the next
                                    // call continues from its length; otherwise both files are
                                    // deleted.
                                    callback.onFailure(FileDownloader.this, new IOException(throwable.getMessage()));
                                    if (!isResumable) {
                                        deleteFiles();
                                    }
                                } finally {
                                    // Both handles are closed in finally whatever the outcome.
                                    // Close errors are only logged, so they never replace the
                                    // result already delivered.
                                    if (in != null) {
                                        try {
                                            in.close();
                                        } catch (Throwable ignored) {
                                            Logger2.logVerbose(streamCloseErrMsg);
                                        }
                                    }

                                    try {
                                        rdf.close();
                                    } catch (Throwable ignored) {
                                        Logger2.logVerbose(fileCloseErrMsg);
                                    }
                                }
                            } else {
                                // A non-success status is delivered through onResponse, not
                                // onFailure. The body is left unread and the files are untouched,
                                // so callers must check the success flag themselves.
                                callback.onResponse(FileDownloader.this, netResponse);
                            }
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                // Reached when setPaths was never called, so there is nowhere to write.
                String errMsg = decrypt_string.decrypt(new int[]{11124, 50, 29, 24, 17, 84, 29, 26, 18, 27, 84, 29, 7, 84, 26, 1, 24, 24, 88, 84, 4, 24, 17, 21, 7, 17, 84, 17, 12, 17, 23, 84, 7, 17, 0, 50, 29, 24, 17, 61, 26, 18, 27, 92, 39, 0, 6, 29, 26, 19, 84, 16, 29, 6, 88, 84, 39, 0, 6, 29, 26, 19, 84, 18, 29, 24, 17, 58, 21, 25, 17, 93});
                callback.onFailure(this, new IOException(errMsg));
            }
        }
    }

    @Override
    public NetResponse execute() {
        if (cacheFile != null && tempFile != null) {
            if (cacheFile.exists() && cacheFile.length() != 0) {
                long currentTime = System.currentTimeMillis();
                String statusMsg = decrypt_string.decrypt(new int[]{8144, 131, 165, 179, 179, 181, 163, 163});
                final NetResponse response = new NetResponse(true,200, statusMsg, null, null, currentTime, currentTime);
                response.setFile(cacheFile);
                return response;
            }
            InputStream in = null;
            long tempFileLength = this.tempFile.length();
            tempFileLength = tempFileLength >= 0 ? tempFileLength : 0;
            Request.RequestBuilder requestBuilder = new Request.RequestBuilder();
            requestBuilder.tag(getRequestId());
            String headerValuePrefix = decrypt_string.decrypt(new int[]{44621, 47, 52, 57, 40, 62, 112});
            String separator = decrypt_string.decrypt(new int[]{30431, 242});
            // The same separator string is reused below when building the expected value of the
            // check header.
            String headerValue = headerValuePrefix + tempFileLength + separator;
            String headerName = com.common.decrypt_string.decrypt(new int[]{43486, 140, 191, 176, 185, 187});
            this.addHeader(headerName, headerValue);
            String logTag = decrypt_string.decrypt(new int[]{44133, 33, 10, 18, 11, 9, 10, 4, 1, 32, 29, 0, 6, 16, 17, 10, 23});
            if (TextUtils.isEmpty(this.url)) {
                String noUrlMsg = decrypt_string.decrypt(new int[]{60401, 148, 137, 148, 146, 132, 133, 148, 203, 209, 164, 131, 157, 209, 152, 130, 209, 180, 156, 129, 133, 136});
                Log.e(logTag, noUrlMsg);
                return null;
            } else {
                try {
                    requestBuilder.url(this.url);
                } catch (IllegalArgumentException e) {
                    String illegalUrlMsg = decrypt_string.decrypt(new int[]{41837, 8, 21, 8, 14, 24, 25, 8, 87, 77, 56, 31, 1, 77, 4, 30, 77, 3, 2, 25, 77, 12, 77, 27, 12, 1, 4, 9, 77, 37, 57, 57, 61, 77, 2, 31, 77, 37, 57, 57, 61, 62, 77, 56, 63, 33});
                    Log.e(logTag, illegalUrlMsg);
                    return null;
                }

                applyHeaders(requestBuilder);
                Request downRequest = requestBuilder.get().build();
                try {
                    RawResponse response = client.newCall(downRequest).execute();
                    if (response != null) {
                        // Unlike enqueue, a non-success status returns null before any file work
                        // is done.
                        if (!response.isSuccessful()) {
                            return null;
                        }

                        Map<String, String> headers = new HashMap<>();
                        Headers responseHeaders = response.headers();
                        if (responseHeaders != null) {
                            for (int i = 0; i < responseHeaders.size(); ++i) {
                                headers.put(responseHeaders.name(i), responseHeaders.value(i));
                            }
                        }

                        final NetResponse netResponse = new NetResponse(response.isSuccessful(), response.code(), response.message(), headers, null, response.requestTimeMillis(), response.responseTimeMillis());
                        long contentLength;
                        if ((contentLength = response.body().contentLength()) <= 0L) {
                            contentLength = parseContentLength(headers);
                        }

                        // The length is read again after the response arrives. The write offset
                        // still uses tempFileLength from before the request; the two agree unless
                        // the file changed in between.
                        long tempLength = this.tempFile.length();
                        boolean isResumable = isResumable(headers);
                        if (isResumable) {
                            // As in enqueue: with 1000 bytes held and a 500-byte body, the
                            // expected total is 1500.
                            contentLength += tempLength;
                            String checkHeaderKey = decrypt_string.decrypt(new int[]{64886, 53, 25, 24, 2, 19, 24, 2, 91, 36, 23, 24, 17, 19});
                            String checkHeaderValue = headers.get(checkHeaderKey);
                            if (!TextUtils.isEmpty(checkHeaderValue)) {
                                String expectedPrefix = decrypt_string.decrypt(new int[]{5846, 180, 175, 162, 179, 165, 246});
                                String expectedValue = expectedPrefix + tempLength + separator + (contentLength - 1L);
                                if (TextUtils.indexOf(checkHeaderValue, expectedValue) == -1) {
                                    String mismatchMsg = decrypt_string.decrypt(new int[]{62461, 152, 133, 152, 158, 136, 137, 152, 199, 221, 169, 149, 152, 221, 190, 146, 147, 137, 152, 147, 137, 208, 175, 156, 147, 154, 152, 221, 181, 152, 156, 153, 152, 143, 221, 148, 142, 221, 148, 147, 139, 156, 145, 148, 153, 221, 188, 142, 142, 136, 144, 152, 166});
                                    String valueLabel = decrypt_string.decrypt(new int[]{52752, 77, 48, 102, 99, 48, 66, 117, 113, 124, 75});
                                    String fileLabel = decrypt_string.decrypt(new int[]{46041, 132, 245, 249, 169, 181, 188, 184, 170, 188, 249, 171, 188, 180, 182, 175, 188, 249, 173, 177, 188, 249, 173, 188, 180, 169, 182, 171, 184, 171, 160, 249, 191, 176, 181, 188, 249, 130});
                                    String suffix = decrypt_string.decrypt(new int[]{61460, 73, 58});
                                    Logger2.logVerbose(logTag, mismatchMsg + expectedValue + valueLabel + checkHeaderValue + fileLabel + tempFile + suffix);
                                    // A mismatched check header discards both files so a later
                                    // call starts a clean download.
                                    deleteFiles();
                                    return null;
                                }
                            }
                        }

                            // This is the fast path when the file is already complete. If the
                            // rename fails, control falls through to the rename-failure log and
                            // returns null.
                            if (contentLength > 0L && tempFile.exists() && tempFile.length() == contentLength) {
                                if (tempFile.renameTo(cacheFile)) {
                                    netResponse.setFile(cacheFile);
                                    return netResponse;
                                }
                            } else {
                                long tempRandomPos = 0;
                                RandomAccessFile rdf = null;
                                try {
                                    String rafMode = decrypt_string.decrypt(new int[]{4927, 77, 72});
                                    rdf = new RandomAccessFile(tempFile, rafMode);
                                    if (isResumable) {
                                        rdf.seek(tempFileLength);
                                        tempRandomPos = tempFileLength;
                                    } else {
                                        // Truncating here keeps a non-resumable response from
                                        // being written over stale bytes left by an earlier
                                        // attempt.
                                        rdf.setLength(0);
                                    }
                                } catch (Throwable ignored) {
                                    // errors here surface on the first write below
                                }
                                try {
                                    in = response.body().byteStream();
                                    if (isGzipEncoded(headers) && !(in instanceof GZIPInputStream)) {
                                        in = new GZIPInputStream(in);
                                    }

                                    long write = 0;
                                    int writeLen = 0;
                                    int read=0;
                                    int tempLen = 1024 * 16;
                                    byte[] buffer = new byte[tempLen];
                                    while ((read = in.read(buffer, writeLen, tempLen - writeLen)) != -1) {
                                        writeLen += read;
                                        write += read;
                                        // Same flush rule as in enqueue: flush on a full buffer,
                                        // or once exactly the remaining byte count has been read.
                                        boolean toWrite = (writeLen == tempLen || write == (contentLength - tempFileLength));
                                        if (toWrite) {
                                            rdf.seek(tempRandomPos);
                                            rdf.write(buffer, 0, writeLen);
                                            tempRandomPos += writeLen;
                                            writeLen = 0;
                                        }
                                    }

                                    // When the loop ends, read holds -1, so this branch runs and
                                    // writes whatever is left in the buffer, possibly zero bytes.
                                    if (read != 0) {
                                        rdf.seek(tempRandomPos);
                                        rdf.write(buffer, 0, writeLen);
                                    }

                                    if (!isResumable || tempFileLength == 0L) {
                                        // This also recomputes when the response was resumable but
                                        // nothing was held beforehand, so the total then comes
                                        // from the file on disk.
                                        contentLength = tempFile.length();
                                    }

                                    if (contentLength > 0L && tempFile.exists() && tempFile.length() == contentLength) {
                                        if (tempFile.renameTo(cacheFile)) {
                                            netResponse.setFile(cacheFile);
                                            return netResponse;
                                        }
                                    } else {
                                        String fileSizeErrMsg = decrypt_string.decrypt(new int[]{19965, 221, 137, 152, 144, 141, 187, 148, 145, 152, 211, 145, 152, 147, 154, 137, 149, 213, 212, 221, 192, 192, 221, 155, 148, 145, 152, 174, 148, 135, 152, 221, 148, 142});
                                        // The size mismatch is only logged, and the method then
                                        // returns null below. The temporary file is left in place.
                                        Logger2.logVerbose(logTag, fileSizeErrMsg + (tempFile.length() == contentLength));
                                    }
                                } catch (Throwable throwable) {
                                    String saveErrMsg = decrypt_string.decrypt(new int[]{48010, 207, 248, 248, 229, 248, 170, 229, 233, 233, 255, 248, 239, 238, 170, 253, 226, 239, 228, 170, 204, 227, 230, 239, 216, 239, 251, 255, 239, 249, 254, 164, 250, 235, 248, 249, 239, 194, 254, 254, 250, 216, 239, 249, 250, 229, 228, 249, 239});
                                    Logger2.logVerbose(saveErrMsg);
                                    throwable.printStackTrace();
                                    // A streaming error keeps the temporary file for a resumable
                                    // download and deletes both files otherwise, the same as the
                                    // asynchronous path.
                                    if (!isResumable) {
                                        deleteFiles();
                                    }
                                } finally {
                                    if (in != null) {
                                        try {
                                            in.close();
                                        } catch (Throwable ignored) {
                                            String streamErrMsg = decrypt_string.decrypt(new int[]{58060, 137, 190, 190, 163, 190, 236, 163, 175, 175, 185, 190, 169, 168, 236, 187, 164, 169, 162, 236, 175, 173, 160, 160, 165, 162, 171, 236, 133, 162, 188, 185, 184, 159, 184, 190, 169, 173, 161, 226, 175, 160, 163, 191, 169});
                                            Logger2.logVerbose(streamErrMsg);
                                        }
                                    }

                                    try {
                                        rdf.close();
                                    } catch (Throwable ignored) {
                                        String raErrMsg = decrypt_string.decrypt(new int[]{24867, 102, 81, 81, 76, 81, 3, 76, 64, 64, 86, 81, 70, 71, 3, 84, 75, 70, 77, 3, 64, 66, 79, 79, 74, 77, 68, 3, 87, 78, 83, 101, 74, 79, 70, 13, 64, 79, 76, 80, 70});
                                        Logger2.logVerbose(raErrMsg);
                                    }
                                }
                                // Every outcome in this branch except a successful rename ends
                                // here with null.
                                return null;
                            }

                        // Reached only when the fast-path rename fails.
                        String renameFailMsg = decrypt_string.decrypt(new int[]{26202, 8, 63, 52, 59, 55, 63, 122, 60, 59, 51, 54});
                        Logger2.logVerbose(logTag, renameFailMsg);
                        return null;
                    }
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException from the call or the response deletes both files, so any
                    // partial data is lost.
                    deleteFiles();
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Progress callback with a null check. It is protected, so a subclass can change how progress
     * is delivered.
     */
    protected void reportProgress(long downloadedSize, long totalSize, RequestCallback callback) {
        if (callback != null) {
            callback.onProgress(this, downloadedSize, totalSize);
        }
    }

    /**
     * Returns true when either of the first two headers equals the expected value exactly.
     * Otherwise it reads a third header, or a fallback header when that one is empty, and accepts
     * a value that starts with the same expected text. It returns false when none of these apply.
     */
    private static boolean isResumable(Map<String, String> respHeaders) {
        String firstKey = decrypt_string.decrypt(new int[]{57188, 37, 7, 7, 1, 20, 16, 73, 54, 5, 10, 3, 1, 23});
        String expectedValue = decrypt_string.decrypt(new int[]{62706, 144, 139, 134, 151, 129});
        if (TextUtils.equals(respHeaders.get(firstKey), expectedValue)) {
            return true;
        } else {
            String secondKey = decrypt_string.decrypt(new int[]{5726, 63, 61, 61, 59, 46, 42, 115, 44, 63, 48, 57, 59, 45});
            if (TextUtils.equals(respHeaders.get(secondKey), expectedValue)) {
                return true;
            } else {
                String thirdKey = decrypt_string.decrypt(new int[]{25623, 84, 120, 121, 99, 114, 121, 99, 58, 69, 118, 121, 112, 114});
                String value = respHeaders.get(thirdKey);
                if (TextUtils.isEmpty(value)) {
                    String fallbackKey = decrypt_string.decrypt(new int[]{22529, 98, 110, 111, 117, 100, 111, 117, 44, 115, 96, 111, 102, 100});
                    value = respHeaders.get(fallbackKey);
                }
                return value != null && value.startsWith(expectedValue);
            }
        }
    }

    /**
     * Looks up the primary key, then the alternative one, and parses the value as a long. For
     * example, "12345" gives 12345. An empty value or a parse failure gives 0, and a negative
     * number is returned as it is.
     */
    private static long parseContentLength(Map<String, String> respHeaders) {
        long contentLength = 0L;
        String key = decrypt_string.decrypt(new int[]{58253, 238, 226, 227, 249, 232, 227, 249, 160, 225, 232, 227, 234, 249, 229});
        String value = null;
        if (respHeaders.containsKey(key)) {
            value = respHeaders.get(key);
        } else {
            String altKey = decrypt_string.decrypt(new int[]{36328, 171, 135, 134, 156, 141, 134, 156, 197, 164, 141, 134, 143, 156, 128});
            if (respHeaders.containsKey(altKey)) {
                value = respHeaders.get(altKey);
            }
        }
        if (!TextUtils.isEmpty(value)) {
            try {
                // Long.valueOf rejects surrounding spaces and non-digits; the exception is
                // swallowed, leaving 0.
                contentLength = Long.valueOf(value);
            } catch (Throwable ignored) {
            }
            return contentLength;
        } else {
            return 0L;
        }
    }

    /**
     * The comparison is exact and case-sensitive, so a value with extra parameters or different
     * letter case is not treated as compressed. A missing header also gives false.
     */
    private static boolean isGzipEncoded(Map<String, String> respHeaders) {
        String key = decrypt_string.decrypt(new int[]{57309, 158, 178, 179, 169, 184, 179, 169, 240, 152, 179, 190, 178, 185, 180, 179, 186});
        String value = respHeaders.get(key);
        String expectedValue = decrypt_string.decrypt(new int[]{47908, 67, 94, 77, 84});
        return TextUtils.equals(value, expectedValue);
    }

    /**
     * Deletes both files and ignores the results and any exception. It relies on setPaths having
     * set both fields, which every caller checks before reaching here.
     */
    private void deleteFiles() {
        try {
            cacheFile.delete();
        } catch (Throwable ignored) {
        }
        try {
            tempFile.delete();
        } catch (Throwable ignored) {
        }
    }
}
