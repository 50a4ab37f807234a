/*
 * Stand-in for the outside mediation SDK that MadexMediationAdapter plugs into (an ad service, not
 * rebuilt here): only the members the adapter uses.
 */
package com.app00lovin.mediation.adapter;

/** An adapter's error as the host SDK sees it: a code and a message. */
public class MaxAdapterError {
    public static final MaxAdapterError INTERNAL_ERROR = new MaxAdapterError(-5209, "Internal error");
    public static final MaxAdapterError SERVER_ERROR = new MaxAdapterError(-5208, "Server error");
    public static final MaxAdapterError TIMEOUT = new MaxAdapterError(-5206, "Timeout");
    public static final MaxAdapterError NO_FILL = new MaxAdapterError(204, "No fill");
    public static final MaxAdapterError INVALID_CONFIGURATION = new MaxAdapterError(-5202, "Invalid configuration");
    public static final MaxAdapterError BAD_REQUEST = new MaxAdapterError(-5203, "Bad request");
    public static final MaxAdapterError MISSING_ACTIVITY = new MaxAdapterError(-5601, "Missing activity");
    public static final MaxAdapterError AD_NOT_READY = new MaxAdapterError(-5205, "Ad not ready");
    public static final MaxAdapterError NOT_INITIALIZED = new MaxAdapterError(-5204, "Not initialized");

    private final int code;
    private final String message;

    public MaxAdapterError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
