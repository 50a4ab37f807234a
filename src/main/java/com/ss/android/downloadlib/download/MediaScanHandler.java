/*
 * Runs after a download completes, for downloads whose settings enable installation. It renames
 * the saved file after the app label read from the package. It then records a media content URI
 * for the renamed file in the download's JSON data. Registration happens only when
 * renameByAppLabel returns true, meaning the rename succeeded or the name already matched.
 * registerMediaFile first looks for an existing MediaStore row with the file's path. Failing that,
 * it asks MediaScannerConnection to scan the file and stores the URI asynchronously when the scan
 * finishes.
 */
package com.ss.android.downloadlib.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.socialbase.appdownloader.ApkInstaller;
import com.ss.android.socialbase.appdownloader.envcheck.parser.ApkParser;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.File;

public class MediaScanHandler implements DownloadCompleteHandler {

    @Override
    public void handle(final DownloadInfo info) throws BaseException {
        // Short-circuit evaluation means registration runs only when the rename step reports
        // success.
        if (info != null && renameByAppLabel(info)) {
            registerMediaFile(DownloadGlobals.getContext(), info);
        }
    }

    @Override
    public boolean needHandle(DownloadInfo info) {
        if (info != null) {
            DownloadSettings settings = DownloadSettings.getById(info.getId());
            return AdDownloadSettings.isInstallEnabled(settings);
        }
        return false;
    }

    private boolean renameByAppLabel(DownloadInfo info) {
        // The path is rebuilt from save path and name. registerMediaFile builds it the same way
        // after info.setName, so it sees the new name.
        String path = info.getSavePath() + File.separator + info.getName();
        File file = new File(path);
        PackageInfo packageInfo = ApkInstaller.getPackageInfoFromFile(info, file);
        String appLabel = ApkParser.getAppLabel(DownloadGlobals.getContext(), packageInfo, path);
        boolean result = false;
        // A null or empty label returns false, so neither renaming nor registration happens.
        if (!TextUtils.isEmpty(appLabel)) {
            String name = appLabel + decrypt_string.decrypt(new int[]{41243,53,122,107,112});
            // If the file already carries the label-based name, this reports success without
            // touching the disk.
            if (name.equals(info.getName())) {
                return true;
            }
            try {
                File target = new File(info.getSavePath() + File.separator + name);
                // renameTo usually signals failure by returning false. The catch covers exceptions
                // such as SecurityException, and result then stays false. The name in info changes
                // only on success, so the record keeps matching the disk.
                boolean success = file.renameTo(target);
                result = success;
                if (success) {
                    info.setName(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void registerMediaFile(Context context, final DownloadInfo info) {
        String filePath = info.getSavePath() + File.separator + info.getName();
        ContentResolver contentResolver = context.getContentResolver();
        String volumeName = decrypt_string.decrypt(new int[]{21225,140,145,157,140,155,135,136,133});
        Uri uri = MediaStore.Files.getContentUri(volumeName);
        String columnName = decrypt_string.decrypt(new int[]{2392,7,49,60});
        // The query asks for a single column of the rows whose path column equals filePath. The
        // path is passed as a selection argument rather than spliced into the selection string.
        Cursor cursor = contentResolver.query(uri, new String[] { columnName }, decrypt_string.decrypt(new int[]{59802,197,254,251,238,251,167,165,186}), new String[] { filePath }, null);
        // Only the first matching row is used. A null cursor or an empty result falls through to a
        // media scan.
        if (cursor != null && cursor.moveToFirst()) {
            int rowId = cursor.getInt(cursor.getColumnIndex(columnName));
            // The stored URI is the volume's files content URI with the row id appended.
            Uri insertedUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri(volumeName), rowId);
            String scanUri = insertedUri.toString();
            String key = decrypt_string.decrypt(new int[]{59228,58,53,48,57,3,63,51,50,40,57,50,40,3,41,46,53});
            info.safePutToDBJsonData(key, scanUri);
        } else {
            String mimeType = decrypt_string.decrypt(new int[]{51141,164,181,181,169,172,166,164,177,172,170,171,234,179,171,161,235,164,171,161,183,170,172,161,235,181,164,166,174,164,162,160,232,164,183,166,173,172,179,160});
            // scanFile is asynchronous. The callback can run after this method has returned, which
            // is why info is captured as final.
            MediaScannerConnection.scanFile(context, new String[]{filePath},
                    new String[]{mimeType}, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String s, Uri uri) {
                            // A null URI means the scan produced no entry, and nothing is stored.
                            // On success the updated info is also written back through the
                            // download cache.
                            if (uri != null) {
                                String scanUri = uri.toString();
                                String key = decrypt_string.decrypt(new int[]{21075,53,58,63,54,12,48,60,61,39,54,61,39,12,38,33,58});
                                info.safePutToDBJsonData(key, scanUri);

                                DownloadManager.getDownloadCache().updateDownloadInfo(info);
                            }
                        }
                    });
        }
        // The cursor is closed after either branch; it is null here when the query returned none.
        DownloadUtils.closeAll(cursor);
    }
}
