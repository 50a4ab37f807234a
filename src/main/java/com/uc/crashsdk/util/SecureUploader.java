/*
 * Encrypts byte arrays with a cipher whose algorithm and transformation names come from
 * decrypt_string, and sends data over HTTP POST. encryptWithHeader, crypt and encrypt all go
 * through doCipher; encryptWithHeader first puts a 16-byte header in front of the data, and that
 * header holds the payload length. postBytes sends a raw body and returns the response body, or
 * null. sendFileWithRetry reads a whole file into memory, and uploadBytes wraps it between a text
 * header and a trailing string. It makes at most two attempts. All members are static and share no
 * mutable state.
 */
package com.uc.crashsdk.util;

import com.common.decrypt_string;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据加密与HTTP上传工具
 */
public class SecureUploader {

    /**
     * Because this is true, the && in putBytes4 short-circuits, so the length check never runs. A
     * source shorter than 4 fails inside the copy loop instead.
     */
    private static final boolean assertionsOff = true;

    /**
     * 加密数据，包含16字节长度头
     */
    public static byte[] encryptWithHeader(byte[] data, byte[] key)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // Passes simple=false, so the plaintext is prependLength(data). For example, 10 data bytes
        // become a 26-byte plaintext before encryption.
        return doCipher(data, key, true, false);
    }

    /**
     * 加密/解密
     */
    public static byte[] crypt(byte[] data, byte[] key, boolean encrypt)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The simple flag only matters when encrypting. Decryption returns the whole plaintext, so
        // a header added by encryptWithHeader is still at the front and the caller must strip it.
        return doCipher(data, key, encrypt, true);
    }

    /**
     * 加密数据
     */
    public static byte[] encrypt(byte[] data, byte[] key)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        return doCipher(data, key, true, true);
    }

    /**
     * 加密核心实现
     */
    private static byte[] doCipher(byte[] data, byte[] key, boolean encrypt, boolean simple)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // A fixed 16-byte IV is rebuilt on every call, so the encrypt and decrypt paths agree
        // without the IV being stored with the data.
        IvParameterSpec iv = new IvParameterSpec(new byte[]{
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0
        });

        // The key bytes are used as given. If their length does not suit the named algorithm, init
        // throws InvalidKeyException to the caller.
        SecretKeySpec keySpec = new SecretKeySpec(key,
                decrypt_string.decrypt(new int[]{22321, 112, 116, 98}));

        // A new Cipher is created per call, so no cipher object is shared between callers.
        Cipher cipher = Cipher.getInstance(
                decrypt_string.decrypt(new int[]{20633, 216, 220, 202, 182, 218, 219, 218, 182, 201, 210, 218, 202, 172, 201, 248, 253, 253, 240, 247, 254}));

        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, keySpec, iv);

        if (encrypt) {
            return cipher.doFinal(simple ? data : prependLength(data));
        } else {
            return cipher.doFinal(data);
        }
    }

    /**
     * 在数据前添加16字节长度头
     */
    private static byte[] prependLength(byte[] data) {
        byte[] result = new byte[data.length + 16];
        int len = data.length;

        // The length is stored little-endian. For example, 300 (0x012C) is stored as 0x2C, 0x01,
        // 0x00, 0x00.
        result[0] = (byte) ((len >> 0) & 0xFF);
        result[1] = (byte) ((len >> 8) & 0xFF);
        result[2] = (byte) ((len >> 16) & 0xFF);
        result[3] = (byte) ((len >> 24) & 0xFF);

        // A new byte array already holds zeros, so bytes 4 to 15 stay zero; only bytes 0 to 3
        // carry information.
        for (int i = 4; i < 16; i++) {
            result[i] = 0;
        }

        // The payload starts right after the 16-byte header.
        System.arraycopy(data, 0, result, 16, data.length);
        return result;
    }

    /**
     * 获取魔术字节
     */
    public static byte[] getMagicBytes() {
        // A new array is returned on each call, so callers may change it without affecting later
        // calls.
        return new byte[]{0x30, 0x19, 0x06, 0x37};
    }

    /**
     * 通过HTTP POST发送字节数组
     */
    public static byte[] postBytes(String urlStr, byte[] data) {
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        ByteArrayOutputStream bos = null;

        try {
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            // Both the connect and read timeouts are 5 seconds; a timeout ends in the catch and
            // returns null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty(
                    decrypt_string.decrypt(new int[]{4652, 111, 67, 66, 88, 73, 66, 88, 1, 120, 85, 92, 73}),
                    decrypt_string.decrypt(new int[]{15295, 222, 207, 207, 211, 214, 220, 222, 203, 214, 208, 209, 144, 199, 146, 200, 200, 200, 146, 217, 208, 205, 210, 146, 202, 205, 211, 218, 209, 220, 208, 219, 218, 219}));
            conn.setRequestProperty(
                    decrypt_string.decrypt(new int[]{39808, 195, 239, 238, 244, 229, 238, 244, 173, 204, 229, 238, 231, 244, 232}),
                    String.valueOf(data.length));

            out = conn.getOutputStream();
            out.write(data);

            // getResponseCode finishes sending the request, so the body must be written before
            // this call.
            int statusCode = conn.getResponseCode();
            // Only status 200 returns a body. Any other status, or any Throwable (a null data
            // array included), falls through to return null.
            if (statusCode == 200) {
                in = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                // available() is only an initial capacity hint; the loop reads until end of
                // stream.
                bos = new ByteArrayOutputStream(in.available());

                while ((bytesRead = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, bytesRead);
                }
                return bos.toByteArray();
            }
        } catch (Throwable t) {
            // ignore
        } finally {
            // The return value is already computed before this block runs. Every close is quiet,
            // so a failure while closing never replaces the result.
            FileUtil2.closeQuietly(out);
            FileUtil2.closeQuietly(in);
            FileUtil2.closeQuietly(bos);
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable t) {
                    // ignore
                }
            }
        }
        return null;
    }

    /**
     * 将4字节复制到字节数组的指定位置
     */
    public static void putBytes4(byte[] target, int offset, byte[] source) {
        if (!assertionsOff && source.length != 4) {
            throw new AssertionError();
        }
        for (int i = 0; i < 4; i++) {
            // target must hold at least offset + 4 bytes, and only source[0..3] are copied.
            target[i + offset] = source[i];
        }
    }

    /**
     * 读取文件内容，读取出错时返回已读取的部分
     */
    private static byte[] readFile(File file) {
        // A missing path or a directory gives null. sendFile treats null as a failed send.
        if (!file.isFile()) {
            return null;
        }

        // The buffer is sized once from the length reported before reading begins.
        int fileSize = (int) file.length();
        byte[] buffer = null;

        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            buffer = new byte[fileSize];

            int offset = 0;
            int bytesRead = 0;

            // The loop stops when the buffer is full or at end of stream. If the file is shorter
            // than reported, the array keeps its full size and the tail stays zero.
            while (offset < buffer.length) {
                bytesRead = bis.read(buffer, offset, buffer.length - offset);
                if (-1 == bytesRead) {
                    break;
                }
                offset += bytesRead;
            }
        } catch (Exception e) {
            // If the error comes after allocation, the partly filled buffer is still returned. If
            // opening the file fails, buffer is still null.
            FileUtil2.logThrowableAlways(e);
        } finally {
            FileUtil2.closeQuietly(bis);
            FileUtil2.closeQuietly(fis);
        }

        return buffer;
    }

    /**
     * 带重试的文件发送
     */
    public static boolean sendFileWithRetry(File file, String fileName, String url) {
        // There are two attempts with no delay between them. A failure is logged after each
        // attempt, the last one included.
        int maxRetries = 2;
        for (int i = 0; i < maxRetries; i++) {
            if (sendFile(file, fileName, url)) {
                return true;
            }
            Logger2.logInfo(decrypt_string.decrypt(new int[]{8283, 56, 41, 58, 40, 51, 40, 63, 48}), decrypt_string.decrypt(new int[]{12060, 105, 108, 112, 115, 125, 120, 60, 104, 110, 101, 60, 125, 123, 125, 117, 114, 38, 60}) + fileName);
        }
        return false;
    }

    /**
     * 发送文件
     */
    private static boolean sendFile(File file, String fileName, String url) {
        try {
            byte[] fileData = readFile(file);
            // An empty or unreadable file returns false without opening any connection.
            if (fileData != null && fileData.length != 0) {
                return uploadBytes(fileData, fileName, url);
            }
            return false;
        } catch (Exception e) {
            FileUtil2.logThrowable(e);
            return false;
        }
    }

    /**
     * 上传字节数据
     */
    private static boolean uploadBytes(byte[] data, String fileName, String urlStr) {
        String TAG = decrypt_string.decrypt(new int[]{50717, 126, 111, 124, 110, 117, 110, 121, 118});
        Logger2.logDebug(decrypt_string.decrypt(new int[]{15819, 158, 187, 167, 164, 170, 175, 162, 165, 172, 235, 191, 164, 235}) + urlStr);

        HttpURLConnection con = null;
        OutputStream ds = null;
        InputStream inputStream = null;
        ByteArrayOutputStream bos = null;

        try {
            con = (HttpURLConnection) new URL(urlStr).openConnection();
            // Uploads use a longer window than postBytes: 10 seconds to connect and 60 seconds to
            // read.
            int timeout = 10000;
            con.setConnectTimeout(timeout);
            timeout = 60000;
            con.setReadTimeout(timeout);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setUseCaches(false);

            StringBuilder header = new StringBuilder();
            header.append(decrypt_string.decrypt(new int[]{38198, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 95, 76, 103, 4, 15, 6, 93, 126, 94, 0, 81, 5, 111, 88, 4, 127, 83, 79, 124, 117, 89, 85, 59, 60}));
            header.append(decrypt_string.decrypt(new int[]{9377, 226, 206, 207, 213, 196, 207, 213, 140, 229, 200, 210, 209, 206, 210, 200, 213, 200, 206, 207, 155, 129, 199, 206, 211, 204, 140, 197, 192, 213, 192, 154, 129, 207, 192, 204, 196, 156, 131, 199, 200, 205, 196, 131, 154}));
            header.append(decrypt_string.decrypt(new int[]{28882, 242, 180, 187, 190, 183, 188, 179, 191, 183, 239, 240}) + fileName);
            header.append(decrypt_string.decrypt(new int[]{47067, 249, 214, 209}));
            header.append(decrypt_string.decrypt(new int[]{3830, 181, 153, 152, 130, 147, 152, 130, 219, 162, 143, 134, 147, 204, 214, 151, 134, 134, 154, 159, 149, 151, 130, 159, 153, 152, 217, 153, 149, 130, 147, 130, 219, 133, 130, 132, 147, 151, 155, 251, 252}));
            header.append(decrypt_string.decrypt(new int[]{10937, 180, 179}));

            String wrapper = decrypt_string.decrypt(new int[]{51032, 85, 82, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 117, 49, 34, 9, 106, 97, 104, 51, 16, 48, 110, 63, 107, 1, 54, 106, 17, 61, 33, 18, 27, 55, 59, 117, 117, 85, 82});
            int length = header.length() + 2 + 38 + data.length;

            con.setRequestProperty(decrypt_string.decrypt(new int[]{53794, 97, 77, 76, 86, 71, 76, 86, 15, 118, 91, 82, 71}),
                    decrypt_string.decrypt(new int[]{53963, 166, 190, 167, 191, 162, 187, 170, 185, 191, 228, 173, 164, 185, 166, 230, 175, 170, 191, 170, 240, 235, 169, 164, 190, 165, 175, 170, 185, 178, 246, 230, 230, 230, 230, 230, 230, 230, 230, 230, 230, 162, 177, 154, 249, 242, 251, 160, 131, 163, 253, 172, 248, 146, 165, 249, 130, 174, 178, 129, 136, 164, 168}));
            con.setRequestProperty(decrypt_string.decrypt(new int[]{45027, 160, 140, 141, 151, 134, 141, 151, 206, 167, 138, 144, 147, 140, 144, 138, 151, 138, 140, 141}),
                    decrypt_string.decrypt(new int[]{64119, 17, 24, 5, 26, 90, 19, 22, 3, 22, 76, 87, 25, 22, 26, 18, 74, 85, 17, 30, 27, 18, 85, 76, 87, 17, 30, 27, 18, 25, 22, 26, 18, 74}) + fileName);
            con.setRequestProperty(decrypt_string.decrypt(new int[]{49972, 119, 91, 90, 64, 81, 90, 64, 25, 120, 81, 90, 83, 64, 92}),
                    String.valueOf(length));

            ds = con.getOutputStream();
            ds.write(header.toString().getBytes());
            ds.write(data);
            ds.write(wrapper.getBytes());

            // Reading the status code completes the write of header, data and wrapper.
            int respCode = con.getResponseCode();
            Logger2.logInfo(TAG, decrypt_string.decrypt(new int[]{11671, 197, 242, 228, 231, 248, 249, 228, 242, 183, 244, 248, 243, 242, 173, 183}) + respCode);

            if (respCode == 200) {
                inputStream = con.getInputStream();
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                bos = new ByteArrayOutputStream(inputStream.available());

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    bos.write(buffer, 0, bytesRead);
                }

                buffer = bos.toByteArray();
                // toByteArray never returns null, so any 200 response counts as success, even one
                // with an empty body.
                if (buffer != null) {
                    Logger2.logInfo(TAG, decrypt_string.decrypt(new int[]{26040, 244, 215, 223, 152, 205, 200, 212, 215, 217, 220, 152, 202, 221, 203, 200, 215, 214, 203, 221, 130, 152}) + new String(buffer));
                    return true;
                }
            }
        } catch (Throwable t) {
            // A logged Throwable makes the method return false, which lets sendFileWithRetry try
            // once more.
            FileUtil2.logThrowableAlways(t);
        } finally {
            FileUtil2.closeQuietly(ds);
            FileUtil2.closeQuietly(inputStream);
            FileUtil2.closeQuietly(bos);
            if (con != null) {
                try {
                    con.disconnect();
                } catch (Throwable t) {
                    // ignore
                }
            }
        }
        // Reached when the status is not 200 or an exception was caught.
        return false;
    }
}
