/*
 * Pairs an installed plugin file with its info file and checks that the two still form a valid
 * installation. load reads the info text, splits it into a version number and a signature, and
 * asks the shared SignatureVerifier whether that signature matches the plugin file. Only after
 * that check passes does it store the hash and version that the getters return. matches compares
 * paths, or defers to PluginHelper.checkFile when they differ.
 */
package com.qq.ads.comm.managers.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;

public class PluginRecord {

    private final File infoFile;
    private final File targetFile;
    private String fileDigest;
    private String hash;
    private int versionCode;

    /**
     * file is the plugin itself and file2 is its info file.
     */
    public PluginRecord(File file, File file2) {
        this.targetFile = file;
        this.infoFile = file2;
    }

    /**
     * Returns false when either file is missing, the info text is empty or does not split into
     * exactly two parts, verification fails, or anything throws. In those cases hash and
     * versionCode keep their previous values.
     */
    boolean load(Context context, boolean lockFile) {
        try {
            if (!this.infoFile.exists() || !this.targetFile.exists()) {
                return false;
            }
            this.fileDigest = PluginHelper.readFile(this.infoFile);
            if (TextUtils.isEmpty(this.fileDigest)) {
                return false;
            }
            String[] split = this.fileDigest.split(decrypt_string.decrypt(new int[] { 34008, 251, 251, 251, 251, 251 }));
            if (split.length != 2) {
                return false;
            }
            String str = split[1];
            int i2;
            try {
                // A version part that is not an integer becomes 0 rather than failing the load.
                i2 = Integer.parseInt(split[0]);
            } catch (Throwable unused) {
                i2 = 0;
            }
            if (!SignatureVerifier.InstanceHolder.INSTANCE.verifyFile(str, this.targetFile)) {
                return false;
            }
            this.hash = str;
            this.versionCode = i2;
            // Applies only on API 34+ with an app target of 34+ and lockFile set. A file that is
            // already neither writable nor executable passes if it is still readable; otherwise
            // the result of setReadOnly decides.
            if (Build.VERSION.SDK_INT >= 34 && context != null && context.getApplicationInfo() != null && context.getApplicationInfo().targetSdkVersion >= 34 && lockFile) {
                if (!this.targetFile.canWrite() && !this.targetFile.canExecute()) {
                    return this.targetFile.canRead();
                }
                return this.targetFile.setReadOnly();
            }
            return true;
        } catch (Throwable unused) {
            GDTLogger.d(decrypt_string.decrypt(new int[] { 2876, 121, 68, 95, 89, 76, 72, 85, 83, 82, 28, 75, 84, 85, 80, 89, 28, 95, 84, 89, 95, 87, 85, 82, 91, 28, 76, 80, 73, 91, 85, 82 }));
            return false;
        }
    }

    int getVersionCode() {
        return this.versionCode;
    }

    boolean matches(File file, File file2, Context context) {
        // Each side passes on equal paths. Otherwise PluginHelper.checkFile decides, with true for
        // the plugin file and false for the info file.
        return (file.equals(this.targetFile) || PluginHelper.checkFile(this.targetFile, file, context, true)) && (file2.equals(this.infoFile) || PluginHelper.checkFile(this.infoFile, file2, context, false));
    }

    String getHash() {
        return this.hash;
    }

    public String getFileDigest() {
        return this.fileDigest;
    }
}
