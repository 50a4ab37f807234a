/*
 * Defines the shared shape of an HTTP response: a list of header lines, the request that produced
 * it, and abstract accessors for URL, status, headers and body that a subclass fills in.
 * Subclasses store the headers; findHeader then searches that list and getHeader builds on it.
 * getStatusText turns a numeric status code into a fixed text, which a subclass can use to
 * implement getStatusMessage.
 */
package com.bykv.vk.openvk.component.video.http.response;

import com.bykv.vk.openvk.component.video.cache2.ProxyPlaylist.HeaderLine;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.List;

public abstract class BaseResponse {
    /**
     * Package-private so a subclass can fill it in its constructor. It may be null or empty, and
     * findHeader handles both cases.
     */
    List<HeaderLine> headers;
    /**
     * The request this response answers, set by the subclass and returned unchanged by getRequest.
     */
    HttpRequest request;

    public HttpRequest getRequest() {
        return request;
    }
    /**
     * Linear scan that returns the first header whose key equals the argument exactly,
     * case-sensitive. A null key, a null or empty list, or no match gives null. For headers
     * [("A","1"), ("A","2")], findHeader("A") returns the line holding "1", and findHeader("a")
     * returns null.
     */
    protected HeaderLine findHeader(String key) {
        if (key == null) return null;
        if(headers != null && headers.size() > 0) {
            for(HeaderLine header: headers) {
                // Calling equals on the argument rather than on header.key means a header with a
                // null key is simply skipped. The argument is known to be non-null at this point.
                if(key.equals(header.key)){
                    return header;
                }
            }
        }
        return null;
    }

    abstract public String getUrl();
    abstract public List<HeaderLine> getHeaders();

    abstract public int getStatusCode();

