/*
 * Downloads and stages plugin packages described by a JSON array. loadPlugins moves the work to a
 * background task: parsePlugins turns each entry into a PluginInfo, and installPluginList takes a
 * file lock, runs one installPlugin task per entry and waits for all of them before it releases
 * the lock and clears the source directory. Each installPlugin checks the network policy and runs
 * doInstall, which returns or throws a numeric result code. It then notifies the optional event
 * listener and sends the code, message and download time to ErrorReporter. A download lands in the
 * source directory, is renamed into the cache directory, and a JSON info file describing it is
 * written into the temp directory.
 */
package com.bytedance.sdk.openadsdk.core.config.report;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.download.file.FileDownloader;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.abi.AbiDetector;
import com.bytedance.sdk.openadsdk.core.is.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.CallBuilder;
import com.xiaomi.ad.mediation.sdk.ResultBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton: the lock stream and listener live on the single instance, while the download
 * timestamps and installedFiles are static and shared by every install task.
 */
public class PluginInstaller {

    private static final PluginInstaller INSTANCE = new PluginInstaller();
    /**
     * Each directory name starts with File.separator and is resolved under the root directory from
     * getPluginRootDir, so the three directories are siblings.
     */
    private static final String cacheDirName = File.separator + decrypt_string.decrypt(new int[]{58440, 38, 45, 48, 60});
    private static final String sourceDirName = File.separator + decrypt_string.decrypt(new int[]{11216, 164, 189, 160});
    private static final String tempDirName = File.separator + decrypt_string.decrypt(new int[]{2334, 125, 113, 112, 120});
    /**
     * Maps a package name to the cache file name recorded once the listener accepted that file.
     * doInstall reads it to skip a package whose recorded file name equals the one it would
     * produce.
     */
    private static final HashMap<String, String> installedFiles = new HashMap<>();
    /**
     * Set only by doInstall around the network call. installPlugin reports their difference as the
     * download time, and downloadEndTime is updated only when the response succeeds.
     */
    private static long downloadStartTime, downloadEndTime;
    /**
     * Optional receiver of install events. When it is null, notifyResult and notifyError send
     * nothing.
     */
    private EventListener eventListener;
    /**
     * Held open between acquireLock and cleanOldFiles; closing it releases the FileLock taken on
     * its channel.
     */
    private FileOutputStream lockStream;

    private PluginInstaller() {}

