package com.bytedance.sdk.component.panglearmor.apkinfo;

import java.io.IOException;
import java.nio.ByteBuffer;

/** A readable range of bytes (of an APK file) that can be cut into smaller ranges. */
public interface ByteSource {
    long size();

    ByteSource slice(long offset, long length);

    ByteBuffer read(long offset, int length) throws IOException;
}
