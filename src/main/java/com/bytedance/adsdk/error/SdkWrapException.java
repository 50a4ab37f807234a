/*
 * Unchecked exception that keeps the given cause and puts a fixed decrypted text before the
 * caller's message.
 */
package com.bytedance.adsdk.error;

import com.common.decrypt_string;

/**
 * 带有 cause 的 SDK 异常
 */
public class SdkWrapException extends RuntimeException {

    public SdkWrapException(String msg, Throwable cause) {
        super(decrypt_string.decrypt(new int[]{6498,55,12,3,0,14,7,66,22,13,66,18,3,16,17,7,66,7,26,18,16,7,17,17,11,13,12,88}) + msg, cause);
    }

}
