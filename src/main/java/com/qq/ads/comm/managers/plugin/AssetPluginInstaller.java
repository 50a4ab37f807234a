/*
 * Installs a plugin bundled in the app's assets into a target file, then has the copy verified. It
 * also caches the current process name, which is used to build per-process tags. copyAssetPlugin
 * finds the named asset inside an asset folder and writes version-and-signature text to the info
 * file through PluginHelper. It then copies the asset either unchanged or XORed with a repeating
 * key, calls PluginHelper.verifyAndLock, and throws if any stage fails. resolveProcessName fills
 * the shared curProcessName at most once, and buildTag only reads it, so tags stay untouched until
 * a name has been resolved. Both methods lock on the class.
 */
package com.qq.ads.comm.managers.plugin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.constants.Sig;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.GDTLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AssetPluginInstaller {

    /**
     * Written only by resolveProcessName and read by buildTag, both while holding the class lock.
     */
    private static volatile String curProcessName;

    /**
     * Returns str unchanged when str is empty or no process name has been resolved yet. Otherwise
     * the result is str, then one of two constant strings chosen by whether the process name ends
     * with a given suffix, then the suffix built below.
     */
    public static String buildTag(String str) {
        synchronized (AssetPluginInstaller.class) {
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(curProcessName)) {
                String processName = curProcessName;
                StringBuilder builder = new StringBuilder().append(str).append(processName.endsWith(decrypt_string.decrypt(new int[] { 8132, 155 })) ? decrypt_string.decrypt(new int[] { 18089 }) : decrypt_string.decrypt(new int[] { 11157, 202 }));
                // appends a hex digest of the process name, or the plain name if hashing fails
                String suffix = new String(processName);
                String algorithm = decrypt_string.decrypt(new int[] { 11212, 129, 136, 249 });
                String charsetName = decrypt_string.decrypt(new int[] { 55409, 36, 37, 55, 92, 73 });
                try {
                    MessageDigest digest = MessageDigest.getInstance(algorithm);
                    // HexUtils writes two table characters per digest byte, so a hashed suffix is
                    // twice as long as the digest.
                    suffix = HexUtils.toHexString(digest.digest(suffix.getBytes(charsetName)));
                } catch (Exception unused) {
                }
                return builder.append(suffix).toString();
            }
            return str;
        }
    }

    /**
     * Returns the cached name when there is one. On API 28 and later it asks
     * Application.getProcessName. On earlier versions it scans the running processes for the entry
     * whose pid equals this process's pid. A null list or no matching entry returns null and
     * leaves the cache empty, so the next call tries again.
     */
    public static String resolveProcessName(Context context) {
        synchronized (AssetPluginInstaller.class) {
            if (!TextUtils.isEmpty(curProcessName)) {
                return curProcessName;
            }
            if (Build.VERSION.SDK_INT >= 28) {
                curProcessName = Application.getProcessName();
                return curProcessName;
            }
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[] { 64488, 137, 139, 156, 129, 158, 129, 156, 145 }))).getRunningAppProcesses();
            if (runningAppProcesses != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
                while (iterator.hasNext()) {
                    // An exception from one entry is ignored and the scan moves on to the next
                    // entry.
                    try {
                        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = iterator.next();
                        if (runningAppProcessInfo.pid == myPid) {
                            curProcessName = runningAppProcessInfo.processName;
                            return curProcessName;
                        }
                    } catch (Exception unused) {
                    }
                }
            }
            return null;
        }
    }

    /**
     * file receives the plugin bytes and file2 receives the info text. Throws when the asset is
     * absent, when copying fails, or when verification rejects the result.
     */
    static void copyAssetPlugin(Context context, File file, File file2) throws Throwable {
        String str = decrypt_string.decrypt(new int[] { 8485, 66, 65, 81, 68, 65, 83, 23, 11, 79, 68, 87 });
        String str2 = decrypt_string.decrypt(new int[] { 49271, 16, 19, 3, 40, 7, 27, 2, 16, 30, 25 });
        AssetManager assets = context.getAssets();
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        boolean verified;
        try {
            PluginHelper.init();
            String[] list = assets.list(str2);
            // A negative search result means the asset name was not found. The error message then
            // lists the folder's contents, or a fixed string when the folder is empty.
            if (Arrays.binarySearch(list, str) < 0) {
                String names = (list == null || list.length <= 0) ? decrypt_string.decrypt(new int[] { 1327, 65, 64, 15, 78, 92, 92, 74, 91 }) : TextUtils.join(decrypt_string.decrypt(new int[] { 50397, 241 }), list);
                String message = decrypt_string.decrypt(new int[] { 54292, 85, 103, 103, 113, 96, 52, 81, 102, 102, 123, 102, 52 }) + names;
                GDTLogger.e(message);
                throw new Exception(message);
            }
            String assetPath = str2 + File.separator + str;
            String sig = Sig.ASSET_PLUGIN_SIG;
            // Uses a constant fallback when no signature is configured, so the info text always
            // has a signature part.
            if (sig == null) {
                sig = decrypt_string.decrypt(new int[] { 55402 });
            }
            PluginHelper.refresh(context);
            // The info file is written before the plugin bytes. PluginRecord.load later reads such
            // text back by splitting it into exactly two parts, a version number and a signature.
            PluginHelper.writeInfo(SDKStatus.getBuildInPluginVersion() + decrypt_string.decrypt(new int[] { 24805, 198, 198, 198, 198, 198 }) + sig, file2);
            boolean copyStream = true;
            // Without an XOR key, PluginHelper.copyStream does the copy and its boolean result
            // decides whether verification runs. With a key, the manual loop below runs and
            // copyStream stays true.
            if (TextUtils.isEmpty(CustomPkgConstants.getAssetPluginXorKey())) {
                copyStream = PluginHelper.copyStream(assets.open(assetPath), file);
            } else {
                inputStream = assets.open(assetPath);
                // A previously installed copy may have been made read-only by PluginRecord.load,
                // so the file is made writable before it is opened for output.
                if (!file.canWrite()) {
                    file.setWritable(true);
                }
                fileOutputStream = new FileOutputStream(file);
                String assetPluginXorKey = CustomPkgConstants.getAssetPluginXorKey();
                byte[] bytes = assetPluginXorKey.getBytes(Charset.forName(decrypt_string.decrypt(new int[] { 10437, 144, 145, 131, 232, 253 })));
                byte[] bArr = new byte[1024];
                int keyIndex = 0;
                int offset = 0;
                int read;
                // offset counts bytes across all reads, not per chunk. With a 4-byte key, bytes
                // 0–63 pass through unchanged and byte 64 uses key byte 0. Byte 67 uses key byte
                // 3, and byte 68 wraps back to key byte 0, because keyIndex only advances on XORed
                // bytes. The loop stops when read returns 0 or -1.
                while ((read = inputStream.read(bArr)) > 0) {
                    for (int i = 0; i < read; i++) {
                        // the first 64 bytes are copied unchanged, the rest is XORed with the key
                        if (offset++ >= 64) {
                            bArr[i] = (byte) (bytes[keyIndex % bytes.length] ^ bArr[i]);
                            keyIndex++;
                        }
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
            }
            // Verification runs only if the copy reported success; otherwise verified is simply
            // false.
            verified = copyStream ? PluginHelper.verifyAndLock(file, context) : copyStream;
        } catch (Throwable th) {
            // Logs the failure and rethrows the same throwable, closing both streams in finally so
            // no handle is left open on the error path.
            try {
                GDTLogger.e(decrypt_string.decrypt(new int[] { 53601, 111283, 106391, 99265, 89628, 100432, 89156 }), th);
                throw th;
            } finally {
                closeQuietly(inputStream);
                closeQuietly(fileOutputStream);
            }
        }
        closeQuietly(inputStream);
        closeQuietly(fileOutputStream);
        // The streams are already closed here, so this failure exception never leaves a handle
        // open.
        if (!verified) {
            throw new Exception(decrypt_string.decrypt(new int[] { 27742, 14, 50, 43, 57, 55, 48, 126, 46, 44, 59, 46, 63, 44, 59, 126, 56, 63, 55, 50, 59, 58 }));
        }
    }

    /**
     * Null is skipped and close errors are swallowed, so cleanup never replaces the caller's own
     * exception or result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }
}
