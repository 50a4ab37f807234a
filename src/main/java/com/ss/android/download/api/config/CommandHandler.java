package com.ss.android.download.api.config;

/** The host's signing of requests the layer sends. */
public interface CommandHandler {
    byte[] encrypt(byte[] data, int length);
}
