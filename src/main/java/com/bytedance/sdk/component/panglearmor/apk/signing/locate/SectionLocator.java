package com.bytedance.sdk.component.panglearmor.apk.signing.locate;

import com.bytedance.sdk.component.panglearmor.apkinfo.ByteSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the APK signing block: the end-of-central-directory record gives the central directory's
 * offset, and the block ends right before it with its size and the 16-byte block magic.
 */
public class SectionLocator {
    private static final int EOCD_MAGIC = 0x06054b50;
    private static final int EOCD_MIN = 22;
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;

    /** Returns {offset, length} of the block's id-value pairs; throws when the APK has no block. */
    public static long[] locate(ByteSource apk) throws IOException {
        long size = apk.size();
        int tail = (int) Math.min(size, EOCD_MIN + 0xffff);
        ByteBuffer end = apk.read(size - tail, tail).order(ByteOrder.LITTLE_ENDIAN);
        int eocd = -1;
        for (int i = tail - EOCD_MIN; i >= 0; i--) {
            if (end.getInt(i) == EOCD_MAGIC && (end.getShort(i + 20) & 0xffff) == tail - EOCD_MIN - i) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) throw new IOException("no end of central directory");
        long cdOffset = end.getInt(eocd + 16) & 0xffffffffL;
        if (cdOffset < 32 || cdOffset > size) throw new IOException("bad central directory offset");
        ByteBuffer footer = apk.read(cdOffset - 24, 24).order(ByteOrder.LITTLE_ENDIAN);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new IOException("no signing block");
        }
        long blockSize = footer.getLong(0);
        long start = cdOffset - blockSize - 8;
        if (blockSize < 24 || start < 0) throw new IOException("bad signing block size");
        return new long[] {start + 8, blockSize - 24};
    }
}
