package com.bytedance.sdk.openadsdk.core.stats;

import com.bytedance.sdk.component.utils.Logger2;

/** Reports the SDK's own failures. Minimal: only the report the settings decoding makes. */
public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** A failure of the settings codec: code 1 decrypt, 2 decompress, 3 encrypt. */
    public void report(int code, int status, String tag) {
        Logger2.w("ErrorReporter", "codec failure", code, status, tag);
    }
}
