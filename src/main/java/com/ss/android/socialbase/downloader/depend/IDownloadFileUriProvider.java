package com.ss.android.socialbase.downloader.depend;

/** Gives the content Uri of a downloaded file for a FileProvider authority. */
public interface IDownloadFileUriProvider {
    android.net.Uri getUriForFile(String authority, String filePath);
}
