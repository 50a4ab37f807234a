/*
 * An exception whose message joins a text, optional RootIndicators details and an optional cause.
 * It copies the indicators' risk level and check result into statusCode and subCode, which stay -1
 * when no indicators are given. printStackTrace prints the message and then the cause's own trace.
 */
package com.ss.android.socialbase.appdownloader.protocol;

import com.common.decrypt_string;

import java.io.PrintStream;

public class DownloadException
        extends Exception {
    protected int statusCode = -1;
    protected int subCode = -1;
    /**
     * Kept in its own field; the constructor passes only a message to super, so Throwable.getCause
     * is not set by it.
     */
    protected Throwable cause;

    public DownloadException(String message, RootIndicators filters, Throwable cause) {
        super(buildMessage(message, filters, cause));
        if (filters != null) {
            statusCode = filters.getRiskLevel();
            subCode = filters.getCheckResult();
        }
        this.cause = cause;
    }

    /**
     * Each of the three parts falls back to the same prefix string when its input is null, so the
     * parts always appear in a fixed order.
     */
    private static String buildMessage(String msg, RootIndicators level, Throwable cause) {
        StringBuilder sb = new StringBuilder();
        String prefix = decrypt_string.decrypt(new int[]{21797});
        sb.append(msg == null ? prefix : msg + decrypt_string.decrypt(new int[]{46256, 144}))
                .append(level == null ? prefix : decrypt_string.decrypt(new int[]{63141, 141, 213, 202, 214, 204, 209, 204, 202, 203, 159}) + level.getDetail() + decrypt_string.decrypt(new int[]{31519, 54, 63}))
                .append(cause != null ? decrypt_string.decrypt(new int[]{23637, 54, 52, 32, 38, 48, 49, 117, 55, 44, 111, 117}) + cause : prefix);
        return sb.toString();
    }

    @Override
    public void printStackTrace() {
        if (cause == null) {
            super.printStackTrace();
        } else {
            // Locking System.err keeps the message line and the cause's trace together relative to
            // other code that locks the same stream.
            synchronized (System.err) {
                PrintStream err = System.err;
                err.println(super.getMessage() + decrypt_string.decrypt(new int[]{48662, 45, 54, 120, 115, 101, 98, 115, 114, 54, 115, 110, 117, 115, 102, 98, 127, 121, 120, 54, 127, 101, 44}));
                cause.printStackTrace();
            }
        }
    }
}
