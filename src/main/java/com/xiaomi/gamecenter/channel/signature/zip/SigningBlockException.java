package com.xiaomi.gamecenter.channel.signature.zip;

/**
 * The archive carries an APK Signing Block, which a changed comment would break.
 */
public class SigningBlockException extends Exception {
    public SigningBlockException(String message) {
        super(message);
    }
}
