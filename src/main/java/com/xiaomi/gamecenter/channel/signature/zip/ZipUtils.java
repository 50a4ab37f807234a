package com.xiaomi.gamecenter.channel.signature.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Fields of a ZIP archive's end of central directory record (EOCD) and what lies around it.
 */
public final class ZipUtils {
    static final int EOCD_SIGNATURE = 0x06054b50;
    static final int EOCD_MIN_SIZE = 22;
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;
    private static final int ZIP64_LOCATOR_SIZE = 20;
    private static final long SIGNING_BLOCK_MAGIC_LO = 2334950737559900225L;
    private static final long SIGNING_BLOCK_MAGIC_HI = 3617552046287187010L;

    private ZipUtils() {
    }

    /** The unsigned 16-bit little-endian value at offset from the record's start. */
    public static int getUnsignedInt16(ByteBuffer record, int offset) {
        return record.duplicate().order(ByteOrder.LITTLE_ENDIAN).getShort(record.position() + offset) & 0xffff;
    }

    static long getUnsignedInt32(ByteBuffer record, int offset) {
        return record.duplicate().order(ByteOrder.LITTLE_ENDIAN).getInt(record.position() + offset) & 0xffffffffL;
    }

    public static long getCentralDirSize(ByteBuffer eocd) {
        return getUnsignedInt32(eocd, 12);
    }

    public static long getCentralDirOffset(ByteBuffer eocd) {
        return getUnsignedInt32(eocd, 16);
    }

    /** Whether a ZIP64 EOCD locator stands right before the EOCD at eocdOffset. */
    public static boolean isZip64EocdLocatorPresent(RandomAccessFile file, long eocdOffset) throws IOException {
        if (eocdOffset < ZIP64_LOCATOR_SIZE) {
            return false;
        }
        return read(file, eocdOffset - ZIP64_LOCATOR_SIZE, 4).getInt(0) == ZIP64_LOCATOR_SIGNATURE;
    }

    /** Whether the central directory named by the EOCD at eocdOffset follows an APK Signing Block. */
    public static boolean hasSigningBlock(RandomAccessFile file, long eocdOffset) throws IOException {
        long centralDirOffset = getCentralDirOffset(read(file, eocdOffset, EOCD_MIN_SIZE));
        if (centralDirOffset < 32 || centralDirOffset > eocdOffset) {
            return false;
        }
        ByteBuffer magic = read(file, centralDirOffset - 16, 16);
        return magic.getLong(0) == SIGNING_BLOCK_MAGIC_LO && magic.getLong(8) == SIGNING_BLOCK_MAGIC_HI;
    }

    static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(buffer.array());
        return buffer;
    }
}