    public static PluginInstaller getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once for a null or empty array; otherwise all parsing and installing runs on a
     * pooled thread, so this call never blocks on downloads.
     */
    public void loadPlugins(final JSONArray array) {
        if (array == null || array.length() == 0) {
            return;
        }
        // The application context is captured before the task is queued, so the directories
        // resolve the same way on the worker thread.
        final Context context = SdkContext.getContext().getApplicationContext();
        Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{8274, 39, 34, 54, 51, 38, 55, 2, 62, 39, 53, 59, 60})) {
            @Override
            public void run() {
                try {
                    // A Throwable from parsing or installing is only logged; nothing is retried.
                    List<PluginInfo> plugins = parsePlugins(array);
                    installPluginList(context, plugins);
                } catch (Throwable e) {
                    Logger2.debug(
                            decrypt_string.decrypt(new int[]{49898, 186, 134, 159, 141, 131, 132, 191, 154, 142, 139, 158, 143, 152}),
                            decrypt_string.decrypt(new int[]{60674, 87, 108, 103, 122, 114, 103, 97, 118, 103, 102, 34, 103, 112, 112, 109, 112, 34, 117, 106, 103, 108, 34, 119, 114, 102, 99, 118, 103, 56, 34})
                                    + e);
                }
            }
        });
    }

    /**
     * Worked example: a plugin parsed without a network key gets type -2, which takes the default
     * branch. With a configured type of 3 it becomes 1, so it installs only on Wi-Fi. With type -1
     * and a configured 3 it is refused.
     */
    private boolean canInstall(Context context, int type, String netParam) {
        int currentNet = BridgeManager.getInstance().getPluginNetworkConfig().getNetworkType(netParam);
        // An explicit type of 1-3 wins; -1 takes the configured type, other values map configured 3 to 1
        if (type == -1) {
            type = currentNet;
        } else {
            switch (type) {
                case 1:
                case 2:
                case 3:
                    break;
                case 4:
                case 5:
                    return false;
                default:
                    type = currentNet == 3 ? 1 : currentNet;
                    break;
            }
        }
        // After mapping, 3 to 5 refuse, 1 needs Wi-Fi, and any other value, including 2 or 0,
        // allows installation on any network.
        switch (type) {
            case 3:
            case 4:
            case 5:
                return false;
            case 1:
                return NetworkUtils.isWifi(context);
            default:
                return true;
        }
    }

    /**
     * Installs are attempted only while this process holds the file lock; without the lock every
     * plugin is skipped and nothing is reported per plugin.
     */
    private void installPluginList(Context context, List<PluginInfo> pluginList) {
        Logger2.debug(
                decrypt_string.decrypt(new int[]{15747, 211, 239, 246, 228, 234, 237, 214, 243, 231, 226, 247, 230, 241}),
                decrypt_string.decrypt(new int[]{28262, 54, 20, 3, 22, 7, 20, 3, 70, 18, 9, 70, 2, 9, 17, 8, 10, 9, 7, 2}));

        synchronized (decrypt_string.decrypt(new int[]{23632, 15, 15, 36, 36, 15, 32, 60, 15, 37, 32, 15, 60, 63, 51, 59, 15, 15})) {
            boolean locked = false;
            try {
                if (locked = acquireLock(context)) {
                    Logger2.debug(
                            decrypt_string.decrypt(new int[]{12960, 240, 204, 213, 199, 201, 206, 245, 208, 196, 193, 212, 197, 210}),
                            decrypt_string.decrypt(new int[]{55049, 90, 125, 104, 123, 125, 41, 109, 102, 126, 103, 101, 102, 104, 109, 51, 41}) + pluginList.size());

                    // One count per plugin, so await returns only after every queued install task
                    // has finished.
                    CountDownLatch latch = new CountDownLatch(pluginList.size());
                    for (final PluginInfo plugin : pluginList) {
                        Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{59955, 67, 95, 19, 87, 92, 68, 93, 95, 92, 82, 87})) {
                            @Override
                            public void run() {
                                try {
                                    installPlugin(context, plugin);
                                } finally {
                                    // Counting down in finally keeps a throwing install from
                                    // leaving await blocked forever.
                                    latch.countDown();
                                }
                            }
                        });
                    }

                    // Waiting here keeps the lock held, and cleanOldFiles deferred, until no task
                    // is still writing into the source directory.
                    latch.await();
                    Logger2.debug(
                            decrypt_string.decrypt(new int[]{44291, 83, 111, 118, 100, 106, 109, 86, 115, 103, 98, 119, 102, 113}),
                            decrypt_string.decrypt(new int[]{44404, 49, 26, 16, 84, 16, 27, 3, 26, 24, 27, 21, 16}));
                } else {
                    Logger2.debug(
                            decrypt_string.decrypt(new int[]{25299, 131, 191, 166, 180, 186, 189, 134, 163, 183, 178, 167, 182, 161}),
                            decrypt_string.decrypt(new int[]{18974, 90, 113, 105, 112, 114, 113, 127, 122, 62, 111, 107, 119, 106, 50, 62, 115, 127, 103, 124, 123, 62, 113, 106, 118, 123, 108, 62, 110, 108, 113, 125, 123, 109, 109, 62, 119, 109, 62, 122, 113, 105, 112, 114, 113, 127, 122, 119, 112, 121}));
                }
            } catch (Exception e) {
                // Any exception in this block, including an interrupted await, is reported with
                // result code 14 and its message.
                ErrorReporter.getInstance().report(
                        decrypt_string.decrypt(new int[]{64295}),
                        6430, 0,
                        decrypt_string.decrypt(new int[]{27222}),
                        14, e.getMessage(), 0L);
                Logger2.error(
                        decrypt_string.decrypt(new int[]{13150, 14, 50, 43, 57, 55, 48, 11, 46, 58, 63, 42, 59, 44}),
                        decrypt_string.decrypt(new int[]{30856, 192, 233, 230, 236, 228, 237, 168, 238, 225, 228, 237, 168, 237, 250, 250, 231, 250, 178, 168}) + e);
            } finally {
                // Only a holder of the lock closes the lock stream and deletes source files, so a
                // caller that failed to lock leaves another holder's downloads alone.
                if (locked) {
                    cleanOldFiles(context);
                }
            }
        }
    }

    /**
     * Returns true only when a non-blocking tryLock on the lock file succeeds. The stream stays
     * open in lockStream, because closing it would release the lock. A null lock means another
     * process holds it; a lock already held in this process throws, which the catch turns into
     * false.
     */
    private boolean acquireLock(Context context) {
        String tag = decrypt_string.decrypt(new int[]{35196, 44, 16, 9, 27, 21, 18, 41, 12, 24, 29, 8, 25, 14});
        try {
            File sourceDir = getSourceDir(context);
            if (!sourceDir.exists()) {
                sourceDir.mkdirs();
            }
            // The lock file sits in the source directory; cleanOldFiles exempts one fixed file
            // name from its deletions there.
            File lockFile = new File(sourceDir, decrypt_string.decrypt(new int[]{34313, 124, 121, 109, 104, 125, 108, 39, 101, 102, 106, 98}));
            if (!lockFile.exists()) {
                Logger2.debug(tag, decrypt_string.decrypt(new int[]{2392, 59, 42, 61, 57, 44, 61, 120, 52, 55, 59, 51, 120, 62, 49, 52, 61}));
                lockFile.createNewFile();
            }
            if (lockFile.exists()) {
                // Opening a FileOutputStream truncates the lock file; only its lock matters, not
                // its contents.
                lockStream = new FileOutputStream(lockFile);
                FileLock lock = lockStream.getChannel().tryLock();
                if (lock != null && lock.isValid()) {
                    return true;
                }
                Logger2.error(tag, decrypt_string.decrypt(new int[]{7755, 10, 40, 58, 62, 34, 57, 46, 107, 45, 34, 39, 46, 107, 39, 36, 40, 32, 107, 45, 42, 34, 39, 46, 47}));
                lockStream.close();
                return false;
            }
            Logger2.error(tag, decrypt_string.decrypt(new int[]{17295, 236, 253, 234, 238, 251, 234, 175, 227, 224, 236, 228, 175, 233, 230, 227, 234, 175, 233, 238, 230, 227, 234, 235}));
            return false;
        } catch (Throwable t) {
            // On any failure the stream is closed so no half-acquired lock or file handle is left
            // behind.
            if (lockStream != null) {
                try {
                    lockStream.close();
                } catch (IOException ignored) {
                }
            }
            Logger2.error(tag, decrypt_string.decrypt(new int[]{64313, 109, 75, 64, 25, 94, 92, 77, 25, 95, 80, 85, 92, 25, 85, 86, 90, 82, 25, 95, 88, 80, 85, 92, 93, 3}) + t);
            return false;
        }
    }

    /**
     * Runs after all installs: it releases the lock first, then empties the source directory of
     * every file but one with a fixed name. This removes downloads that were not renamed into the
     * cache.
     */
    private void cleanOldFiles(Context context) {
        if (lockStream != null) {
            try {
                lockStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File sourceDir = getSourceDir(context);
        if (sourceDir.exists()) {
            for (File file : sourceDir.listFiles()) {
                try {
                    if (!decrypt_string.decrypt(new int[]{25503, 234, 239, 251, 254, 235, 250, 177, 243, 240, 252, 244}).equals(file.getName())) {
                        file.delete();
                    }
                } catch (Exception e) {
                    Logger2.debug(
                            decrypt_string.decrypt(new int[]{8799, 15, 51, 42, 56, 54, 49, 10, 47, 59, 62, 43, 58, 45}), decrypt_string.decrypt(new int[]{61706, 110, 111, 102, 111, 126, 111, 42, 108, 99, 102, 111, 42, 108, 107, 99, 102, 111, 110, 48, 42}) + e);
                }
            }
        }
    }

    /**
     * Context.getDir creates the app-private directory if needed; the source, cache and temp
     * directories beneath it are created on demand by their callers.
     */
    private static File getPluginRootDir(Context context) {
        return context.getDir(
                decrypt_string.decrypt(new int[]{40215, 99, 99, 72, 103, 118, 121, 112, 123, 114, 72, 117, 110, 124, 97, 72, 113, 126, 123, 114}),
                Context.MODE_PRIVATE);
    }

    private static File getSourceDir(Context context) {
        return new File(getPluginRootDir(context), sourceDirName);
    }

    private static File getCacheDir(Context context) {
        return new File(getPluginRootDir(context), cacheDirName);
    }

    private static File getTempDir(Context context) {
        return new File(getPluginRootDir(context), tempDirName);
    }

    /**
     * The target plugin is a single fixed package name; it skips the bridge version registry and
     * uses constants or SdkConstants.VERSION_CODE instead.
     */
    private static boolean isTargetPlugin(PluginInfo plugin) {
        return decrypt_string.decrypt(new int[]{48721, 50, 62, 60, 127, 51, 40, 37, 52, 53, 127, 33, 48, 63, 54, 61, 52}).equals(plugin.packageName);
    }

    /**
     * Result codes come from canInstall (20), doInstall's return value, or a PluginException's
     * code. errorMsg is set on every path, so the log and report below always have a message.
     */
    private void installPlugin(Context context, PluginInfo plugin) {
        int resultCode = 0;
        String errorMsg;

        try {
            if (canInstall(context, plugin.networkType, plugin.packageName)) {
                resultCode = doInstall(context, getSourceDir(context), plugin);
                // The listener is told about a result only when doInstall returns normally; a
                // thrown PluginException instead reaches notifyError with code 1004.
                notifyResult(plugin, resultCode);
                errorMsg = decrypt_string.decrypt(new int[]{22709});
            } else {
                resultCode = 20;
                // The refusal message joins the configuration's string form with the plugin's
                // requested network type, for example its form, a fixed separator and then -2.
                errorMsg = BridgeManager.getInstance().getPluginNetworkConfig() + decrypt_string.decrypt(new int[]{26418, 8}) + plugin.networkType;
            }
        } catch (PluginException e) {
            resultCode = e.getCode();
            errorMsg = e.getMessage();
            notifyError(plugin.packageName, 1004);
        }

        String logMsg = decrypt_string.decrypt(new int[]{29757, 121, 82, 74, 83, 81, 82, 92, 89, 29, 21})
                + plugin.packageName + decrypt_string.decrypt(new int[]{41040, 124})
                + plugin.versionCode + decrypt_string.decrypt(new int[]{25147, 18, 1, 27})
                + resultCode + decrypt_string.decrypt(new int[]{61905, 253, 241})
                + errorMsg;
        Logger2.debug(decrypt_string.decrypt(new int[]{49425, 65, 125, 100, 118, 120, 127, 68, 97, 117, 112, 101, 116, 99}), logMsg);

        // The report type is 6430 only for the target plugin and 0 for every other package.
        int pluginType = 0;
        if (isTargetPlugin(plugin)) {
            pluginType = 6430;
        }
        // Every attempt is reported, whether skipped, refused, failed or installed, with the
        // package, version, URL, code, message and the time between the static download
        // timestamps.
        ErrorReporter.getInstance().report(plugin.packageName, pluginType, plugin.versionCode, plugin.downloadUrl, resultCode, errorMsg, downloadEndTime - downloadStartTime);
    }

    /**
     * Sends event 1 with the plugin's JSON and package name. If the listener answers with key 4
     * set and a file was produced, the file name and extra info are recorded for later runs.
     */
    private void notifyResult(PluginInfo plugin, int resultCode) {
        if (eventListener != null && shouldReport(plugin, resultCode)) {
            ValueSet data = CallBuilder.create()
                    .add(2, plugin.toString())
                    .add(3, plugin.packageName)
                    .build();

            // 6 is a fresh download, 10 a target plugin pinned to the built-in version, and 16 an
            // already cached file; only these send code 0, all others send 1004.
            boolean success = resultCode == 6 || resultCode == 10 || resultCode == 16;
            Result result = ResultBuilder.create()
                    .success(success)
                    .code(success ? 0 : 1004)
                    .values(data)
                    .build();

            try {
                ValueSet response = eventListener.onEvent(1, result);
                // filePath is set only on the 6 and 16 paths, so a pinned target plugin (10) is
                // never recorded in installedFiles.
                if (response == null || !response.booleanValue(4) || plugin.filePath == null) {
                    return;
                }
                // Only the file name is stored; doInstall compares it with the name of the cache
                // file it would create for this package.
                installedFiles.put(plugin.packageName, new File(plugin.filePath).getName());
                putConfig(plugin.packageName, plugin.extraInfo);
                Logger2.debug(
                        decrypt_string.decrypt(new int[]{28389, 181, 137, 144, 130, 140, 139, 176, 149, 129, 132, 145, 128, 151}),
                        decrypt_string.decrypt(new int[]{55240, 137, 172, 172, 232, 161, 166, 187, 188, 169, 164, 164, 173, 172, 232, 184, 163, 175, 242, 232})
                                + installedFiles.values());
            } catch (Exception e) {
                Logger2.warn(
                        decrypt_string.decrypt(new int[]{28389, 181, 137, 144, 130, 140, 139, 176, 149, 129, 132, 145, 128, 151}),
                        decrypt_string.decrypt(new int[]{1114, 30, 53, 45, 52, 54, 53, 59, 62, 122, 42, 54, 122, 62, 53, 52, 63, 118, 122, 56, 47, 46, 122, 51, 52, 41, 46, 59, 54, 54, 122, 63, 40, 40, 53, 40, 96}) + e.getMessage());
            }
        } else {
            Logger2.debug(
                    decrypt_string.decrypt(new int[]{28389, 181, 137, 144, 130, 140, 139, 176, 149, 129, 132, 145, 128, 151}),
                    decrypt_string.decrypt(new int[]{56320, 105, 110, 115, 116, 97, 108, 108, 80, 108, 117, 103, 105, 110, 58, 32, 102, 97, 105, 108, 101, 100, 32, 110, 111, 32, 110, 111, 116, 105, 102, 121}));
        }
    }

    /**
     * Suppresses events for 21, a marker or recorded file already present, and 18, the version
     * already matching. isTargetPlugin is called here but its result does not affect the outcome.
     */
    private boolean shouldReport(PluginInfo plugin, int resultCode) {
        isTargetPlugin(plugin);
        return resultCode != 21 && resultCode != 18;
    }

    /**
     * A null key is dropped; a null or empty value is passed on unchanged.
     */
    private static void putConfig(String key, String value) {
        if (key == null) {
            return;
        }
        BridgeManager.getInstance().putPluginConfig(key, value);
    }

    /**
     * Sends a failed result with the given code and package name. Unlike notifyResult it applies
     * no filtering and lets listener exceptions reach the caller.
     */
    public void notifyError(String pluginName, int errorCode) {
        if (eventListener == null) {
            return;
        }
        ValueSet data = CallBuilder.create().add(3, pluginName).build();
        Result result = ResultBuilder.create().success(false).code(errorCode).values(data).build();
        eventListener.onEvent(1, result);
    }

    /**
     * Checks run in a fixed order and the first hit returns its code: 2 for no URL, 12 for no
     * package, 17 for an unregistered package, 18 for a matching version, 21 for a marker, 19 for
     * an out-of-range version, then 10, 1, 16, 21, 6, 15, 13 or 5. Network failures throw code 9
     * and any other exception is wrapped as code 14.
     */
    private static int doInstall(Context context, File sourceParentDir, PluginInfo plugin) throws PluginException {
        try {
            if (plugin == null || TextUtils.isEmpty(plugin.downloadUrl)) {
                return 2;
            }
            if (TextUtils.isEmpty(plugin.packageName)) {
                return 12;
            }
            // Packages other than the target must already have an entry in the bridge's plugin
            // version registry.
            if (!isTargetPlugin(plugin) && !BridgeManager.getInstance().getPluginVersions().has(plugin.packageName)) {
                return 17;
            }
            if (isVersionMatch(plugin)) {
                return 18;
            }
            if (hasMarkerFile(plugin.versionCode)) {
                return 21;
            }
            // Rejects a plugin whose range does not contain the currently installed version; see
            // isVersionAllowed for how that version is found.
            if (!isVersionAllowed(plugin)) {
                return 19;
            }

            File tempDir = getTempDir(context);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }

            boolean isTarget = isTargetPlugin(plugin);
            String separator = decrypt_string.decrypt(new int[]{6300, 177});
            // When the built-in version is at least the offered one, no download occurs. The info
            // file pins min and max to the built-in version and sets downgrade, so a later reader
            // of the temp directory sees the built-in version selected.
            if (isTarget && SdkConstants.VERSION_CODE >= plugin.versionCode) {
                String sourcePath = separator + HashUtils.hash(plugin.packageName) + separator + SdkConstants.VERSION_CODE + separator + SdkConstants.VERSION_CODE;
                plugin.maxVersion = SdkConstants.VERSION_CODE;
                plugin.minVersion = SdkConstants.VERSION_CODE;
                plugin.downgrade = true;
                File tempFile = new File(tempDir, sourcePath + decrypt_string.decrypt(new int[]{1970, 156, 209, 221, 220, 212}));
                writeInfoFile(tempFile, plugin);
                return 10;
            }

            // Without a file key no cache name can be derived, so return 1 before touching the
            // cache.
            if (TextUtils.isEmpty(plugin.fileKey)) {
                return 1;
            }

            String pluginKey = HashUtils.hash(plugin.packageName);
            // The name joins hash(fileKey), hash(packageName), minVersion and maxVersion with the
            // separator. Every file of one package therefore contains pluginKey, which
            // deleteFilesContaining relies on.
            String fileName = HashUtils.hash(plugin.fileKey) + separator + pluginKey + separator + plugin.minVersion + separator + plugin.maxVersion;
            File cacheDir = getCacheDir(context);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            String finalFileName = fileName + decrypt_string.decrypt(new int[]{15749, 171, 228, 245, 238});
            File targetFile = new File(cacheDir, finalFileName);

            // A cache hit returns 16 after filling in the hash and path but writes no new info
            // file.
            if (targetFile.exists()) {
                plugin.fileHash = HashUtils.hashFile(targetFile);
                plugin.filePath = targetFile.getAbsolutePath();
                return 16;
            }

            // Reached only when the cache file is gone but the listener had accepted this same
            // file name earlier, so it is not downloaded again.
            if (targetFile.getName().equals(installedFiles.get(plugin.packageName))) {
                return 21;
            }

            int pluginType = 0;
            if (isTargetPlugin(plugin)) {
                pluginType = 6430;
            }
            // Reports code 7 with an empty message and zero time before the download starts, so a
            // download that never finishes still leaves a record.
            ErrorReporter.getInstance().report(plugin.packageName, pluginType, plugin.versionCode, plugin.downloadUrl, 7, "", 0L);

            // The download goes into the source directory under the bare name without suffix, and
            // only a successful rename moves it into the cache.
            File downloadFile = new File(sourceParentDir, fileName);
            FileDownloader downloader = ServiceProvider.getInstance().getNetworkClient().newUploader();
            downloader.setUrl(plugin.downloadUrl);
            downloader.setPaths(sourceParentDir.getAbsolutePath(), fileName);

            downloadStartTime = System.currentTimeMillis();
            NetResponse response = downloader.execute();

            if (response != null && response.isSuccessful()) {
                downloadEndTime = System.currentTimeMillis();
                if (!downloadFile.exists()) {
                    return 13;
                }

                // Older cache and info files of this package are removed before the rename. Doing
                // it after would also delete the new target file, because its name contains the
                // same pluginKey.
                deleteFilesContaining(cacheDir, pluginKey);
                deleteFilesContaining(tempDir, pluginKey);

                // A failed rename returns 5 and leaves the download in the source directory, where
                // cleanOldFiles later removes it.
                if (downloadFile.renameTo(targetFile)) {
                    String infoFileName = downloadFile.getName() + decrypt_string.decrypt(new int[]{1970, 156, 209, 221, 220, 212});
                    File infoFile = new File(tempDir, infoFileName);
                    plugin.fileHash = HashUtils.hashFile(targetFile);
                    plugin.filePath = targetFile.getAbsolutePath();
                    // downgrade is true when the offered version is below the one found by
                    // getInstalledVersion; for the target plugin that is compared with a fixed
                    // constant.
                    plugin.downgrade = plugin.versionCode < getInstalledVersion(plugin);

                    // 6 needs both the cache file and its info file in the temp directory; a
                    // failed write returns 15 even though the cache file stays in place.
                    if (writeInfoFile(infoFile, plugin)) {
                        return 6;
                    } else {
                        return 15;
                    }
                } else {
                    return 5;
                }
            } else {
                // The failure message is the response code and message joined by a fixed
                // separator, or a fixed text when there was no response at all.
                String errorMsg;
                if (response != null) {
                    errorMsg = response.getCode() + decrypt_string.decrypt(new int[]{46655, 31, 5, 31}) + response.getMessage();
                } else {
                    errorMsg = decrypt_string.decrypt(new int[]{43696, 222, 223, 144, 194, 213, 195, 192, 223, 222, 195, 213});
                }
                throw new PluginException(9, errorMsg);
            }
        } catch (Exception e) {
            Logger2.error(
                    decrypt_string.decrypt(new int[]{2339, 115, 79, 86, 68, 74, 77, 118, 83, 71, 66, 87, 70, 81}),
                    decrypt_string.decrypt(new int[]{15600, 180, 159, 135, 158, 156, 159, 145, 148, 208, 150, 153, 156, 149, 208, 149, 130, 130, 159, 130, 202, 208}) + e);
            // PluginExceptions keep their own code, such as 9 from a failed download; any other
            // exception becomes code 14 with its message.
            if (e instanceof PluginException) {
                throw (PluginException) e;
            }
            throw new PluginException(14, e.getMessage());
        }
    }

    /**
     * Worked example: a plugin with minVersion 100 and maxVersion 200 is allowed when the
     * installed version is 150, and refused at 99 or 201. An unregistered non-target package
     * counts as installed version 0.
     */
    private static boolean isVersionAllowed(PluginInfo plugin) {
        int installedVersion = 0;
        if (isTargetPlugin(plugin)) {
            installedVersion = SdkConstants.VERSION_CODE;
        } else if (BridgeManager.getInstance().getPluginVersions().has(plugin.packageName)) {
            JSONObject json = BridgeManager.getInstance().getPluginVersions().optJSONObject(plugin.packageName);
            if (json != null) {
                installedVersion = parseVersion(json.optString(decrypt_string.decrypt(new int[]{26727, 20, 3, 12, 56, 17, 2, 21, 20, 14, 8, 9})));
            }
        }
        return installedVersion >= plugin.minVersion && installedVersion <= plugin.maxVersion;
    }

    /**
     * Returns true when the offered versionCode equals the version already in use. The target
     * plugin compares with a fixed constant; others compare with a field from the registry, and a
     * missing entry counts as 0.
     */
    private static boolean isVersionMatch(PluginInfo plugin) {
        int configVersion;
        if (isTargetPlugin(plugin)) {
            configVersion = 6430;
            return configVersion == plugin.versionCode;
        }
        JSONObject json = BridgeManager.getInstance().getPluginVersions().optJSONObject(plugin.packageName);
        configVersion = 0;
        if (json != null) {
            configVersion = parseVersion(json.optString(decrypt_string.decrypt(new int[]{30810, 42, 54, 47, 61, 51, 52, 5, 44, 63, 40, 41, 51, 53, 52})));
        }
        return configVersion == plugin.versionCode;
    }

    /**
     * A marker is a file whose path is built from the parent of the app files directory, fixed
     * segments and the target version. Its existence makes doInstall return 21 for that version.
     */
    private static boolean hasMarkerFile(int targetVersion) {
        File filesDir = SdkContext.getContext().getFilesDir();
        if (filesDir == null) {
            return false;
        }
        String markerPath = filesDir.getParent() + decrypt_string.decrypt(new int[]{8166, 201, 150, 135, 136, 129, 138, 131, 185, 150, 201}) +
                decrypt_string.decrypt(new int[]{27632, 147, 159, 157, 222, 146, 137, 132, 149, 148, 222, 128, 145, 158, 151, 156, 149}) +
                decrypt_string.decrypt(new int[]{2571, 36, 125, 110, 121, 120, 98, 100, 101, 38}) + targetVersion;
        return new File(markerPath).exists();
    }

    /**
     * Same lookup as isVersionAllowed except that the target plugin yields a fixed constant
     * instead of SdkConstants.VERSION_CODE; a missing or unparsable entry yields 0.
     */
    private static int getInstalledVersion(PluginInfo plugin) {
        int version = 0;
        if (isTargetPlugin(plugin)) {
            version = 6430;
        } else if (BridgeManager.getInstance().getPluginVersions().has(plugin.packageName)) {
            JSONObject json = BridgeManager.getInstance().getPluginVersions().optJSONObject(plugin.packageName);
            if (json != null) {
                version = parseVersion(json.optString(decrypt_string.decrypt(new int[]{64173, 221, 193, 216, 202, 196, 195, 242, 219, 200, 223, 222, 196, 194, 195})));
            }
        }
        return version;
    }

    /**
     * Writes the plugin's toString JSON, replacing any existing file; returns false only on
     * IOException.
     */
    private static boolean writeInfoFile(File file, PluginInfo plugin) {
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(plugin.toString());
            writer.close();
            return true;
        } catch (IOException e) {
            Logger2.error(
                    decrypt_string.decrypt(new int[]{64325, 21, 41, 48, 34, 44, 43, 16, 53, 33, 36, 49, 32, 55}),
                    decrypt_string.decrypt(new int[]{39052, 219, 254, 229, 248, 233, 172, 239, 227, 226, 234, 229, 235, 172, 234, 237, 229, 224, 233, 232, 183}));
            return false;
        }
    }

    /**
     * Deletion happens as a side effect inside the filter. accept always returns false, so the
     * returned list is empty and is ignored.
     */
    private static void deleteFilesContaining(File dir, final String keyword) {
        dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name != null && name.contains(keyword)) {
                    File file = new File(dir, name);
                    file.delete();
                    Logger2.error(
                            decrypt_string.decrypt(new int[]{36712, 56, 4, 29, 15, 1, 6, 61, 24, 12, 9, 28, 13, 26}),
                            decrypt_string.decrypt(new int[]{23803, 191, 158, 151, 158, 143, 158, 219, 157, 146, 151, 158, 193, 219}) + name);
                }
                return false;
            }
        });
    }

    /**
     * Entries that are not JSON objects are skipped, so the list can be shorter than the array.
     * Missing string keys become empty strings through optString.
     */
    private static List<PluginInfo> parsePlugins(JSONArray jsonArray) {
        List<PluginInfo> pluginList = new ArrayList<>();
        if (jsonArray == null) {
            return pluginList;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            if (obj != null) {
                PluginInfo plugin = new PluginInfo();
                // The package name passes through normalizeNetworkType, which folds three fixed
                // values into one and leaves any other name unchanged.
                plugin.packageName = normalizeNetworkType(obj.optString(decrypt_string.decrypt(new int[]{61578, 250, 235, 233, 225, 235, 237, 239, 213, 228, 235, 231, 239})));
                plugin.versionCode = obj.optInt(decrypt_string.decrypt(new int[]{2071, 97, 114, 101, 100, 126, 120, 121, 72, 116, 120, 115, 114}));
                plugin.extraInfo = obj.optString(decrypt_string.decrypt(new int[]{57423, 57, 42, 61, 60, 38, 32, 33, 16, 33, 46, 34, 42}));
                plugin.downloadUrl = obj.optString(decrypt_string.decrypt(new int[]{11026, 118, 125, 101, 124, 126, 125, 115, 118, 77, 103, 96, 126}));
                plugin.fileKey = obj.optString(decrypt_string.decrypt(new int[]{48394, 121, 99, 109, 100}));
                plugin.minVersion = parseVersion(obj.optString(decrypt_string.decrypt(new int[]{39516, 49, 53, 50, 3, 42, 57, 46, 47, 53, 51, 50})));
                plugin.maxVersion = parseVersion(obj.optString(decrypt_string.decrypt(new int[]{10066, 63, 51, 42, 13, 36, 55, 32, 33, 59, 61, 60})));
                // -2 is the default when the key is absent; canInstall then takes its default
                // branch and maps it to the configured network type.
                plugin.networkType = obj.optInt(decrypt_string.decrypt(new int[]{59041, 209, 205, 212, 198, 200, 207, 254, 212, 209, 197, 192, 213, 196, 254, 207, 196, 213, 214, 206, 211, 202}), -2);
                pluginList.add(plugin);
            }
        }
        return pluginList;
    }

    /**
     * Maps the ABI from AbiDetector to one of three fixed labels, or a fallback for any other ABI,
     * and appends it to a fixed prefix.
     */
    public static String getNetworkType() {
        String arch = AbiDetector.getAbi();
        if (decrypt_string.decrypt(new int[]{12704, 193, 210, 205, 150, 148, 141, 214, 152, 193}).equals(arch)) {
            arch = decrypt_string.decrypt(new int[]{28662, 182, 192, 194});
        } else if (decrypt_string.decrypt(new int[]{23219, 210, 193, 222, 214, 210, 209, 218, 158, 197, 132, 210}).equals(arch)) {
            arch = decrypt_string.decrypt(new int[]{26921, 105, 26, 27});
        } else if (decrypt_string.decrypt(new int[]{58721, 0, 19, 12, 4, 0, 3, 8}).equals(arch)) {
            arch = decrypt_string.decrypt(new int[]{33934, 206, 239, 252, 227, 235, 239, 236, 231});
        } else {
            arch = decrypt_string.decrypt(new int[]{54168});
        }

        return decrypt_string.decrypt(new int[]{46751, 252, 240, 242, 177, 253, 230, 235, 250, 251, 177, 243, 246, 233, 250, 177, 243, 246, 235, 250})
                + arch;
    }

    /**
     * Exactly three fixed inputs give the same canonical string; null and all other inputs are
     * returned as passed.
     */
    public static String normalizeNetworkType(String original) {
        if (decrypt_string.decrypt(new int[]{12529, 146, 158, 156, 223, 147, 136, 133, 148, 149, 223, 157, 152, 135, 148, 223, 157, 152, 133, 148, 177, 199, 197}).equals(original)
                || decrypt_string.decrypt(new int[]{8556, 15, 3, 1, 66, 14, 21, 24, 9, 8, 66, 0, 5, 26, 9, 66, 0, 5, 24, 9, 44, 95, 94}).equals(original)
                || decrypt_string.decrypt(new int[]{58111, 156, 144, 146, 209, 157, 134, 139, 154, 155, 209, 147, 150, 137, 154, 209, 147, 150, 139, 154, 191, 158, 141, 146, 154, 158, 157, 150}).equals(original)) {
            return decrypt_string.decrypt(new int[]{49865, 170, 166, 164, 231, 171, 176, 189, 172, 173, 231, 165, 160, 191, 172, 231, 165, 160, 189, 172});
        }
        return original;
    }

    /**
     * Null, empty or non-numeric input yields 0, which fails any range with a positive minVersion
     * and matches an unset registry version.
     */
    private static int parseVersion(String versionStr) {
        if (versionStr == null) {
            return 0;
        }
        try {
            // One fixed substring is replaced by another before parsing, so inputs written with it
            // still parse as a plain integer.
            return Integer.parseInt(versionStr.replace(decrypt_string.decrypt(new int[]{194, 236}), decrypt_string.decrypt(new int[]{39662})));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Carries a numeric result code alongside the message; installPlugin reports that code in
     * place of a returned one.
     */
    public static final class PluginException extends Exception {
        private int code;

        public PluginException(int errorCode, String message) {
            super(message);
            this.code = errorCode;
        }

        int getCode() {
            return code;
        }
    }

    /**
     * Mutable record created only by parsePlugins. doInstall fills in filePath, fileHash and
     * downgrade, and may overwrite minVersion and maxVersion for the target plugin.
     */
    public static final class PluginInfo {
        public String fileKey;
        public boolean downgrade;
        public int versionCode;
        public String fileHash;
        public String filePath;
        public int networkType;
        public int maxVersion;
        public String extraInfo;
        public int minVersion;
        public String packageName;
        public String downloadUrl;

        private PluginInfo() {
        }

        /**
         * Serialises package, version, file key, version range, downgrade, hash and path, but not
         * networkType, extraInfo or downloadUrl. This JSON is what the info files and listener
         * events carry.
         */
        @Override
        public String toString() {
            try {
                return new JSONObject()
                        .put(decrypt_string.decrypt(new int[]{12747, 187, 170, 168, 160, 170, 172, 174, 148, 165, 170, 166, 174}), packageName)
                        .put(decrypt_string.decrypt(new int[]{47007, 233, 250, 237, 236, 246, 240, 241, 192, 252, 240, 251, 250}), versionCode)
                        .put(decrypt_string.decrypt(new int[]{50001, 34, 56, 54, 63}), fileKey)
                        .put(decrypt_string.decrypt(new int[]{22549, 120, 116, 109, 74, 99, 112, 103, 102, 124, 122, 123}), maxVersion)
                        .put(decrypt_string.decrypt(new int[]{44959, 242, 246, 241, 192, 233, 250, 237, 236, 246, 240, 241}), minVersion)
                        .put(decrypt_string.decrypt(new int[]{18126, 167, 189, 145, 188, 171, 184, 171, 188, 186}), downgrade)
                        .put(decrypt_string.decrypt(new int[]{58069, 184, 177, 224}), fileHash)
                        .put(decrypt_string.decrypt(new int[]{13300, 132, 152, 129, 147, 157, 154, 171, 146, 157, 152, 145}), filePath)
                        .toString();
            } catch (JSONException e) {
                // On a JSONException a fixed fallback string is returned instead, so writeInfoFile
                // still writes a file.
                return decrypt_string.decrypt(new int[]{35564});
            }
        }
    }
}
