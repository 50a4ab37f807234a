package com.bytedance.sdk.component.panglearmor;

/**
 * Stand-in for the SDK's native security library (its code is not in this source and is not
 * rebuilt). The library is never loaded here, so isAvailable() is false and nothing can be
 * encrypted or decrypted: those calls give null, and the callers take their plain-text paths.
 */
public class TemplateUtils {
    private static final TemplateUtils INSTANCE = new TemplateUtils();

    public static boolean isAvailable() {
        return false;
    }

    public static TemplateUtils getInstance() {
        return INSTANCE;
    }

    public byte[] encrypt(byte[] data) {
        return null;
    }

    public byte[] decrypt(byte[] data) {
        return null;
    }

    public String decryptString(String data) {
        return null;
    }
}
