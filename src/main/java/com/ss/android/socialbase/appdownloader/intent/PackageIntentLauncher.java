/*
 * Builds an intent whose action is BASE_PACKAGE followed by a decoded suffix. It carries the
 * payload path, two integer extras set to 1 and a boolean extra set to true, and starts in a new,
 * cleared task that keeps no history.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.ManufacturerConstants;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class PackageIntentLauncher extends AbstractIntentProvider {

    public PackageIntentLauncher(Context context, DownloadSettings settings, String payload) {
        super(context, settings, payload);
    }

    @Override
    public Intent createIntent() {
        // BASE_PACKAGE is read each time createIntent runs, so the action reflects whatever value
        // the constant holds at that moment.
        Intent intent = new Intent(ManufacturerConstants.BASE_PACKAGE
                + decrypt_string.decrypt(new int[]{59045, 139, 204, 203, 209, 192, 203, 209, 139, 196, 198, 209, 204,
                202, 203, 139, 234, 245, 224, 235, 250, 227, 236, 233, 224, 232, 228, 235, 228, 226, 224, 247}));
        // The payload path is stored under a decoded key, and the two integer extras that follow
        // are both 1.
        intent.putExtra(decrypt_string.decrypt(new int[]{53673, 234, 220, 219, 219, 204, 199, 221, 237, 192, 219}), payload);
        intent.putExtra(decrypt_string.decrypt(new int[]{16811, 205, 194, 217, 216, 223, 244, 219, 196, 216, 194, 223,
                194, 196, 197}), 1);
        // The boolean extra below uses the same decoded key and value as the one ExtraLauncher
        // adds.
        intent.putExtra(decrypt_string.decrypt(new int[]{48983, 20, 34, 37, 37, 50, 57, 35, 26, 56, 51, 50}), 1);
        intent.putExtra(decrypt_string.decrypt(new int[]{47077, 134, 138, 136, 203, 140, 148, 138, 138, 203, 150, 128,
                134, 144, 151, 128}), true);
        // NEW_TASK with CLEAR_TASK starts the target in a cleared task, and NO_HISTORY keeps it
        // off the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }

}
