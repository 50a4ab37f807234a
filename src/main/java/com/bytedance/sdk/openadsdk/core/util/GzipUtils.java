/*
 * Converts between raw bytes and gzip bytes entirely in memory. compress deflates a byte array
 * into a new gzip array, and decompress inflates gzip bytes and decodes them as UTF-8 text. Both
 * copy through a 4096-byte buffer, print or log any exception they catch, and return null in that
 * case.
 */
package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    public static byte[] compress(final byte[] buffer) {
        byte[] byteArray = null;
        // Both paths of the body return, so this loop runs once.
        while (true) {
            try {
                final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                final byte[] b = new byte[4096];
                while (true) {
                    final int read = byteArrayInputStream.read(b, 0, b.length);
                    if (read > 0) {
                        gzipOutputStream.write(b, 0, read);
                    } else {
                        break;
                    }
                }
                // Closing the gzip stream before toByteArray writes the final compressed block and
                // trailer; reading the array earlier would give incomplete gzip data.
                gzipOutputStream.close();
                byteArrayInputStream.close();
                byteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();

                return byteArray;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return byteArray;
        }
    }

    public static String decompress(final byte[] buffer) {
        String string = null;
        // Null or empty input returns null without creating a GZIPInputStream.
        if (buffer != null && buffer.length != 0) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final ByteArrayInputStream in = new ByteArrayInputStream(buffer);
            GZIPInputStream ginzip = null;
            try {
                ginzip = new GZIPInputStream(in);
                final byte[] array = new byte[4096];
                while (true) {
                    // read returns -1 at the end of the data; a 0 result writes nothing and loops.
                    final int read = ginzip.read(array);
                    if (read < 0) {
                        break;
                    }
                    out.write(array, 0, read);
                }
                // The whole output is decoded at once, only after every read has finished.
                string = new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (Throwable t) {
                // Data that is not gzip, or is truncated, lands here; the error is logged and
                // string stays null.
                final String tag = decrypt_string.decrypt(new int[]{12180, 243, 238, 253, 228, 180, 247, 251, 249, 228, 230, 241, 231, 231, 180, 241, 230, 230, 251, 230, 186});
                Logger2.error(tag, t.getMessage());
            } finally {
                // Close errors are only printed, so they never replace the returned text.
                try {
                    in.close();
                    out.close();
                    if (ginzip != null) {
                        ginzip.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                }
            }
            return string;
        }
        return null;
    }
}
