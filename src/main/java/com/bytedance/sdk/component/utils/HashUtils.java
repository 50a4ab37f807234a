package com.bytedance.sdk.component.utils;

import com.bytedance.sdk.component.hex.HexDigest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Cache keys and file checks: hex MD5 digests of text and of file contents. */
public class HashUtils {
    public static String hash(String text) {
        return HexDigest.digestToHex(text);
    }

    /** The hex MD5 of the file's bytes, or null when it can't be read. */
    public static String hashFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            return HexDigest.toHex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
