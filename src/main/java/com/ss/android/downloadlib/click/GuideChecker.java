/*
 * Decides whether the install guide may be shown for an ad download model, and every one of its
 * device, app and per-ad conditions must hold.
 */
package com.ss.android.downloadlib.click;

import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadModel2;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.socialbase.appdownloader.envcheck.RomUtils;

public class GuideChecker {
    public static boolean canShowInstallGuide(AdDownloadModel2 model2) {
        // The conditions are checked in order and stop at the first that fails: the ROM check, an
        // SDK below Q, present and enabled app info, a per-ad setting equal to 1, then the model's
        // notification flag.
        return RomUtils.isVivoRom() &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                DownloadGlobals.getAppInfo() != null &&
                DownloadGlobals.getAppInfo().isEnabled() &&
                AdDownloadSettings.getDownloadInfoByAd(model2).getInt(decrypt_string.decrypt(new int[]{18421, 156, 155, 131, 154, 158, 144, 170, 148, 133, 133, 170, 147, 154, 135, 152, 170, 151, 148, 150, 158, 146, 135, 154, 128, 155, 145, 170, 134, 130, 156, 129, 150, 157})) == 1 &&
                model2.isEnableNotification();
    }
}
