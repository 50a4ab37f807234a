package com.ss.android.socialbase.downloader.depend;

import java.util.List;

/** Answer of a ForbiddenHandler: the other urls to try. Remembers that it was called. */
public abstract class ForbiddenCallback {
    private volatile boolean called;

    public void onForbiddenUrls(List<String> urls) {
        called = true;
    }

    public boolean isCalled() {
        return called;
    }
}
