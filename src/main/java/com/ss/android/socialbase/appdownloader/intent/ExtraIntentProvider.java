package com.ss.android.socialbase.appdownloader.intent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.socialbase.downloader.constants.ManufacturerConstants;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;

/** Opens the file with the installer component that the download recorded ("package/class"). */
public class ExtraIntentProvider extends AbstractIntentProvider {
    private final String componentName;
    private final String fileName;

    public ExtraIntentProvider(Context context, DownloadSettings settings, String payload, String componentName, String fileName) {
        super(context, settings, payload);
        this.componentName = componentName;
        this.fileName = fileName;
    }

    @Override
    public Intent createIntent() {
        ComponentName component = ComponentName.unflattenFromString(componentName);
        if (component == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setComponent(component);
        intent.setDataAndType(Uri.fromFile(new File(payload, fileName)), ManufacturerConstants.mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
