package com.ss.android.socialbase.downloader.exception;

/** Not enough free space on the save volume for the remaining bytes. */
public class DiskSpaceException extends BaseException {

    private final long availableBytes;
    private final long requiredBytes;

    public DiskSpaceException(long availableBytes, long requiredBytes) {
        super(1006, "not enough space: need " + requiredBytes + ", have " + availableBytes);
        this.availableBytes = availableBytes;
        this.requiredBytes = requiredBytes;
    }

    public long getAvailableSpace() {
        return availableBytes;
    }

    public long getRequiredSpace() {
        return requiredBytes;
    }
}
