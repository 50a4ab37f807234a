package com.ss.android.socialbase.downloader.exception;

/** The target file is already there (complete), so nothing is downloaded. */
public class FileExistsException extends BaseException {

    private final String existingPath;

    public FileExistsException(String existingPath) {
        super(1005, existingPath);
        this.existingPath = existingPath;
    }

    public String getExistingPath() {
        return existingPath;
    }
}
