/*
 * Wraps an HTTP response with its URL and status code, and reads headers from it to answer
 * download questions: success, range support, file name, lengths, MIME type and caching. The
 * status code is read once in the constructor. Content length and remote length are cached lazily
 * in fields, while the other accessors read headers again on every call. Header names come partly
 * from decrypt_string and partly from literals.
 */
package com.ss.android.socialbase.downloader.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.network.HttpResponse2;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.FeatureGate;

import java.io.IOException;

public class ResponseInfo {
    public final HttpResponse2 connection;
    private long contentLength;
    public final int responseCode;
    private long remoteLength;
    public final String url;

    public ResponseInfo(String url, HttpResponse2 connection) throws IOException {
        this.url = url;
        // An IOException from getStatusCode passes out of the constructor.
        this.responseCode = connection.getStatusCode();
        this.connection = connection;
    }

    public boolean isSuccessful() {
        return DownloadUtils.isSuccessCode(this.responseCode);
    }

    public boolean isAcceptRanges() {
        // DownloadUtils decides from the status code together with one header whose name comes
        // from decrypt_string.
        return DownloadUtils.hasAcceptRanges(this.responseCode, this.connection.getHeader(decrypt_string.decrypt(new int[]{22627, 34, 0, 0, 6, 19, 23, 78, 49, 2, 13, 4, 6, 16})));
    }

    public String getEtag() {
        return this.connection.getHeader(decrypt_string.decrypt(new int[]{55153, 52, 5, 16, 22}));
    }

    public String getLastModified() {
        return this.connection.getHeader(decrypt_string.decrypt(new int[]{12724, 247, 219, 218, 192, 209, 218, 192, 153, 224, 205, 196, 209}));
    }

    public String getContentRange() {
        return DownloadUtils.getHeader(this.connection, decrypt_string.decrypt(new int[]{14093, 78, 98, 99, 121, 104, 99, 121, 32, 95, 108, 99, 106, 104}));
    }

    public String getFileName() {
        // The first header is tried, with a fallback to a second when it is null or empty.
        String fileName = DownloadUtils.getHeader(this.connection, decrypt_string.decrypt(new int[]{28493, 33, 44, 62, 57, 96, 32, 34, 41, 36, 43, 36, 40, 41}));
        if (TextUtils.isEmpty(fileName)) {
            return DownloadUtils.getHeader(this.connection, decrypt_string.decrypt(new int[]{32201, 133, 168, 186, 189, 228, 132, 166, 173, 160, 175, 160, 172, 173}));
        }
        return fileName;
    }

    public String getContentLengthHeader() {
        return DownloadUtils.getHeader(this.connection, decrypt_string.decrypt(new int[]{28779, 40, 10, 8, 3, 14, 70, 40, 4, 5, 31, 25, 4, 7}));
    }

    public long getContentLength() {
        // The result is cached only when positive, so 0 or a negative result is looked up again on
        // the next call.
        if (this.contentLength <= 0) {
            this.contentLength = DownloadUtils.getContentLength(this.connection);
        }
        return this.contentLength;
    }

    public boolean isRangeSupported() {
        // Feature flag 8 switches from asking DownloadUtils about the connection to checking that
        // the content length is valid.
        if (FeatureGate.isEnabled(8)) {
            return DownloadUtils.isRangeSupported(this.connection);
        }
        return DownloadUtils.isValidLength(getContentLength());
    }

    public long getRemoteLength() {
        String contentRange;
        // The -1 stored for a chunked body, whose length is unknown, is not cached, because of
        // the <= 0 test. Otherwise, if the header is empty, the old value is returned.
        if (this.remoteLength <= 0) {
            if (isChunked()) {
                this.remoteLength = -1;
            } else {
                contentRange = getContentRange();
                if (!TextUtils.isEmpty(contentRange)) {
                    this.remoteLength = DownloadUtils.parseLength(contentRange);
                }
            }
        }
        return this.remoteLength;
    }

    public long parseContentLength() {
        return DownloadUtils.parseLongSafe(getContentLengthHeader());
    }

    public String getMimeType() {
        String type = DownloadUtils.getHeader(this.connection, "Content-Type");
        // Keeps the part before the first semicolon, trimmed, so "text/html; charset=utf-8" gives
        // "text/html". It returns null when the header is missing or empty.
        return TextUtils.isEmpty(type) ? null : type.split(";")[0].trim();
    }

    public String getCacheControl() {
        return DownloadUtils.getHeader(this.connection, "Cache-Control");
    }

    public long getMaxAge() {
        return DownloadUtils.parseMaxAge(getCacheControl());
    }

    /** The body comes in chunked encoding, so its length is unknown. */
    public boolean isChunked() {
        // The comparison ignores case, so "Chunked" also counts, and a missing header gives false.
        return "chunked".equalsIgnoreCase(DownloadUtils.getHeader(this.connection, "Transfer-Encoding"));
    }

    /**
     * Gives the same answer as isRangeSupported.
     */
    public boolean isSupportPartial() {
        return isRangeSupported();
    }
}
