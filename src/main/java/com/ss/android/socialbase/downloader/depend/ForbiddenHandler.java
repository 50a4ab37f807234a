package com.ss.android.socialbase.downloader.depend;

/** Asked when the server refuses a url: may answer with other urls through the callback. */
public interface ForbiddenHandler {
    boolean onForbidden(ForbiddenCallback callback);
}
