/*
 * Opens an ad landing page from the launching intent and then closes itself. handleIntent reads a
 * URL, an id and optional fallback extras, and passes them to AdJumpHelper.
 * ApkInstaller.finishActivity ends the activity, either right after the page is opened or later in
 * onPause.
 */
package com.ss.android.downloadlib.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.AdJumpHelper;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.socialbase.appdownloader.ApkInstaller;

public class JumpKllkActivity extends TTDelegateActivity {


    @Override
    protected void handleIntent() {
        Intent intent = getIntent();
        if (getIntent() == null) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{10619, 19, 26, 21, 31, 23, 30, 50, 21, 15, 30, 21, 15, 91, 18, 8, 91, 21, 14, 23, 23}));
            ApkInstaller.finishActivity(this);
            return;
        }
        String url = intent.getStringExtra(decrypt_string.decrypt(new int[]{293, 85}));
        long id = intent.getLongExtra(decrypt_string.decrypt(new int[]{61434, 147, 158}), 0);
        // Both a non-empty URL and a nonzero id are required; the id defaults to 0 when the extra
        // is absent.
        if (TextUtils.isEmpty(url) || id == 0) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{43441, 214, 212, 197, 225, 208, 210, 218, 208, 214, 212, 145, 222, 195, 145, 216, 213, 145, 216, 194, 145, 223, 196, 221, 221}));
            ApkInstaller.finishActivity(this);
        }


        boolean isDeepLinkFailHandlerOn = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{35695, 11, 3}), false);
        String failedUrl = intent.getStringExtra(decrypt_string.decrypt(new int[]{12647, 5, 12}));
        // The non-short-circuit & evaluates both sides. The fallback path runs only when the flag
        // extra is true and the fallback URL is non-empty, and it passes that URL with a final
        // true.
        if (isDeepLinkFailHandlerOn & !TextUtils.isEmpty(failedUrl)) {
            AdJumpHelper.openWebPageWithParams(this, url, id, failedUrl, true);
            ApkInstaller.finishActivity(this);
        } else {
            // The extra-config value chooses the mode. When it equals 1 the page opens with true
            // and the activity stays open here, and onPause finishes it later. Any other value,
            // including the default 0, finishes the activity at once.
            int extJumpType = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{5995, 10, 9}), 0);
            AdJumpHelper.openWebPage(this, url, id, extJumpType == 1 ? true : false);
            if (extJumpType != 1) {
                ApkInstaller.finishActivity(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ApkInstaller.finishActivity(this);
    }

}
