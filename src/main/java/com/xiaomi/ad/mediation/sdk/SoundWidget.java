package com.xiaomi.ad.mediation.sdk;

/** A node showing an image by its source, as the sound button does (the image component {@link jn}). */
public interface SoundWidget {
    /** Takes a new image source; refreshView shows it. */
    void setSrc(String src);
}