    abstract public boolean isSuccessful();
    /**
     * Maps a status code to a text by a switch over codes 200 to 206, 300 to 305, 400 to 415 and
     * 500 to 505. Each case decodes its own int array through decrypt_string.decrypt on every
     * call, so nothing is cached. Any other code falls through to the default below, for example
     * 207, 416, 0 or a negative value.
     */
    protected String getStatusText(int code) {
        switch (code) {
            case 200:
                return decrypt_string.decrypt(new int[]{48621, 162, 166});
            case 201:
                return decrypt_string.decrypt(new int[]{15324, 159, 174, 185, 189, 168, 185, 184});
            case 202:
                return decrypt_string.decrypt(new int[]{41378, 227, 193, 193, 199, 210, 214, 199, 198});
            case 203:
                return decrypt_string.decrypt(new int[]{22974, 240, 209, 208, 147, 255, 203, 202, 214, 209, 204, 215, 202, 223, 202, 215, 200, 219});
            case 204:
                return decrypt_string.decrypt(new int[]{44996, 138, 171, 228, 135, 171, 170, 176, 161, 170, 176});
            case 205:
                return decrypt_string.decrypt(new int[]{1400, 42, 29, 11, 29, 12, 88, 59, 23, 22, 12, 29, 22, 12});
            case 206:
                return decrypt_string.decrypt(new int[]{41741, 93, 108, 127, 121, 100, 108, 97, 45, 78, 98, 99, 121, 104, 99, 121});
            case 300:
                return decrypt_string.decrypt(new int[]{58953, 4, 60, 37, 61, 32, 57, 37, 44, 105, 10, 33, 38, 32, 42, 44, 58});
            case 301:
                return decrypt_string.decrypt(new int[]{43381, 56, 26, 3, 16, 17, 85, 37, 16, 7, 24, 20, 27, 16, 27, 1, 25, 12});
            case 302:
                return decrypt_string.decrypt(new int[]{8634, 238, 223, 215, 202, 213, 200, 219, 200, 195, 154, 232, 223, 222, 211, 200, 223, 217, 206});
            case 303:
                return decrypt_string.decrypt(new int[]{31702, 133, 179, 179, 246, 153, 162, 190, 179, 164});
            case 304:
                return decrypt_string.decrypt(new int[]{11802, 84, 117, 110, 58, 87, 117, 126, 115, 124, 115, 127, 126});
            case 305:
                return decrypt_string.decrypt(new int[]{25378, 119, 81, 71, 2, 114, 80, 77, 90, 91});
            case 400:
                return decrypt_string.decrypt(new int[]{6574, 236, 207, 202, 142, 252, 203, 223, 219, 203, 221, 218});
            case 401:
                return decrypt_string.decrypt(new int[]{52954, 143, 180, 187, 175, 174, 178, 181, 168, 179, 160, 191, 190});
            case 402:
                return decrypt_string.decrypt(new int[]{33513, 185, 136, 144, 132, 140, 135, 157, 201, 187, 140, 152, 156, 128, 155, 140, 141});
            case 403:
                return decrypt_string.decrypt(new int[]{20084, 50, 27, 6, 22, 29, 16, 16, 17, 26});
            case 404:
                return decrypt_string.decrypt(new int[]{17385, 167, 134, 157, 201, 175, 134, 156, 135, 141});
            case 405:
                return decrypt_string.decrypt(new int[]{34493, 240, 216, 201, 213, 210, 217, 157, 243, 210, 201, 157, 252, 209, 209, 210, 202, 216, 217});
            case 406:
                return decrypt_string.decrypt(new int[]{11970, 140, 173, 182, 226, 131, 161, 161, 167, 178, 182, 163, 160, 174, 167});
            case 407:
                return decrypt_string.decrypt(new int[]{42267, 75, 105, 116, 99, 98, 59, 90, 110, 111, 115, 126, 117, 111, 114, 120, 122, 111, 114, 116, 117, 59, 73, 126, 106, 110, 114, 105, 126, 127});
            case 408:
                return decrypt_string.decrypt(new int[]{37376, 82, 101, 113, 117, 101, 115, 116, 32, 84, 105, 109, 101, 45, 79, 117, 116});
            case 409:
                return decrypt_string.decrypt(new int[]{64816, 115, 95, 94, 86, 92, 89, 83, 68});
            case 410:
                return decrypt_string.decrypt(new int[]{51629, 234, 194, 195, 200});
            case 411:
                return decrypt_string.decrypt(new int[]{15979, 39, 14, 5, 12, 31, 3, 75, 57, 14, 26, 30, 2, 25, 14, 15});
            case 412:
                return decrypt_string.decrypt(new int[]{56291, 179, 145, 134, 128, 140, 141, 135, 138, 151, 138, 140, 141, 195, 165, 130, 138, 143, 134, 135});
            case 413:
                return decrypt_string.decrypt(new int[]{38685, 79, 120, 108, 104, 120, 110, 105, 61, 88, 115, 105, 116, 105, 100, 61, 73, 114, 114, 61, 81, 124, 111, 122, 120});
            case 414:
                return decrypt_string.decrypt(new int[]{25615, 93, 106, 126, 122, 106, 124, 123, 34, 90, 93, 70, 47, 91, 96, 96, 47, 67, 110, 125, 104, 106});
            case 415:
                return decrypt_string.decrypt(new int[]{44596, 97, 90, 71, 65, 68, 68, 91, 70, 64, 81, 80, 20, 121, 81, 80, 93, 85, 20, 96, 77, 68, 81});
            case 500:
                return decrypt_string.decrypt(new int[]{2596, 109, 74, 80, 65, 86, 74, 69, 72, 4, 119, 65, 86, 82, 65, 86, 4, 97, 86, 86, 75, 86});
            case 501:
                return decrypt_string.decrypt(new int[]{25384, 102, 71, 92, 8, 97, 69, 88, 68, 77, 69, 77, 70, 92, 77, 76});
            case 502:
                return decrypt_string.decrypt(new int[]{62394, 248, 219, 222, 154, 253, 219, 206, 223, 205, 219, 195});
            case 503:
                return decrypt_string.decrypt(new int[]{15183, 28, 42, 61, 57, 38, 44, 42, 111, 26, 33, 46, 57, 46, 38, 35, 46, 45, 35, 42});
            case 504:
                return decrypt_string.decrypt(new int[]{8618, 237, 203, 222, 207, 221, 203, 211, 138, 254, 195, 199, 207, 197, 223, 222});
            case 505:
                return decrypt_string.decrypt(new int[]{35079, 79, 83, 83, 87, 39, 81, 98, 117, 116, 110, 104, 105, 39, 73, 104, 115, 39, 84, 114, 119, 119, 104, 117, 115, 98, 99});
        }
        // Fallback for every code the switch does not list, decoded from a one-element array.
        return decrypt_string.decrypt(new int[]{47764});
    }
    /**
     * Returns the value of the header named key, or defaultValue when no such header exists.
     */
    abstract public String getHeader(String key, String defaultValue);

    abstract public String getStatusMessage();
    abstract public InputStream getBody();
}
