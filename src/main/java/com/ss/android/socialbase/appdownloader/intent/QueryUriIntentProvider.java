package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.socialbase.downloader.constants.ManufacturerConstants;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

/** Opens a content uri (from the file provider) with the installer, granting it read access. */
public class QueryUriIntentProvider extends AbstractIntentProvider {

    public QueryUriIntentProvider(Context context, DownloadSettings settings, String payload) {
        super(context, settings, payload);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(payload), ManufacturerConstants.mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
