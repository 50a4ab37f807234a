/*
 * Copies a named native library into a destination file. It returns null on success and a message
 * describing the failure otherwise. It first tries the base APK, then on Lollipop and later each
 * split APK, and finally the native library directories read by reflection from the nearest
 * BaseDexClassLoader. extractFromApk does the zip lookup and copy for a single APK.
 */
package com.ralnevan.insight.nativelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.collect.FileUtils;
import com.common.decrypt_string;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LibraryExtractor {

    static {
        new ArrayList<String>();
    }

    /**
     * The dir parameter is used as the destination file itself: it is opened for writing and is
     * the copy target.
     */
    public static String extractNativeLibrary(final Context context, String libraryName, File dir) {
        final ApplicationInfo appInfo = context.getApplicationInfo();
        // Try to extract the library from the app APK directly.
        String fault = extractFromApk(appInfo.sourceDir, libraryName, dir);
        if (fault == null) {
            return null;
        }
        // Before Lollipop, a fixed message is returned without trying split APKs or the class
        // loader.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Split APK paths are only available from Lollipop on.
            return decrypt_string.decrypt(new int[]{40177, 157, 158, 134});
        }
        if (appInfo.splitSourceDirs != null) {
            for (String splitSourceDir : appInfo.splitSourceDirs) {
                // The first split that yields the library ends the search; otherwise fault keeps
                // the message from the last split tried.
                if ((fault = extractFromApk(splitSourceDir, libraryName, dir)) == null) {
                    return null;
                }
            }
        }
        // Try to load by ClassLoader.
        String ffault;
        try {
            ClassLoader classLoader = LibraryExtractor.class.getClassLoader();
            // Walks up the parent chain until it finds a BaseDexClassLoader or reaches the root
            // loader.
            while (!(classLoader instanceof BaseDexClassLoader) && classLoader.getParent() != null) {
                classLoader = classLoader.getParent();
            }
            if (!(classLoader instanceof BaseDexClassLoader)) {
                // With no dex class loader anywhere in the chain, the message from the last APK
                // attempt is reported.
                return fault;
            }
            String innerFieldName = decrypt_string.decrypt(new int[]{52221, 141, 156, 137, 149, 177, 148, 142, 137});
            // The two private field names are read by reflection; if a field is missing or a value
            // is null, an exception is thrown and its message is returned by the catch below.
            Field innerField = BaseDexClassLoader.class.getDeclaredField(innerFieldName);
            innerField.setAccessible(true);
            Object innerObject = innerField.get(classLoader);
            String libraryDirsFieldName = decrypt_string.decrypt(new int[]{19518, 80, 95, 74, 87, 72, 91, 114, 87, 92, 76, 95, 76, 71, 122, 87, 76, 91, 93, 74, 81, 76, 87, 91, 77});
            Field libraryDirsField = innerObject.getClass().getDeclaredField(libraryDirsFieldName);
            libraryDirsField.setAccessible(true);
            String[] libraryDirs = (String[]) libraryDirsField.get(innerObject);
            // The first directory that holds the platform file name (for "foo" this is "libfoo.so"
            // on Android) is copied to the destination.
            for (String libDir : libraryDirs) {
                File file = new File(libDir, System.mapLibraryName(libraryName));
                if (file.exists()) {
                    FileUtils.copyFile(file, dir);
                    IoUtils.notifyFile(dir.getAbsolutePath());
                    return null;
                }
            }
        } catch (Throwable e) {
            ffault = e.getMessage();
            return ffault;
        }
        // Fixed message for the case where no library directory holds the file.
        return decrypt_string.decrypt(new int[]{52604, 18, 19, 8, 35, 26, 19, 9, 18, 24});
    }

    private static String extractFromApk(String apkSource, String libraryName, File dir) {
        InputStream in = null;
        FileOutputStream out = null;
        ZipFile zipFile = null;
        String separator = decrypt_string.decrypt(new int[]{17922, 45});
        String entryPrefix = decrypt_string.decrypt(new int[]{20113, 253, 248, 243, 190});
        try {
            zipFile = new ZipFile(new File(apkSource), ZipFile.OPEN_READ);
            // The entry path is the prefix, then the primary ABI, the separator and the mapped
            // library name.
            ZipEntry zipEntry = zipFile.getEntry(entryPrefix + Build.CPU_ABI + separator + System.mapLibraryName(libraryName));
            if (zipEntry == null) {
                // Retry with the ABI name cut at its first '-'.
                int i = Build.CPU_ABI.indexOf('-');
                String fallbackEntryName = entryPrefix + Build.CPU_ABI.substring(0, i > 0 ? i : Build.CPU_ABI.length()) + separator + System.mapLibraryName(libraryName);
                zipEntry = zipFile.getEntry(fallbackEntryName);
                if (zipEntry == null) {
                    String notFoundPrefix = decrypt_string.decrypt(new int[]{16379, 183, 146, 153, 137, 154, 137, 130, 219, 158, 149, 143, 137, 130, 219, 149, 148, 143, 219, 157, 148, 142, 149, 159, 193});
                    // The message names the fallback entry that was last looked for.
                    return notFoundPrefix + fallbackEntryName;
                }
            }
            // The createNewFile result is ignored; FileOutputStream truncates the file anyway if
            // it already exists.
            dir.createNewFile();
            in = zipFile.getInputStream(zipEntry);
            out = new FileOutputStream(dir);
            byte[] buffer = new byte[4096];

            int i = 0;
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            while ((i = in.read(buffer)) > 0) {
                out.write(buffer, 0, i);
                continue;
            }
            IoUtils.notifyFile(dir.getAbsolutePath());
            return null;
        } catch (Throwable t) {
            // Any failure while opening, reading or writing ends here, and the exception's message
            // is returned as the result.
            final String message = t.getMessage();
            return message;
        } finally {
            // The streams and the zip are closed in reverse order of opening, whether or not the
            // copy succeeded.
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(zipFile);
        }
    }
}
