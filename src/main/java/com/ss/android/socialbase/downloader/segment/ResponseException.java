/*
 * Download error with a numeric response code: it passes error code 1072 and a message combining a
 * prefix, the code and the given message to BaseException.
 */
package com.ss.android.socialbase.downloader.segment;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;

public class ResponseException extends BaseException {
    private int code;

    /* package */ ResponseException(int code, String message) {
        super(1072, decrypt_string.decrypt(new int[]{62623, 254, 239, 239, 243, 230, 220, 240, 251, 250, 162}) + code + decrypt_string.decrypt(new int[]{2355, 31, 19}) + message);
        this.code = code;
    }
}
