package com.ss.android.socialbase.downloader.exception;

/** Not enough free space, found while writing. */
public class InsufficientSpaceException extends DiskSpaceException {

    public InsufficientSpaceException(long availableBytes, long requiredBytes) {
        super(availableBytes, requiredBytes);
    }
}
