/*
 * Computes a message digest over sampled segments of a file or DataSource and compares a stored
 * hash string against a freshly computed one. hashFile and hashFileIfExists produce the string,
 * while checkUpdate parses the stored string's header to recover its segment count and size,
 * rehashes with those same parameters, then compares. Sampled hashes carry a header holding both
 * parameters encoded by encodeLong; whole-content hashes are bare hex. Every hash is computed by
 * hashSampled, which always closes its source.
 */
package com.ss.android.filehash;

import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Objects;

public class FileHasher {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6',
        '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String hashFile(File file) {
        // With 9 segments of 8192 bytes (73728 bytes), sampling applies only from 92160 bytes up,
        // where 80% of the size reaches 73728; smaller files are hashed whole.
        return hashFileIfExists(file, 9, 8192L);
    }

    public static String hashFileIfExists(File file, int segments, long segmentSize) {
        // Also returned when the file is null or missing, or when hashing throws; the exception is
        // only printed.
        String defaultResult = decrypt_string.decrypt(new int[]{38981});
        if (file != null) {
            try {
                if (file.exists()) {
                    return hashFileSampled(file, segments, segmentSize);
                }

                return defaultResult;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return defaultResult;
    }

    public static int compareWithFile(String filehash, File file) {
        return checkUpdate(filehash, file, (DataSource)null);
    }

    /**
     * Returns 0 on a match and 1 on a mismatch, 2 for an empty stored hash, 3 for a newer header
     * version, 4 for an unparsable header, 5 for a missing or empty input, 6 when no hash could be
     * computed, and 99 on other errors. When dataSource is non-null it takes priority and file is
     * not consulted.
     */
    public static int checkUpdate(String filehash, File file, DataSource dataSource) {
        // The -1 defaults stay when the stored hash has no header, which makes hashSampled hash
        // the whole content.
        int hashSegments = -1;
        long hashSegmentSize = -1L;
        if (filehash != null && filehash.length() != 0) {
            if (dataSource == null) {
                if (file == null) {
                    return 5;
                }

                try {
                    if (!file.exists()) {
                        return 5;
                    }
                } catch (Throwable e) {
                    return 99;
                }
            } else {
                try {
                    if (dataSource.length() <= 0L) {
                        try {
                            // Closed here because hashSampled, which normally closes the source,
                            // is never reached on this path.
                            dataSource.close();
                        } catch (Throwable ignored) {
                        }

                        return 5;
                    }
                } catch (Throwable e) {
                    return 99;
                }
            }

            FileHasher.FileHeader srcHeader;
            try {
                // parseHeader returns null for strings without the header prefix and throws on a
                // malformed header.
                srcHeader = parseHeader(filehash);
            } catch (Throwable e) {
                return 4;
            }

            try {
                if (srcHeader != null) {
                    if (srcHeader.version > 1) {
                        return 3;
                    }

                    hashSegments = srcHeader.segments;
                    hashSegmentSize = srcHeader.segmentSize;
                }

                String destHash = null;

                try {
                    if (dataSource != null) {
                        destHash = hashSampled(dataSource, hashSegments, hashSegmentSize);
                    } else {
                        destHash = hashFileSampled(file, hashSegments, hashSegmentSize);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                FileHasher.FileHeader destHeader;
                if (destHash != null && destHash.length() != 0) {
                    // Without a header, or for version 1 with flag 1, the whole strings are
                    // compared. Otherwise only the hash parts are compared, and only when both
                    // sides used the same sampling parameters.
                    if (srcHeader != null && (srcHeader.version != 1 || srcHeader.flag != 1)) {
                        if (srcHeader.hash != null) {
                            try {
                                destHeader = parseHeader(destHash);
                            } catch (Throwable e) {
                                destHeader = null;
                            }

                            if (destHeader != null && srcHeader.segments == destHeader.segments && srcHeader.segmentSize == destHeader.segmentSize) {
                                return srcHeader.hash.equals(destHeader.hash) ? 0 : 1;
                            }
                        }
                    } else {
                        return destHash.equals(filehash) ? 0 : 1;
                    }

                    // Reached when the stored header has no hash part, the new hash has no
                    // parsable header, or the parameters differ.
                    return 1;
                } else {
                    return 6;
                }
            } catch (Throwable e) {
                return 99;
            }
        } else {
            return 2;
        }
    }

    private static String hashFileSampled(File file, int segments, long segmentSize) throws Exception {
        // The FileDataSource opened here is closed by hashSampled.
        return hashSampled(new FileDataSource(file), segments, segmentSize);
    }

    // Hashes the start, evenly spaced middle segments and the end of the source; falls back to the whole content
    // when the segments would cover too much of it. The source is always closed afterwards.
    private static String hashSampled(DataSource dataSource, int segments, long segmentSize) throws Exception {
        MessageDigest sha256 = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{46445, 32, 41, 88}));
        if (sha256 == null) {
            return decrypt_string.decrypt(new int[]{6837});
        } else {
            try {
                String result;
                long fileSize;
                int i;
                fileSize = dataSource.length();
                // The product is computed in long to avoid int overflow. For example, 9 × 8192 =
                // 73728 against a 100000-byte source (limit 80000) keeps sampling.
                if (segments <= 0 || segmentSize <= 0L || (long)segments * segmentSize > fileSize * 8L / 10L) {
                    segments = 1;
                    segmentSize = fileSize;
                }

                byte[] buffer = new byte[8192];
                
                feedSegment(dataSource, sha256, buffer, 0L, segmentSize);
                if (segments > 2) {
                    i = segments - 1;
                    // Spreads the unsampled bytes evenly across the segments - 1 gaps. For
                    // example, (100000 - 73728) / 8 = 3284, so the middle segments start at 11476,
                    // 22952, up to 80332, and the last one at 91808 leaves a gap of 3284.
                    long step = (fileSize - (long)segments * segmentSize) / (long)i;
                    long offset = 0L;

                    for(int n = 1; n < i; ++n) {
                        offset += segmentSize + step;
                        feedSegment(dataSource, sha256, buffer, offset, segmentSize);
                    }
                }

                // The last segment is aligned to the end. With one segment, the first call has
                // already covered the whole content.
                if (segments > 1) {
                    feedSegment(dataSource, sha256, buffer, fileSize - segmentSize, segmentSize);
                }

                result = toHex(sha256.digest());
                // A header is added whenever the parameters differ from a whole-content read, so
                // checkUpdate can later reproduce the sampling.
                if (segments != 1 || segmentSize != fileSize) {
                    result = formatHeader(segments, segmentSize) + decrypt_string.decrypt(new int[]{12119, 108}) + result;
                }

                return result;
            } finally {
                try {
                    dataSource.close();
                } catch (Throwable ignored) {
                    // ignore
                }

            }
        }
    }

    private static void feedSegment(DataSource dataSource, MessageDigest sha256, byte[] buffer, long offset, long length) throws IOException {
        dataSource.seek(offset, length);

        long read;
        for(long readTotal = 0L; readTotal < length; readTotal += read) {
            // Each read is bounded by the buffer length, so the int cast cannot overflow.
            int needRead = (int)Math.min(length - readTotal, (long)buffer.length);
            read = dataSource.read(buffer, 0, needRead);
            // A zero or negative read (RandomAccessFile returns -1 at end of file) fails the hash
            // rather than digesting fewer bytes than requested.
            if (read <= 0L) {
                throw new IOException(decrypt_string.decrypt(new int[]{4756, 225, 228, 240, 245, 224, 241, 199, 245, 249, 228, 248, 241, 180, 225, 250, 241, 236, 228, 241, 247, 224, 241, 240, 180, 230, 241, 245, 240, 215, 251, 225, 250, 224, 180, 168, 169, 180, 164, 184, 180, 230, 241, 245, 240, 215, 251, 225, 250, 224, 180, 169, 180}) + read + decrypt_string.decrypt(new int[]{47918, 2, 14, 92, 75, 79, 74, 122, 65, 90, 79, 66, 109, 65, 91, 64, 90, 14, 19, 14}) + readTotal + decrypt_string.decrypt(new int[]{2530, 206, 194, 145, 131, 143, 146, 142, 135, 177, 139, 152, 135, 194, 223, 194}) + length);
            }
            sha256.update(buffer, 0, (int)read);
        }
    }

    private static String toHex(byte[] bytes) {
        Objects.requireNonNull(bytes, decrypt_string.decrypt(new int[]{7320, 250, 225, 236, 253, 235, 184, 241, 235, 184, 246, 237, 244, 244}));
        int n = 0;
        int index = 0;
        int remaining = bytes.length;

        char[] chars;
        int value;
        for(chars = new char[remaining * 2]; remaining > 0; --remaining) {
            // Masking gives the unsigned value 0–255; the high nibble and then the low nibble
            // become two lowercase hex characters.
            value = bytes[0 + index++] & 255;
            chars[n++] = HEX_DIGITS[value >> 4];
            chars[n++] = HEX_DIGITS[value & 15];
        }

        return new String(chars, 0, n);
    }

    private static String formatHeader(int segments, long segmentSize) {
        // Builds a fixed prefix, the encoded segment count, a separator and the encoded segment
        // size. parseHeader splits on these separators to recover the fields.
        return decrypt_string.decrypt(new int[]{26531, 215, 215, 206, 199, 150, 153, 146, 153, 146, 153}) + encodeLong((long)segments) + decrypt_string.decrypt(new int[]{62137, 222}) + encodeLong(segmentSize);
    }

    private static FileHasher.FileHeader parseHeader(String hash) throws Exception {
        if (!hash.startsWith(decrypt_string.decrypt(new int[]{53722,174,174,183,190,239,224}))) {
            return null;
        } else {
            String[] parts = hash.split(decrypt_string.decrypt(new int[]{56495,148}));
            // Index 1 holds the version, 2 the flag, and 3 the pair of encoded sizes.
            String[] headerParts = parts[0].split(decrypt_string.decrypt(new int[]{59305,147}));
            FileHasher.FileHeader header = new FileHasher.FileHeader();
            header.version = Integer.parseInt(headerParts[1]);
            // A newer header returns only its version, leaving the other fields at 0 or null.
            if (header.version > 1) {
                return header;
            } else {
                header.flag = Integer.parseInt(headerParts[2]);
                String[] sizeParts = headerParts[3].split(decrypt_string.decrypt(new int[]{57471,24}));
                header.segments = (int)decodeLong(sizeParts[0]);
                header.segmentSize = decodeLong(sizeParts[1]);
                header.hash = parts[1];
                return header;
            }
        }
    }

    private static String encodeLong(long value) {
        // For example, 9 becomes 9 × 16 + 31 = 175, giving "af", and 8192 becomes 131103, giving
        // "2001f"; decodeLong reverses this.
        value = (value << 4) + 31L;
        return Long.toHexString(value);
    }

    private static long decodeLong(String str) throws RuntimeException {
        try {
            long value = Long.parseLong(str, 16);
            // Reverses encodeLong: "af" is 175, minus 31 is 144, and shifting right by 4 gives 9.
            value -= 31L;
            return value >> 4;
        } catch (Throwable e) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{7961,109,109,116,125,44,57,125,124,122,107,96,105,109,87,108,116,57,124,107,107,118,107,53,57,119,108,116,57,36,57}) + str);
        }
    }

    /**
     * Holds the fields parsed from a hash string; the private constructor means only FileHasher
     * creates it.
     */
    public static class FileHeader {
        private int version;
        private int flag;
        private int segments;
        private long segmentSize;
        private String hash;

        private FileHeader() {
        }
    }
}
