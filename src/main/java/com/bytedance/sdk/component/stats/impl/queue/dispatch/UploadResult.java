package com.bytedance.sdk.component.stats.impl.queue.dispatch;

/** How one upload ended: success, code (HTTP or the check's own), message, server. */
public class UploadResult {
    public final boolean success;
    public final int code;
    public final String message;
    /** The server answered but its answer is not taken (no success body or a failed check). */
    public final boolean cancelled;
    public final String server;

    public UploadResult(boolean success, int code, String message, boolean cancelled, String server) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.cancelled = cancelled;
        this.server = server;
    }
}
