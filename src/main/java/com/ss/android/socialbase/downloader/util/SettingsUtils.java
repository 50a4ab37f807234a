/*
 * Reads two integer flags from the settings that DownloadSettings.getById returns for the
 * download's id, each stored under a key produced by decrypt_string.decrypt. A method reports true
 * only when the stored value is exactly 1, so any other number counts as off. A null DownloadInfo
 * returns false without looking up settings.
 */
package com.ss.android.socialbase.downloader.util;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class SettingsUtils {

    public static boolean isPrimaryEnabled(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        return DownloadSettings.getById(info.getId()).getInt(
                decrypt_string.decrypt(new int[]{43143, 232, 247, 243, 238, 234, 238, 253, 226, 216, 239, 226, 230, 227,
                        216, 245, 226, 246, 242, 226, 244, 243})) == 1;
    }

    public static boolean isSecondaryEnabled(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        return DownloadSettings.getById(info.getId()).getInt(
                decrypt_string.decrypt(new int[]{43609, 54, 41, 45, 48, 52, 48, 35, 60, 6, 42, 56, 47, 60, 6, 41, 56,
                        45, 49})) == 1;
    }
}
