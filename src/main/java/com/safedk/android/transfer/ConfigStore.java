package com.safedk.android.transfer;

/**
 * The SDK's downloaded config with the header that came with it, and the last error and
 * exception of a download.
 */
public class ConfigStore {

    String config;
    String header;
    String lastError;
    String lastException;

    /** A null config (304, not modified) keeps the stored one and only takes the header. */
    public synchronized void saveConfig(String config, String header) {
        if (config != null) {
            this.config = config;
        }
        this.header = header;
    }

    public synchronized void recordError(String error) {
        this.lastError = error;
    }

    public synchronized void recordException(String message) {
        this.lastException = message;
    }
}
