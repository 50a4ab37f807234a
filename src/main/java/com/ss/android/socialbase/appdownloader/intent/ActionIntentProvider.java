package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.socialbase.downloader.constants.ManufacturerConstants;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;

/** Opens the file given by its path with the installer. */
public class ActionIntentProvider extends AbstractIntentProvider {

    public ActionIntentProvider(Context context, DownloadSettings settings, String payload) {
        super(context, settings, payload);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(payload)), ManufacturerConstants.mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
