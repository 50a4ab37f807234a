/*
 * Throws an IOException naming both types in hex when a Frame's type differs from the expected
 * one; a matching type returns silently.
 */
package com.ss.android.socialbase.appdownloader.protocol;

import com.common.decrypt_string;

import java.io.IOException;

public class ProtocolChecker {
    public static final void verifyFrame(Frame frame, int type) throws IOException {
        int op = frame.getType();
        if(op != type) throw new IOException(decrypt_string.decrypt(new int[]{61050, 63, 2, 10, 31, 25, 14, 31, 30, 90, 25, 18, 15, 20, 17, 90, 21, 28, 90, 14, 3, 10, 31, 90, 74, 2}) + Integer.toHexString(type) + decrypt_string.decrypt(new int[]{13350, 10, 6, 84, 67, 71, 66, 6, 22, 94}) + Integer.toHexString(op) + decrypt_string.decrypt(new int[]{8633, 151}));
    }
}
