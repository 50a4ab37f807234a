package com.bytedance.sdk.component.panglearmor;

/**
 * Stand-in for the signature checks of the SDK's native security library (not in this source and
 * not rebuilt). Without the library no signature or environment can be checked, so both answer
 * "not verified".
 */
public class SignatureVerifier {
    public static boolean verify(String content, String signature) {
        return false;
    }

    public static boolean checkEnvironment(String signature) {
        return false;
    }
}
