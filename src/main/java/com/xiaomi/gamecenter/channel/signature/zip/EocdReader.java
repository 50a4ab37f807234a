package com.xiaomi.gamecenter.channel.signature.zip;

import com.xiaomi.gamecenter.channel.signature.Section;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Finds a ZIP archive's end of central directory record.
 */
public final class EocdReader {
    private EocdReader() {
    }

    /**
     * The EOCD record with its comment (a little-endian buffer) and its offset in the file. The
     * record is the last one whose comment length reaches exactly to the end of the file.
     */
    public static Section findEocd(RandomAccessFile file) throws IOException, VerifyException {
        long length = file.length();
        if (length < ZipUtils.EOCD_MIN_SIZE) {
            throw new VerifyException("not a ZIP archive: " + length + " bytes");
        }
        int tailSize = (int) Math.min(length, ZipUtils.EOCD_MIN_SIZE + 0xffff);
        long tailStart = length - tailSize;
        ByteBuffer tail = ZipUtils.read(file, tailStart, tailSize);
        for (int commentLength = 0; commentLength <= tailSize - ZipUtils.EOCD_MIN_SIZE; commentLength++) {
            int start = tailSize - ZipUtils.EOCD_MIN_SIZE - commentLength;
            if (tail.getInt(start) == ZipUtils.EOCD_SIGNATURE
                    && (tail.getShort(start + 20) & 0xffff) == commentLength) {
                ByteBuffer eocd = BufferSlicer.sliceRange(tail, start, tailSize);
                return Section.of(eocd, Long.valueOf(tailStart + start));
            }
        }
        throw new VerifyException("no end of central directory record");
    }
}
