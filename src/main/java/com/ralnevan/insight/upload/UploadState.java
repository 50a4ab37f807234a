package com.ralnevan.insight.upload;

/** Whether pending reports have been handed to the uploader, so a crashing process may end. */
public final class UploadState {
    public static boolean isReady() {
        return CrashUploader.getInstance().isFinished();
    }
}
