package com.xiaomi.gamecenter.channel.signature.zip;

/**
 * An archive whose layout or signing block cannot be read as expected.
 */
public class VerifyException extends Exception {
    public VerifyException(String message) {
        super(message);
    }
}
