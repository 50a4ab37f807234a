/*
 * Holds the shared state of an outgoing request (a file path, a target URL and a timeout) and
 * leaves the sending to subclasses through execute, which returns a Result with a body, a status
 * code and a URL. The request constructor and the Result constructor both write their inputs to
 * the debug log, so creating either one leaves a log entry.
 */
package com.safedk.android.transfer;

import com.common.decrypt_string;
import com.safedk.android.utils.Logger;

import java.io.IOException;

public abstract class BaseRequest {

    public static final String METHOD_POST = "POST";
    public static final String METHOD_PUT = "PUT";
    public static final int MAX_RETRIES = 2;
    public static final int[] RETRY_DELAYS_MS = {1000, 2000};

    protected String filePath;
    protected String url;
    protected int timeout;
    /**
     * Field initializers run before the constructor body, so tag is already set when the
     * constructor below logs with it.
     */
    protected String tag = decrypt_string.decrypt(new int[]{
        49868, 159, 169, 190, 186, 169, 190, 153, 188, 160, 163, 173, 168, 138, 165, 160, 169
    });


    /**
     * filePath may be null: FileUploadRequest passes null for body-only uploads, and its execute
     * then returns null without sending anything.
     */
    public BaseRequest(String filePath, String url, int timeout) {
        this.timeout = timeout;
        this.filePath = filePath;
        this.url = url;

        Logger.d(tag, decrypt_string.decrypt(new int[]{
            28298, 229, 232, 224, 239, 233, 254, 170, 233, 248, 239, 235, 254, 239, 238, 166, 170, 204, 227, 230, 239, 170, 250, 235, 254, 226, 183
        }) + filePath + decrypt_string.decrypt(new int[]{
            39050, 166, 170, 226, 235, 249, 226, 183
        }) + url);

    }

    /**
     * Implementations may return null when there is nothing to send, as FileUploadRequest.execute
     * does, so callers must check the result before using it.
     */
    public abstract Result execute() throws IOException ;


    public static class Result {
        private final String body;
        private final int statusCode;
        private final String url;

        /**
         * Package-private, so only classes in this package can build results; the body and url are
         * logged as given, even when null.
         */
        Result(String body, int statusCode, String url) {
            Logger.d(decrypt_string.decrypt(new int[]{
                6059, 248, 206, 217, 221, 206, 217, 249, 206, 216, 219, 196, 197, 216, 206, 239, 202, 223, 202
            }), decrypt_string.decrypt(new int[]{
                43861, 58, 55, 63, 48, 54, 33, 117, 54, 39, 48, 52, 33, 48, 49, 121, 117, 0, 7, 25, 104
            })+body
                    + decrypt_string.decrypt(new int[]{
                7520, 76, 64, 18, 5, 19, 16, 15, 14, 19, 5, 93
            })+statusCode
                    + decrypt_string.decrypt(new int[]{
                52235, 39, 43, 109, 98, 103, 110, 43, 99, 106, 120, 99, 54
            })+url);
            this.body = body;
            this.statusCode = statusCode;
            this.url = url;
        }

        public String getBody() {
            return body;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getUrl() {
            return url;
        }
    }

}
