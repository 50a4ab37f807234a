package com.ss.android.socialbase.appdownloader.protocol;

/** A frame of a binary format, known by its type. */
public interface Frame {
    int getType();
}
