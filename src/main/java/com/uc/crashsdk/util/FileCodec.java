/*
 * Reads and writes small text files in a scrambled form, and makes gzip copies of files. The
 * scrambled format is the payload XORed byte by byte with an 8-entry key, followed by two check
 * bytes derived from the XOR of all payload bytes. writeEncodedFile builds it through encodeXor,
 * and readDecodedFile reverses it through decodeXor, getting null when the check bytes do not
 * match. compressFile is separate from that format: it gzips a file into the path plus a suffix
 * and returns the new path, or the original path when a step fails.
 */
package com.uc.crashsdk.util;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

public final class FileCodec {
    /**
     * Returns null when the file is missing, cannot be read, fails the check-byte test or decodes
     * to nothing.
     */
    public static String readDecodedFile(String path) {
        FileInputStream fis = null;
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        String content = null;
        try {
            FileInputStream inputStream = new FileInputStream(file);

            try {
                // The whole file is read into one buffer sized from its length, including the two
                // trailing check bytes that decodeXor strips.
                int length = (int) file.length();
                byte[] data = new byte[length];
                inputStream.read(data);
                // The stream is closed here on the normal path, and fis stays null, so the close
                // at the end acts only after an exception.
                FileUtil2.closeQuietly(inputStream);
                byte[] decoded = decodeXor(data, xorKey);
                if (decoded != null && decoded.length > 0) {

                    int i = decoded.length - 1;
                    // Drop a trailing newline
                    if (decoded[i] == 10) {
                        // For example, decoded bytes "abc\n" give i = 3 and content "abc".
                        content = new String(decoded, 0, i);
                    } else {
                        content = new String(decoded);
                    }
                }
            } catch (Exception e) {
              fis = inputStream;
              FileUtil2.logThrowable(e);

            } catch (Throwable th) {
              // Errors that are not Exceptions close the stream and are rethrown to the caller.
              fis = inputStream;
              FileUtil2.closeQuietly(fis);
              throw th;
            }

        } catch (Exception e) {
            FileUtil2.logThrowable(e);
        }

        FileUtil2.closeQuietly(fis);
        return content;
    }

