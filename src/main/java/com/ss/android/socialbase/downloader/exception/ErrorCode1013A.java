/*
 * Status exception carrying code 1013 and a fixed message, built with no arguments by its callers.
 */
package com.ss.android.socialbase.downloader.exception;

import com.common.decrypt_string;

public class ErrorCode1013A extends StatusException {

    public ErrorCode1013A() {

        super(1013, decrypt_string.decrypt(new int[]{13985, 197, 206, 214, 207, 205, 206, 192, 197, 129, 211, 196, 210, 196, 211, 215, 196, 129, 214, 200, 199, 200}));
    }
}
