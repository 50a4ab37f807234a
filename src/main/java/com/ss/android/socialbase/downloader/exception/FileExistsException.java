package com.ss.android.socialbase.downloader.exception;

/** The target file is already there (complete), so nothing is downloaded. */
public class FileExistsException extends BaseException {

    public FileExistsException(String name) {
        super(1005, name);
    }
}
