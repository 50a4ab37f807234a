/*
 * Holds two shared charset constants for the disk cache package and a helper that empties a
 * directory tree.
 */
package com.bytedance.sdk.component.cache.disk;

import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class FileUtils {

    /**
     * BufferedLineReader accepts only this charset.
     */
    static final Charset BYTE_CHARSET = Charset.forName(decrypt_string.decrypt(new int[]{34447, 218, 220, 162, 206, 220, 204, 198, 198}));

    static final Charset TEXT_CHARSET = Charset.forName(decrypt_string.decrypt(new int[]{41761, 116, 117, 103, 12, 25}));

    /**
     * Deletes everything under file but not file itself; a null from listFiles, as for a
     * non-directory or an I/O error, raises IOException.
     */
    static void deleteRecursively(File file) throws IOException {
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File child : listFiles) {
                if (child.isDirectory()) {
                    // Subdirectories are emptied first because delete fails on a non-empty
                    // directory; the first failed delete stops the walk and leaves the remaining
                    // entries.
                    deleteRecursively(child);
                }
                if (!child.delete()) {
                    throw new IOException(decrypt_string.decrypt(new int[]{30064,
                            22, 17, 25, 28, 21, 20, 80, 4, 31, 80, 20, 21, 28, 21, 4, 21, 80, 22, 25, 28, 21, 74, 80}) + child);
                }
            }
            return;
        }
        throw new IOException(decrypt_string.decrypt(new int[]{30201, 151, 150, 141, 217, 152, 217, 139, 156, 152, 157, 152, 155, 149, 156, 217, 157, 144, 139, 156, 154, 141, 150, 139, 128, 195, 217}) + file);
    }
}
