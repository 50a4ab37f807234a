package com.bytedance.sdk.component.panglearmor.apkinfo;

import java.io.RandomAccessFile;

/** Opens a file range as a ByteSource. */
class ReflectionNames {
    static ByteSource mapFile(RandomAccessFile file, long offset, long length) {
        return new FileChannelSlice(file.getChannel(), offset, length);
    }
}
