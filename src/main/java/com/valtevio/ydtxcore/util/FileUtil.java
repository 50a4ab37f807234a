/*
 * File-system helpers for creating a file once its directory exists, reading a whole file into a
 * string, writing a string to a file, and collecting files found by walking a directory tree.
 * createFile calls checkAndCreateDir to prepare the directory before creating the file. Failures
 * are reported through LogUtil or printed stack traces, and callers see null or a silent no-op
 * rather than an exception.
 */
package com.valtevio.ydtxcore.util;

import com.common.decrypt_string;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class FileUtil {
    @SuppressWarnings({"ResultOfMethodCallIgnored"})
    public static File createFile(String dir, String fullName) {
        // 文件目录
        if (dir == null) return null;
        // dir is used only for this check; the file itself is built from fullName alone.
        if (!checkAndCreateDir(dir)) return null;

        // 文件路径
        File file = new File(fullName);

        // 创建文件
        try {
            // createNewFile returns false when the file already exists, which falls through to the
            // info log below and a null result, so only a newly created file is returned.
            if (file.createNewFile()) {
                return file;
            }
        } catch (Exception e) {
            LogUtil.warn(e);
            return null;
        }

        // 创建失败
        try {
            LogUtil.info(decrypt_string.decrypt(new int[]{32544, 102, 73, 76, 69, 117, 84, 73, 76, 0, 67, 82, 69, 65, 84, 69, 102, 73, 76, 69, 0, 66, 89, 0, 67, 82, 69, 65, 84, 69, 110, 69, 87, 102, 73, 76, 69, 0, 70, 65, 73, 76, 69, 68, 12, 0, 70, 73, 76, 69, 0, 65, 76, 82, 69, 65, 68, 89, 0, 69, 88, 73, 83, 84, 83}));
        } catch (Exception e) {
            LogUtil.warn(e);
            return null;
        }

        return null;
    }

    /**
     * Ignores mkdirs' own result and re-checks existence instead, so a directory created
     * concurrently by someone else still counts; an existing non-directory at the path yields
     * false.
     */
    public static boolean checkAndCreateDir(String dir) {
        File localFile = new File(dir);
        try {
            if (!localFile.exists()) {
                localFile.mkdirs();
                return localFile.exists() && localFile.isDirectory();
            } else {
                return localFile.isDirectory();
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static String smartReadFile(File file) {
        // Default result, returned unchanged when the file is null or missing, or when an
        // IOException occurs before the bytes are converted.
        String fileData = decrypt_string.decrypt(new int[]{61444});
        if (file == null || !file.exists()) {
            return fileData;
        }

        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int len;
            while ((len = fis.read(data)) != -1) {
                baos.write(data, 0, len);
            }
            // The no-argument toString decodes the collected bytes with the platform default
            // charset.
            fileData = baos.toString();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.close(fis);
            CloseUtil.close(baos);
        }
        return fileData;
    }

    public static void smartWriteFile(String value, File descFile) {
        if (descFile == null) {
            return;
        }

        File parentFile = descFile.getParentFile();
        if (parentFile == null) {
            return;
        }
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        // mkdirs can fail without throwing, so existence is checked again before writing; a
        // descFile with no parent path already returned early above.
        if (!parentFile.exists()) {
            return;
        }

        // FileWriter replaces any existing content, and try-with-resources flushes and closes the
        // buffered writer.
        try (BufferedWriter w = new BufferedWriter(new FileWriter(descFile))) {
            w.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to the caller's list, descending depth-first in listFiles order; every entry that is
     * not a regular file is recursed into, and directories whose listing returns null are skipped.
     */
    public static void findFileList(File dir, List<File> fields) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                fields.add(file);
            } else {
                findFileList(file, fields);
            }
        }
    }
}
