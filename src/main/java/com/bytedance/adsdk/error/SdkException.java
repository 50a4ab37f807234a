/*
 * Unchecked exception whose message is the caller's message, then a fixed decrypted text, then the
 * detail.
 */
package com.bytedance.adsdk.error;

import com.common.decrypt_string;

/**
 * SDK 运行时异常
 */
public class SdkException extends RuntimeException {

    public SdkException(String msg, String detail) {
        super(msg + decrypt_string.decrypt(new int[]{62385,157,193,195,222,211,221,212,220,145,208,195,212,208,139}) + detail);
    }

}
