/*
 * A serializable holder for what is captured about one network exchange: headers, bodies, sizes,
 * status, types and timing. Interceptor code looks up a record by request id and fills its public
 * fields step by step; toString renders a subset of them.
 */
package com.efs.sdk.net.record;

import com.common.decrypt_string;

import java.io.Serializable;
import java.util.Map;

public final class NetRecord implements Serializable {
    public String contentType;
    public String errorInfo;
    public String method;
    public String mimeType;
    public long requestSize;
    public String requestBody;
    public int statusCode;
    String url;
    public long responseSize;
    long startTime;
    public String responseBody;
    public Map<String, String> requestHeaders;
    public Map<String, String> responseHeaders;

    public NetRecord() {
    }

    @Override
    public final String toString() {
        // Includes url, content type, method, status code, mime type, start time and error info,
        // each with a decrypted label. Headers, bodies and sizes are left out of the string.
        return new StringBuilder(decrypt_string.decrypt(new int[]{24796, 147, 183, 148, 168, 168, 172, 149, 178, 168, 185, 174, 191, 185, 172, 168, 179, 174, 145, 179, 184, 176, 185, 167, 177, 142, 185, 173, 169, 185, 175, 168, 149, 184, 225, 251})).append(this.url).append('\'').append(decrypt_string.decrypt(new int[]{34512, 252, 240, 189, 133, 162, 188, 237, 247})).append(this.contentType).append('\'').append(decrypt_string.decrypt(new int[]{61501, 17, 29, 80, 112, 88, 73, 85, 82, 89, 0, 26})).append(this.method).append('\'').append(decrypt_string.decrypt(new int[]{50658, 206, 194, 143, 177, 150, 131, 150, 151, 145, 223})).append(this.statusCode).append(decrypt_string.decrypt(new int[]{50268, 112, 124, 49, 31, 51, 50, 40, 57, 50, 40, 8, 37, 44, 57, 97, 123})).append(this.mimeType).append('\'').append(decrypt_string.decrypt(new int[]{31852, 64, 76, 1, 47, 30, 9, 13, 24, 9, 56, 5, 1, 9, 81})).append(this.startTime).append(decrypt_string.decrypt(new int[]{47290, 150, 154, 215, 249, 239, 232, 246, 135, 157})).append(this.errorInfo).append('\'').append('}').toString();
    }
}