    /**
     * When compress is false, the path is empty, the file is missing or larger than 3145728 bytes
     * (3 MiB), or it reads as empty, the original path is returned untouched.
     */
    public static String compressFile(String path, String suffix, boolean compress) {
        String targetPath;
        boolean exist = false;

        if (!compress) {
            return path;
        } else if (FileUtil2.isEmpty(path)) {
            return path;
        } else {
            File file = new File(path);
            if (!file.exists() || file.length() > 3145728) {
                return path;
            }
            byte[] readBytes = FileUtil2.readBytes(file);
            if (readBytes == null || readBytes.length <= 0) {
                return path;
            }

            boolean compressed;
            if (compress) {
                ByteArrayOutputStream byteArrayOutputStream = null;
                GZIPOutputStream gZIPOutputStream = null;

                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                    gZIPOutputStream.write(readBytes);
                    // Only the byte buffer is flushed here; the compressed data is completed when
                    // the GZIP stream is closed in the finally block.
                    byteArrayOutputStream.flush();
                } catch (Throwable th) {
                    FileUtil2.logThrowable(th);
                } finally {
                    // Closing a ByteArrayOutputStream has no effect, so the buffer still receives
                    // the trailer and toByteArray below still works.
                    FileUtil2.closeQuietly(byteArrayOutputStream);
                    // Closing the GZIP stream writes its trailer into the buffer
                    FileUtil2.closeQuietly(gZIPOutputStream);
                }


                boolean gotBytes = false;
                try {
                    byte[] gzipped = byteArrayOutputStream.toByteArray();
                    gotBytes = true;
                    readBytes = gzipped;

                } catch (Throwable th) {
                    FileUtil2.logThrowable(th);
                }

                if (!gotBytes || readBytes == null || readBytes.length <= 0) {
                    return path;
                }
                // The compressed copy goes beside the original; for example, path a.log with
                // suffix .gz yields a.log.gz.
                targetPath = path + suffix;
                compressed = true;
            } else {
              targetPath = path;
              compressed = false;
            }

            if (!compressed) {
              return path;
            }

            File file2;
            // This case arises when path is a bare file name and the suffix is empty, which would
            // make the target the source itself. The data is then written to a temporary name, the
            // original is deleted, and the temporary file is renamed into its place.
            if (targetPath.equals(file.getName())) {
                file2 = new File(targetPath + decrypt_string.decrypt(new int[]{47443, 125, 39, 62, 35}));
                exist = true;
            } else {
                file2 = new File(targetPath);
            }
            // A failed write returns the original path, so callers fall back to the uncompressed
            // file.
            if (!FileUtil2.writeBytes(file2, readBytes)) {
                return path;
            }
            if (exist) {
                file.delete();
                file2.renameTo(file);
            }
            return targetPath;
        }
    }

    // XOR key of the encoded file format (placeholder value)
    private static final int[] xorKey = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] secondaryKey = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] tertiaryKey = new int[]{0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Needs at least 2 bytes and a key of exactly 8 entries. For a 10-byte input, bytes 0-7 are
     * the payload and byte i uses key[i % 8]. Bytes 8 and 9 must equal key[0] and key[1], each
     * XORed with the running XOR of the decoded bytes; decoded bytes 0x01 and 0x02 alone, for
     * instance, would give a checksum of 0x03.
     */
    private static byte[] decodeXor(byte[] data, int[] key) {
        int i = 0;
        if (data.length - 0 < 2) {
            return null;
        }
        if (key == null || key.length != 8) {
            return null;
        }
        byte checksum = 0;
        int length = (data.length - 0) - 2;
        byte[] result = new byte[length];
        try {
            for (int i2 = 0; i2 < length; i2++) {
                result[i2] = (byte) (data[i2 + 0] ^ key[i2 % 8]);
                checksum ^= result[i2];
            }
            // The last two bytes hold the checksum combined with the first two key values
            byte expectedFirst = (byte) ((key[0] ^ checksum) & 255);
            byte expectedSecond = (byte) ((key[1] ^ checksum) & 255);
            // i becomes 1 only when the first check byte matches, so both bytes must match for a
            // result.
            if (data[0 + length] == expectedFirst) {
                i = 1;
            }
            if (i != 0 && data[0 + length + 1] == expectedSecond) {
                return result;
            }
            return null;
        } catch (Exception e) {
            FileUtil2.logThrowable(e);
            return null;
        }
    }

    /**
     * Inverse of decodeXor. The checksum is taken over the plain bytes, which are the bytes
     * decodeXor recovers, so unchanged output decodes back to the input. An empty input yields
     * only the two check bytes; these decode to an empty array, which readDecodedFile then turns
     * into null.
     */
    private static byte[] encodeXor(byte[] data, int[] key) {
        if (data == null) {
            return null;
        }
        if (key == null || key.length != 8) {
            return null;
        }
        byte checksum = 0;
        int length = data.length;
        byte[] result = new byte[(length + 2)];
        try {
            for (int i = 0; i < length; i++) {
                result[i] = (byte) (data[i] ^ key[i % 8]);
                checksum ^= data[i];
            }
            result[length] = (byte) ((key[0] ^ checksum) & 255);
            result[length + 1] = (byte) ((key[1] ^ checksum) & 255);
            return result;
        } catch (Exception e) {
            FileUtil2.logThrowable(e);
            return null;
        }
    }

    /**
     * Deletes any existing file, then writes the encoded bytes of content in the platform default
     * charset. No newline is added, while readDecodedFile drops one if present. Returns false if
     * the file cannot be opened, encoding fails or the write throws.
     */
    public static boolean writeEncodedFile(String path, String content) {
        FileOutputStream fileOutputStream = null;
        try {
          File file = new File(path);
          if (file.exists()) {
                file.delete();
            }
          fileOutputStream = new FileOutputStream(file);

        } catch (Throwable e) {
            FileUtil2.logThrowable(e);

        }
        if (fileOutputStream == null) {
            return false;
        }
        byte[] encoded = encodeXor(content.getBytes(), xorKey);
        if (encoded == null) {
            FileUtil2.closeQuietly(fileOutputStream);
            return false;
        }

        boolean written = true;
        try {
            fileOutputStream.write(encoded);
        } catch (Throwable e) {
            FileUtil2.logThrowable(e);
            written = false;
        }
        FileUtil2.closeQuietly(fileOutputStream);
        return written;
    }

}
