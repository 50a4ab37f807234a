package com.efs.sdk.base.core.cache;

import java.io.FileFilter;

/** Picks cache files; for code logs it also says whether an upload run is wanted. */
public interface IFileFilter extends FileFilter {
    boolean hasTask();

    void finish();
}
