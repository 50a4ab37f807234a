/*
 * A second no-argument status exception with code 1013, which differs from the other one only in
 * its message text.
 */
package com.ss.android.socialbase.downloader.exception;

import com.common.decrypt_string;

public class ErrorCode1013B extends StatusException {

    public ErrorCode1013B() {


        super(1013, decrypt_string.decrypt(new int[]{56291, 135, 140, 148, 141, 143, 140, 130, 135, 195, 140, 141, 143, 154, 195, 148, 138, 133, 138}));
    }

}
