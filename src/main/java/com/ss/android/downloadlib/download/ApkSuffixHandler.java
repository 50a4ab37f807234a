/*
 * Runs as a download-complete step. needHandle selects a download by comparing its settings with
 * its current MIME type. handle then derives a new file path beside the downloaded file and passes
 * both paths to the globally configured AppInstaller. Afterwards it rewrites the DownloadInfo's
 * MIME type, name and MD5 so the record describes the new file. buildSuffixedFile only computes
 * the path; it never creates or renames anything on disk.
 */
package com.ss.android.downloadlib.download;

import com.common.decrypt_string;
import com.ss.android.download.api.config.AppInstaller;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;

public class ApkSuffixHandler implements DownloadCompleteHandler {

    @Override
    public void handle(DownloadInfo info) throws BaseException {
        // If either the info or the global installer is null, handle does nothing and throws
        // nothing.
        AppInstaller handler = DownloadGlobals.getInstaller();
        if (info != null && handler != null) {
            String packageName = info.getPackageName();
            String filePath = info.getTargetFilePath();
            File suffixedApk = buildSuffixedFile(packageName, filePath);
            // When no ad model matches this download, null is passed as the installer's extra
            // argument.
            AdDownloadInfo model = DownloadModelCache.getInstance().findByDownloadInfo(info);
            // The installer receives the original filePath together with the new File, so the
            // download record must not be changed before this call.
            handler.handleApkFile(packageName, filePath, suffixedApk,
                    model != null ? AdEventUtils.ensureNotNull(model.getExtraValue()) : null);
            info.setMimeType(decrypt_string.decrypt(new int[]{36525,204,221,221,193,196,206,204,217,196,194,195,130,219,195,201,131,204,195,201,223,194,196,201,131,221,204,206,198,204,202,200,128,204,223,206,197,196,219,200}));
            info.setName(suffixedApk.getName());
            info.setMd5(null);
        }
    }

    @Override
    public boolean needHandle(DownloadInfo info) {
        if (info != null) {
            DownloadSettings settings = DownloadSettings.getById(info.getId());
            // The whole decision rests on JsonUtils.isSameValue with this download's settings and
            // its current MIME type. A null info yields false.
            return JsonUtils.isSameValue(settings, info.getMimeType());
        }
        return false;
    }

    private File buildSuffixedFile(String packageName, String filePath) {
        File file = new File(filePath);
        String name = file.getName();
        // A dot at index 0 does not count as an extension. For example, "app.tmp" has lastPos 3
        // and keeps "app". ".hidden" has lastPos 0 and "file" has -1, so both fall back to
        // packageName. A null packageName becomes the text "null" through string concatenation.
        int lastPos = name.lastIndexOf('.');
        if (lastPos > 0) {
            name = name.substring(0, lastPos);
        } else {
            name = packageName;
        }
        name += decrypt_string.decrypt(new int[]{60993,111,32,49,42});
        // The new file sits in the same parent directory as the download.
        return new File(file.getParent(), name);
    }
}
