package com.ss.android.socialbase.appdownloader.depend;

import android.net.Uri;

/** Gives the content Uri of a download's file for the installer. */
public interface InstallUriProvider {
    Uri getUriForFile(int downloadId, String authority, String filePath);
}
