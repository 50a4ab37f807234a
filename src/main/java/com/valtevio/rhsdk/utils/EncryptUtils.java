/*
 * Hashes a string and returns the digest as lowercase hex. md5 and sha each pass an encoded
 * algorithm name to the shared encrypt method.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class EncryptUtils {

    public static String md5(String content){
        return encrypt(content,decrypt_string.decrypt(new int[]{9370,247,254,175}));
    }

    public static String sha(String content){
        return encrypt(content,decrypt_string.decrypt(new int[]{5368,139,144,153}));
    }

    private static String encrypt(String content,String algorithmName){
        // Null, empty or whitespace-only content returns null. Other content is hashed untrimmed,
        // so surrounding spaces change the digest.
        if(content == null || content.trim().length()==0){
            return null;
        }
        if(algorithmName == null || algorithmName.trim().length()==0){
            algorithmName=decrypt_string.decrypt(new int[]{11113,36,45,92});
        }
        try {
            // An unknown algorithm name throws NoSuchAlgorithmException, which is caught and gives
            // null.
            MessageDigest alg= MessageDigest.getInstance(algorithmName);
            alg.reset();
            alg.update(content.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{45089,116,117,103,12,25}))));
            return hex(alg.digest());
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private static String hex(byte[] hash) {
        StringBuilder builder = new StringBuilder();
        for(int i=0;i<hash.length;i++) {
            // OR-ing with 0x100 forces three hex digits, and substring drops the leading 1 so a
            // leading zero survives. Byte 0x0A gives 266, which is "10a" and becomes "0a". Byte -1
            // gives 511, which is "1ff" and becomes "ff".
            builder.append(Integer.toHexString((hash[i] & 0xFF) | 0x100).substring(1, 3));
        }
        return builder.toString();
    }
}
