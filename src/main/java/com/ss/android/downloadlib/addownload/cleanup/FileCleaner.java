/*
 * Static helpers that reclaim storage: they drop unfinished downloads whose temp file is older
 * than a configured lifetime, delete finished downloads of one MIME type that are too old or that
 * AdEventUtils selects, and recursively remove the app's external cache directory. Download files
 * are removed through wipeFile, which truncates before deleting. DownloadFinishTask and
 * SpeedTestListener both call the expired cleanup before the successful one.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class FileCleaner {
    public static void cleanExpiredDownloads() {
        // Nothing happens when the manager returns null or an empty list.
        List<DownloadInfo> uncompletedDownloads = AppDownloadManager.getInstance().getUnCompletedDownloads(DownloadGlobals.getContext());
        if (uncompletedDownloads == null || uncompletedDownloads.size() <= 0) {
            return;
        }

        for (int i = 0; i < uncompletedDownloads.size(); i++) {
            DownloadInfo downloadInfo = uncompletedDownloads.get(i);
            // The temp file lives at tempPath/tempName; File.lastModified gives 0 for a missing
            // file, but the isFile check below rejects that case.
            File file = new File(downloadInfo.getTempPath(), downloadInfo.getTempName());
            long lastModified = file.lastModified();
            DownloadSettings settings = DownloadSettings.getById(downloadInfo.getId());
            long hours = settings.getInt(decrypt_string.decrypt(new int[]{48013, 233, 226, 250, 227, 225, 226, 236, 233, 210, 235, 228, 225, 232, 210, 232, 245, 253, 228, 255, 232, 210, 229, 226, 248, 255, 254}), 0);
            long hourMillis = 3600000;
            // Hours become milliseconds; e.g. 24 hours gives 86,400,000.
            long ttMillis = hours * hourMillis;
            // Falls back to seven days when no lifetime is configured
            if (ttMillis <= 0) {
                // 168 hours is 604,800,000 ms.
                ttMillis = hourMillis * 168L;
            }
            // Age is now minus last modification; a temp file last touched 8 days ago with the
            // 7-day default is removed.
            if (file.isFile() && file.exists() && System.currentTimeMillis() - lastModified >= ttMillis) {
                wipeFile(file);
                // Besides the file, the downloader's stored data for that id is cleared.
                Downloader.getInstance(DownloadGlobals.getContext()).clearDownloadData(downloadInfo.getId());
            }
        }
    }

    public static void cleanSuccessfulDownloads() {
        // Only successful downloads with this one MIME type are considered.
        List<DownloadInfo> successfulInfos = Downloader.getInstance(DownloadGlobals.getContext()).getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{36993, 224, 241, 241, 237, 232, 226, 224, 245, 232, 238, 239, 174, 247, 239, 229, 175, 224, 239, 229, 243, 238, 232, 229, 175, 241, 224, 226, 234, 224, 230, 228, 172, 224, 243, 226, 233, 232, 247, 228}));
        if (successfulInfos == null || successfulInfos.isEmpty()) {
            return;
        }

        for (int i = 0; i < successfulInfos.size(); i++) {
            DownloadInfo downloadInfo = successfulInfos.get(i);
            if (downloadInfo != null) {
                // Same save-path layout as DownloadCache.deleteDownloadFile: save directory,
                // separator, file name.
                String downloadPath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
                File file = new File(downloadPath);
                if (file.exists()) {
                    long modifyTime = System.currentTimeMillis() - file.lastModified();
                    DownloadSettings settings = DownloadSettings.getById(downloadInfo.getId());
                    // The int setting times the long constant is computed in long arithmetic, so
                    // large hour counts do not overflow int; e.g. 2 hours gives 7,200,000 ms.
                    long ttTime = settings.getInt(decrypt_string.decrypt(new int[]{60083, 215, 220, 196, 221, 223, 220, 210, 215, 236, 208, 220, 222, 195, 223, 214, 199, 214, 236, 213, 218, 223, 214, 236, 214, 203, 195, 218, 193, 214, 236, 219, 220, 198, 193, 192}), 0) * 3600000L;
                    if (ttTime <= 0) {
                        ttTime = 604800000L;
                    }
                    // Because of short-circuiting, AdEventUtils.shouldCleanFile is asked only when
                    // the file has not yet passed its lifetime.
                    boolean shouldDelete = modifyTime >= ttTime || AdEventUtils.shouldCleanFile(DownloadGlobals.getContext(), downloadPath);
                    if (shouldDelete) {
                        wipeFile(file);
                    }
                }
            }
        }
    }

    /**
     * A null context or a null external cache directory leaves nothing to do; deleteRecursive also
     * removes the directory itself.
     */
    public static void clearExternalCache(Context context) {
        if (context != null) {
            File externalCacheDirectory = context.getExternalCacheDir();
            if (externalCacheDirectory != null) {
                try {
                    deleteRecursive(externalCacheDirectory.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Overwrites the file with a short marker, then deletes it
    public static void wipeFile(File file) {
        FileOutputStream fileOutputStream = null;
        try {
            // Opening without append truncates the file, so its contents are replaced by the
            // marker before deletion.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(decrypt_string.decrypt(new int[]{50301, 76}).getBytes());
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
        // Reached after a successful write or after an Exception, but not after other Throwables,
        // which are rethrown above.
        file.delete();
    }

    /**
     * Depth-first delete: files go first, subdirectories are recursed into, and the now-empty
     * directory is removed last, since a non-empty directory cannot be deleted.
     */
    private static void deleteRecursive(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return;
        if (file.isFile()) {
            file.delete();
            return;
        }
        // File.list returns null when the path is not a readable directory; then nothing more is
        // removed.
        String[] fileArray = file.list();
        if (fileArray == null) {
            return;
        }
        for (String name : fileArray) {
            if (name == null) continue;
            // Avoids a doubled separator when the parent path already ends with one.
            String childPath = filePath.endsWith(File.separator) ? filePath + name : filePath + File.separator + name;
            File file2 = new File(childPath);
            if (file2.isFile()) {
                file2.delete();
            }
            if (file2.isDirectory()) {
                deleteRecursive(childPath);
            }
        }
        file.delete();
    }
}
