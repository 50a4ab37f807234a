package com.qq.ads.comm.managers.plugin;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File work of the plugin installer: the info file, the copy of the plugin, and the check that
 * verifies the copied plugin against the info written for it and locks it.
 */
final class PluginHelper {

    /** Info file written by the install under way; verifyAndLock checks the plugin against it. */
    private static File pendingInfo;

    private PluginHelper() {
    }

    static synchronized void init() {
        pendingInfo = null;
    }

    /** Caches this process's name, which the installer keeps for its per-process tags. */
    static void refresh(Context context) {
        AssetPluginInstaller.resolveProcessName(context);
    }

    static synchronized void writeInfo(String info, File infoFile) throws IOException {
        File dir = infoFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Files.write(infoFile.toPath(), info.getBytes(StandardCharsets.UTF_8));
        pendingInfo = infoFile;
    }

    /** Copies the stream into the file and closes it; false when the copy fails. */
    static boolean copyStream(InputStream in, File target) {
        if (target.exists() && !target.canWrite()) {
            target.setWritable(true);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static synchronized boolean verifyAndLock(File plugin, Context context) {
        return pendingInfo != null && new PluginRecord(plugin, pendingInfo).load(context, true);
    }

    static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** True when other names the same file as recorded, by its canonical path. */
    static boolean checkFile(File recorded, File other, Context context, boolean plugin) {
        try {
            return recorded.getCanonicalPath().equals(other.getCanonicalPath());
        } catch (IOException e) {
            return false;
        }
    }
}
