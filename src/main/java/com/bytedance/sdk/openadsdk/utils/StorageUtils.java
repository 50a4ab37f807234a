/*
 * Returns the external storage state string, falling back to a fixed string if the platform call
 * throws.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.os.Environment;

import com.common.decrypt_string;

public class StorageUtils {

    public static String getExternalStorageState(){
        try {
            return Environment.getExternalStorageState();
        }catch (Throwable th){
            return decrypt_string.decrypt(new int[]{48639});
        }

    }

}
