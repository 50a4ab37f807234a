/*
 * Small file helpers: close without throwing, zip a directory's direct children into a flat
 * archive, write a string to a file, stream a file into an output stream, and delete the files
 * under a directory tree. I/O errors are logged and swallowed rather than thrown. Callers
 * therefore get no failure signal beyond the return values.
 */
package com.bytedance.sdk.openadsdk.utils;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            Logger2.e(decrypt_string.decrypt(new int[]{
                10250, 76, 99, 102, 111, 95, 126, 99, 102, 121,
            }), new Object[]{e});
        }
    }

    /**
     * The zip is created beside the source directory under fileName. The returned File is set
     * before the checks, so it comes back even when the source is missing or not a directory, or
     * when writing stopped partway.
     */
    public static File zipDirectory(File f, String fileName) {
        File zippedFile = null;

        ZipOutputStream zipOut = null;
        try {
            zippedFile = new File(f.getParentFile(), fileName);
            if (f.exists() && f.isDirectory()) {
                zipOut = new ZipOutputStream(new FileOutputStream(zippedFile));
                File[] files1 = f.listFiles();

                for (File file : files1) {
                    // Each entry uses the child's bare name, so the archive is flat with no folder
                    // prefixes.
                    ZipEntry zipEntry = new ZipEntry(file.getName());
                    zipOut.putNextEntry(zipEntry);
                    copyFileToStream(zipOut, file);
                    zipOut.closeEntry();
                }
                zipOut.flush();
            }
        } catch (IOException err) {
            Logger2.e(decrypt_string.decrypt(new int[]{
                9570, 36, 11, 14, 7, 55, 22, 11, 14, 17,
            }), err);
        } finally {
            closeQuietly(zipOut);
        }

        return zippedFile;
    }

    /**
     * FileWriter replaces any existing contents and uses the platform default charset.
     */
    public static void writeStringToFile(String s, File file) {
        final String TAG = decrypt_string.decrypt(new int[]{
            51817, 47, 0, 5, 12, 60, 29, 0, 5, 26,
        });

        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            bufferedWriter.write(s);
        } catch (FileNotFoundException err) {
            Logger2.e(TAG, err);
        } catch (IOException err) {
            Logger2.e(TAG, err);
        } finally {
            closeQuietly(bufferedWriter);
        }
    }

    public static void copyFileToStream(OutputStream outputStream, File file) {
        final String TAG = decrypt_string.decrypt(new int[]{
            34227, 245, 218, 223, 214, 230, 199, 218, 223, 192,
        });

        // 1024 × 1024 gives 1 MiB per read.
        final int BUFFER_SIZE = 1024 * 1024;

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int readLen;
            while ((readLen = fileInputStream.read(buffer)) != -1) {
                // Only readLen bytes are written, so a short final read does not copy leftover
                // bytes from the previous pass. The output stream stays open; only the input is
                // closed.
                outputStream.write(buffer, 0, readLen);
            }
        } catch (FileNotFoundException err) {
            Logger2.e(TAG, err);
        } catch (IOException err) {
            Logger2.e(TAG, err);
        } finally {
            closeQuietly(fileInputStream);
        }
    }

    /**
     * Only files are deleted. For a directory, every descendant file is removed, but the directory
     * itself and its subdirectories remain.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            deleteChildren(file);
        } else {
            file.delete();
        }
    }

    private static void deleteChildren(File f) {
        File[] files = f.listFiles();
        // listFiles gives null for a non-directory or on an I/O error; such a directory is
        // skipped.
        if (files != null) {
            for (File child : files) {
                deleteRecursively(child);
            }
        }
    }


}
