package com.ss.android.socialbase.downloader.constants;

/** State of the retry after a byte-count mismatch. */
public enum ByteInvalidRetryStatus {
    NONE, RETRYING, DONE, BYTES_MISMATCH_ON_FINISH
}
