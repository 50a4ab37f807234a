/*
 * Builds an intent with a decoded action string, aimed at a URI made from a decoded prefix and
 * this app's own package name, opened in a new task.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.decrypt_string;

public class SettingsLauncher extends AbstractIntentProvider {
    public SettingsLauncher(Context activity) {
        // Settings and payload are null because the intent is built only from the context's
        // package name.
        super(activity,null, null);
    }

    @Override
    public Intent createIntent() {
        Intent intent;
        Uri packageUri = Uri.parse(decrypt_string.decrypt(new int[]{1979, 203, 218, 216, 208, 218, 220, 222, 129})
                + context.getPackageName());
        intent = new Intent(decrypt_string.decrypt(new int[]{39691, 106, 101, 111, 121, 100, 98, 111, 37, 120, 110,
                127, 127, 98, 101, 108, 120, 37, 70, 74, 69, 74, 76, 78, 84, 94, 69, 64, 69, 68, 92, 69, 84, 74, 91,
                91, 84, 88, 68, 94, 89, 72, 78, 88}), packageUri);
        // The started screen stays off the back stack and out of recents, and NEW_TASK allows a
        // start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

}
