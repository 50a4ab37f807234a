/*
 * Computes a hex digest of an APK file as if the signing-block entry with ID 1296648281 were
 * absent, without rewriting the file. computeFileDigest finds the end-of-central-directory record,
 * checks the signing block that sits just before the central directory, and splits it into
 * ID-to-value pairs with parseSigningBlock. It drops that one entry and rebuilds the rest with
 * encodeSigningBlock. It then streams the file through a MessageDigest, feeding the rebuilt block
 * in place of the original one and a reduced central directory offset in place of the EOCD's own
 * field. readRegion supplies the little-endian buffers that the parsing steps index into.
 */
package com.xiaomi.gamecenter.channel.signature;

import com.common.decrypt_string;
import com.xiaomi.gamecenter.channel.signature.zip.BufferSlicer;
import com.xiaomi.gamecenter.channel.signature.zip.EocdReader;
import com.xiaomi.gamecenter.channel.signature.zip.VerifyException;
import com.xiaomi.gamecenter.channel.signature.zip.ZipUtils;
import com.xiaomi.gamecenter.channel.signature.util.HexUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApkDigester
{
  /**
   * Layout values and buffers kept by the constructor; computeFileDigest is static and works from
   * its own locals instead.
   */
  private final long blockEnd;
  private final long centralDirLength;
  private final long centralDirOffset;
  private final ByteBuffer leadingBytes;
  private final ByteBuffer trailingBytes;

  public ApkDigester(ByteBuffer leadingBytes, long centralDirOffset, long centralDirLength, long blockEnd, ByteBuffer trailingBytes)
  {
    this.leadingBytes = leadingBytes;
    this.centralDirOffset = centralDirOffset;
    this.centralDirLength = centralDirLength;
    this.blockEnd = blockEnd;
    this.trailingBytes = trailingBytes;
  }

  /**
   * Digests the APK as it would look without the signing block entry 1296648281.
   * Returns null if the file does not exist or the entry is absent.
   */
  public static String computeFileDigest(String filePath, String algorithm) throws VerifyException, IOException, NoSuchAlgorithmException {
    File apkFile = new File(filePath);
    if (!apkFile.exists())
      return null;
    RandomAccessFile apk = new RandomAccessFile(apkFile, decrypt_string.decrypt(new int[] { 9999, 125 }));
    // The returned Section pairs the EOCD bytes (first) with the EOCD's file offset (second), as
    // the next two lines unpack.
    Section eocd = EocdReader.findEocd(apk);
    ByteBuffer eocdBuffer = (ByteBuffer)eocd.first();
    long eocdOffset = ((Long)eocd.second()).longValue();
    // ZIP64 archives are rejected, so only the classic EOCD offset and size fields are consulted
    // below.
    if (ZipUtils.isZip64EocdLocatorPresent(apk, eocdOffset))
      throw new VerifyException(decrypt_string.decrypt(new int[] { 732, 134, 149, 140, 234, 232, 252, 157, 140, 151, 252, 178, 179, 168, 252, 175, 169, 172, 172, 179, 174, 168, 185, 184 }));
    long centralDirStart = ZipUtils.getCentralDirOffset(eocdBuffer);
    if (centralDirStart > eocdOffset)
      throw new VerifyException(new StringBuilder().append(decrypt_string.decrypt(new int[] { 22825, 115, 96, 121, 9, 106, 76, 71, 93, 91, 72, 69, 9, 109, 64, 91, 76, 74, 93, 70, 91, 80, 9, 70, 79, 79, 90, 76, 93, 9, 70, 92, 93, 9, 70, 79, 9, 91, 72, 71, 78, 76, 19, 9 })).append(centralDirStart).append(decrypt_string.decrypt(new int[] { 42247, 41, 39, 93, 78, 87, 39, 66, 105, 99, 39, 104, 97, 39, 68, 98, 105, 115, 117, 102, 107, 39, 67, 110, 117, 98, 100, 115, 104, 117, 126, 39, 104, 97, 97, 116, 98, 115, 61, 39 })).append(eocdOffset).toString());
    // The central directory must end exactly where the EOCD begins, e.g. offset 104096 plus size
    // 5000 requires the EOCD at 109096.
    if (centralDirStart + ZipUtils.getCentralDirSize(eocdBuffer) != eocdOffset)
      throw new VerifyException(decrypt_string.decrypt(new int[] { 53314, 24, 11, 18, 98, 1, 39, 44, 54, 48, 35, 46, 98, 6, 43, 48, 39, 33, 54, 45, 48, 59, 98, 43, 49, 98, 44, 45, 54, 98, 43, 47, 47, 39, 38, 43, 35, 54, 39, 46, 59, 98, 36, 45, 46, 46, 45, 53, 39, 38, 98, 32, 59, 98, 7, 44, 38, 98, 45, 36, 98, 1, 39, 44, 54, 48, 35, 46, 98, 6, 43, 48, 39, 33, 54, 45, 48, 59 }));
    // At least 32 bytes must precede the central directory: the 24-byte footer read next plus the
    // 8-byte leading size field of the smallest possible block.
    if (centralDirStart < 32L)
      throw new VerifyException(new StringBuilder().append(decrypt_string.decrypt(new int[] { 51250, 115, 98, 121, 18, 70, 93, 93, 18, 65, 95, 83, 94, 94, 18, 84, 93, 64, 18, 115, 98, 121, 18, 97, 91, 85, 92, 91, 92, 85, 18, 112, 94, 93, 81, 89, 28, 18, 104, 123, 98, 18, 113, 87, 92, 70, 64, 83, 94, 18, 118, 91, 64, 87, 81, 70, 93, 64, 75, 18, 93, 84, 84, 65, 87, 70, 8, 18 })).append(centralDirStart).toString());
    // Signing block footer: size followed by the two magic longs
    ByteBuffer footer = ByteBuffer.allocate(24);
    footer.order(ByteOrder.LITTLE_ENDIAN);
    // The footer is the 24 bytes ending right at the central directory start.
    apk.seek(centralDirStart - footer.capacity());
    apk.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
    if ((footer.getLong(8) != 2334950737559900225L) || (footer.getLong(16) != 3617552046287187010L))
      throw new VerifyException(decrypt_string.decrypt(new int[] { 16072, 134, 167, 232, 137, 152, 131, 232, 155, 161, 175, 166, 161, 166, 175, 232, 138, 164, 167, 171, 163, 232, 170, 173, 174, 167, 186, 173, 232, 146, 129, 152, 232, 139, 173, 166, 188, 186, 169, 164, 232, 140, 161, 186, 173, 171, 188, 167, 186, 177 }));
    long blockSize = footer.getLong(0);
    // The footer size counts everything after the leading 8-byte size field, so it is at least the
    // 24 footer bytes; the upper limit keeps blockSize + 8 within int range for the cast below.
    if ((blockSize < footer.capacity()) || (blockSize > 2147483639L))
      throw new VerifyException(new StringBuilder().append(decrypt_string.decrypt(new int[] { 32208, 145, 128, 155, 240, 131, 185, 183, 190, 185, 190, 183, 240, 146, 188, 191, 179, 187, 240, 163, 185, 170, 181, 240, 191, 165, 164, 240, 191, 182, 240, 162, 177, 190, 183, 181, 234, 240 })).append(blockSize).toString());
    int totalSize = (int)(blockSize + 8L);
    // E.g. blockSize 4088 gives totalSize 4096, and a central directory at 104096 puts the block
    // at 100000.
    long blockOffset = centralDirStart - totalSize;
    if (blockOffset < 0L)
      throw new VerifyException(new StringBuilder().append(decrypt_string.decrypt(new int[] { 59457, 0, 17, 10, 97, 18, 40, 38, 47, 40, 47, 38, 97, 3, 45, 46, 34, 42, 97, 46, 39, 39, 50, 36, 53, 97, 46, 52, 53, 97, 46, 39, 97, 51, 32, 47, 38, 36, 123, 97 })).append(blockOffset).toString());
    ByteBuffer block = ByteBuffer.allocate(totalSize);
    block.order(ByteOrder.LITTLE_ENDIAN);
    apk.seek(blockOffset);
    apk.readFully(block.array(), block.arrayOffset(), block.capacity());
    long sizeInHeader = block.getLong(0);
    // The leading size field must repeat the footer size, or the block boundaries are
    // inconsistent.
    if (sizeInHeader != blockSize)
      throw new VerifyException(new StringBuilder().append(decrypt_string.decrypt(new int[] { 12199, 230, 247, 236, 135, 244, 206, 192, 201, 206, 201, 192, 135, 229, 203, 200, 196, 204, 135, 212, 206, 221, 194, 212, 135, 206, 201, 135, 207, 194, 198, 195, 194, 213, 135, 198, 201, 195, 135, 193, 200, 200, 211, 194, 213, 135, 195, 200, 135, 201, 200, 211, 135, 202, 198, 211, 196, 207, 157, 135 })).append(sizeInHeader).append(decrypt_string.decrypt(new int[] { 17785, 89, 15, 10, 89 })).append(blockSize).toString());
    Section signingBlock = Section.of(block, Long.valueOf(blockOffset));
    Section centralDir = Section.of(readRegion(apk, centralDirStart, (int)(eocdOffset - centralDirStart)), Long.valueOf(centralDirStart));
    // Everything before the signing block, i.e. bytes 0 up to blockOffset.
    Section contents = Section.of(readRegion(apk, 0L, (int)((Long)signingBlock.second()).longValue()), Long.valueOf(0L));
    // Slots hold: header = leading contents, endRecord = signing block, comment = central
    // directory, extra = EOCD; the digest loop reads its offsets and lengths back from them.
    ApkChannelComment parts = new ApkChannelComment();
    parts.header = contents;
    parts.endRecord = signingBlock;
    parts.comment = centralDir;
    parts.extra = eocd;
    Map<Integer, ByteBuffer> pairs = parseSigningBlock((ByteBuffer)parts.endRecord.first());
    // A block lacking entry -262969152 is rejected outright.
    if (!pairs.containsKey(-262969152))
      throw new VerifyException(decrypt_string.decrypt(new int[] { 61061, 203, 234, 165, 196, 213, 206, 165, 211, 182, 165, 214, 236, 226, 235, 228, 241, 240, 247, 224, 165, 214, 230, 237, 224, 232, 224, 165, 231, 233, 234, 230, 238, 165, 236, 235, 165, 196, 213, 206, 165, 214, 236, 226, 235, 236, 235, 226, 165, 199, 233, 234, 230, 238 }));
    // Without the entry there is nothing to strip, and the caller gets null instead of a digest.
    if (!pairs.containsKey(1296648281))
      return null;
    pairs.remove(Integer.valueOf(1296648281));
    ByteBuffer strippedBlock = encodeSigningBlock(pairs);
    byte[] strippedBytes = strippedBlock.array();
    // contentsSize equals the signing block's offset, and blockLength is the whole original block
    // including its leading size field.
    int contentsSize = ((ByteBuffer)parts.header.first()).remaining();
    long blockLength = ((ByteBuffer)parts.endRecord.first()).remaining();
    long centralDirPosition = ((Long)parts.comment.second()).longValue();
    // Position of the central directory offset field inside the EOCD record
    int cdOffsetFieldPos = (int)((Long)parts.extra.second()).longValue() + 4 + 12;
    // A second handle streams the file while the first one stays positioned from the checks above.
    RandomAccessFile input = new RandomAccessFile(filePath, decrypt_string.decrypt(new int[] { 9999, 125 }));
    byte[] chunk = new byte[8192];
    long fileLength = input.length();
    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
    // position tracks the offset in the original file; each flag pair makes a substitution happen
    // exactly once.
    int position = 0;
    boolean blockReplaced = false;
    boolean cdOffsetReplaced = false;
    boolean reachedBlock = false;
    boolean reachedCdOffset = false;
    // Hash the file, substituting the stripped signing block and the adjusted central directory offset
    while (position < fileLength)
    {
      // Once the leading contents are hashed, the rebuilt block is hashed instead of the original,
      // the file is skipped past the old block, and position jumps by blockLength so it matches
      // file offsets again.
      if (reachedBlock && !blockReplaced)
      {
        messageDigest.update(strippedBytes);
        input.seek(centralDirPosition);
        blockReplaced = true;
        position = (int)(position + blockLength);
      }
      if (reachedCdOffset && !cdOffsetReplaced)
      {
        // The central directory moves back by the bytes removed, e.g. 104096 - (4096 - 2048) =
        // 102048, written little-endian as the ZIP field expects.
        int adjustedCdOffset = (int)(((Long)parts.comment.second()).longValue() - (blockLength - strippedBlock.remaining()));
        messageDigest.update(new byte[] { (byte)adjustedCdOffset, (byte)(adjustedCdOffset >> 8), (byte)(adjustedCdOffset >> 16), (byte)(adjustedCdOffset >>> 24) });
        // The original 4-byte field is skipped, so only the adjusted value enters the digest.
        input.skipBytes(4);
        position += 4;
        cdOffsetReplaced = true;
      }
      int toRead;
      // Reads are cut short so a chunk ends exactly at the block start, and later exactly at the
      // offset field, letting the substitutions above run at the right place.
      if (!reachedBlock && position + 8192 > contentsSize)
      {
        toRead = contentsSize - position;
        reachedBlock = true;
      }
      else if (!reachedCdOffset && position + 8192 > cdOffsetFieldPos)
      {
        toRead = cdOffsetFieldPos - position;
        reachedCdOffset = true;
      }
      else
      {
        long left = fileLength - position;
        if (left > 8192L)
          left = 8192L;
        toRead = (int)left;
      }
      int read = input.read(chunk, 0, toRead);
      // A premature end of file stops hashing with whatever was read so far.
      if (read == -1)
        break;
      position += read;
      messageDigest.update(chunk, 0, read);
    }
    input.close();
    // The digest is returned as a hex string through HexUtils.
    return HexUtils.toHexString(messageDigest.digest());
  }

  /**
   * Rebuilds a signing block from the pairs in map iteration order: an 8-byte size, then per entry
   * an 8-byte length, a 4-byte ID and the value, then the size again and the two magic longs.
   */
  private static ByteBuffer encodeSigningBlock(Map<Integer, ByteBuffer> pairs)
  {
    // An empty or null map is refused with a RuntimeException.
    if ((pairs == null) || (pairs.isEmpty()))
    {
      throw new RuntimeException(decrypt_string.decrypt(new int[] { 44795, 156, 158, 143, 181, 158, 140, 186, 139, 144, 173, 201, 168, 152, 147, 158, 150, 158, 185, 151, 148, 152, 144, 219, 215, 219, 146, 159, 219, 141, 154, 151, 142, 158, 219, 139, 154, 146, 137, 219, 146, 136, 219, 158, 150, 139, 143, 130 }));
    }
    // Starts from the 24-byte footer; each entry adds 12 bytes of length and ID plus its value,
    // e.g. one 100-byte value gives 136.
    long blockSize = 24L;
    Iterator iterator = pairs.entrySet().iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        // The extra 8 bytes hold the leading size field, which the size itself does not count: 144
        // bytes for the example above.
        ByteBuffer block = ByteBuffer.allocate((int)(8L + blockSize));
        block.order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize);
        iterator = pairs.entrySet().iterator();
        while (true)
        {
          if (!iterator.hasNext())
          {
            block.putLong(blockSize);
            block.putLong(2334950737559900225L);
            block.putLong(3617552046287187010L);
            // Leftover space would mean the precomputed size and the bytes written disagree.
            if (block.remaining() > 0)
            {
              throw new RuntimeException(decrypt_string.decrypt(new int[] { 29448, 111, 109, 102, 109, 122, 105, 124, 109, 70, 109, 127, 73, 120, 99, 94, 58, 91, 107, 96, 109, 101, 109, 74, 100, 103, 107, 99, 40, 109, 122, 122, 103, 122 }));
            }
            break;
          }
          Map.Entry entry = (Map.Entry)iterator.next();
          ByteBuffer value = (ByteBuffer)entry.getValue();
          // The entry length covers the 4-byte ID plus the value.
          block.putLong(value.remaining() + 4);
          block.putInt(((Integer)entry.getKey()).intValue());
          // Copies the value's readable bytes from its backing array without moving the value's
          // position.
          block.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }
        ((Buffer)block).flip();
        return block;
      }
      Map.Entry entry = (Map.Entry)iterator.next();
      blockSize += 12 + ((ByteBuffer)entry.getValue()).remaining();
    }
  }

  /**
   * Splits a signing block into a LinkedHashMap of ID to value, in file order; a repeated ID keeps
   * its first position but takes the later value.
   */
  private static Map<Integer, ByteBuffer> parseSigningBlock(ByteBuffer signingBlock) throws VerifyException
  {
    // Entry lengths are read with getLong and getInt, so the buffer must be little-endian.
    if (signingBlock.order() != ByteOrder.LITTLE_ENDIAN)
    {
      String message = decrypt_string.decrypt(new int[] { 13861, 103, 92, 81, 64, 103, 80, 67, 67, 64, 87, 5, 71, 92, 81, 64, 5, 74, 87, 65, 64, 87, 5, 72, 80, 86, 81, 5, 71, 64, 5, 73, 76, 81, 81, 73, 64, 5, 64, 75, 65, 76, 68, 75 });
      IllegalArgumentException error = new IllegalArgumentException(message);
      throw error;
    }
    // Entries lie between the 8-byte leading size field and the 24-byte footer.
    ByteBuffer entries = BufferSlicer.sliceRange(signingBlock, 8, signingBlock.capacity() - 24);
    Map<Integer, ByteBuffer> pairs = new LinkedHashMap<>();
    int count = 0;
    while (entries.hasRemaining())
    {
      // count is the 1-based index of the entry being read, used in the error messages.
      count++;
      if (entries.remaining() < 8)
      {
        String message = decrypt_string.decrypt(new int[] { 27411, 90, 125, 96, 102, 117, 117, 122, 112, 122, 118, 125, 103, 51, 119, 114, 103, 114, 51, 103, 124, 51, 97, 118, 114, 119, 51, 96, 122, 105, 118, 51, 124, 117, 51, 82, 67, 88, 51, 64, 122, 116, 125, 122, 125, 116, 51, 81, 127, 124, 112, 120, 51, 118, 125, 103, 97, 106, 51, 48 });
        VerifyException error = new VerifyException(new StringBuilder().append(message).append(count).toString());
        throw error;
      }
      long size = entries.getLong();
      // An entry must hold at least its 4-byte ID and its length must fit an int.
      if ((size < 4L) || (size > 2147483647L))
      {
        String prefix = decrypt_string.decrypt(new int[] { 21806, 111, 126, 101, 14, 125, 71, 73, 64, 71, 64, 73, 14, 108, 66, 65, 77, 69, 14, 75, 64, 90, 92, 87, 14, 13 });
        String middle = decrypt_string.decrypt(new int[] { 36332, 204, 159, 133, 150, 137, 204, 131, 153, 152, 204, 131, 138, 204, 158, 141, 130, 139, 137, 214, 204 });
        VerifyException error = new VerifyException(new StringBuilder().append(prefix).append(count).append(middle).append(size).toString());
        throw error;
      }
      int entryLength = (int)size;
      // The next entry's position is computed from the declared length before any reads, so the
      // loop resumes correctly whatever readSlice does to the position.
      int nextEntryPos = entryLength + entries.position();
      if (entryLength > entries.remaining())
      {
        String prefix = decrypt_string.decrypt(new int[] { 21806, 111, 126, 101, 14, 125, 71, 73, 64, 71, 64, 73, 14, 108, 66, 65, 77, 69, 14, 75, 64, 90, 92, 87, 14, 13 });
        String middle = decrypt_string.decrypt(new int[] { 36332, 204, 159, 133, 150, 137, 204, 131, 153, 152, 204, 131, 138, 204, 158, 141, 130, 139, 137, 214, 204 });
        String suffix = decrypt_string.decrypt(new int[] { 3838, 210, 222, 159, 136, 159, 151, 146, 159, 156, 146, 155, 196, 222 });
        VerifyException error = new VerifyException(new StringBuilder().append(prefix).append(count).append(middle).append(entryLength).append(suffix).append(entries.remaining()).toString());
        throw error;
      }
      int valueLength = entryLength - 4;
      int id = entries.getInt();
      pairs.put(Integer.valueOf(id), BufferSlicer.readSlice(entries, valueLength));
      ((Buffer)entries).position(nextEntryPos);
    }
    // A block with no entries at all is rejected.
    if (pairs.isEmpty())
    {
      String message = decrypt_string.decrypt(new int[] { 49071, 193, 192, 219, 143, 199, 206, 217, 202, 143, 230, 203, 130, 249, 206, 195, 218, 202, 143, 255, 206, 198, 221, 143, 198, 193, 143, 238, 255, 228, 143, 252, 198, 200, 193, 198, 193, 200, 143, 237, 195, 192, 204, 196, 143, 202, 193, 219, 221, 214, 143, 140 });
      VerifyException error = new VerifyException(new StringBuilder().append(message).append(count).toString());
      throw error;
    }
    return pairs;
  }

  /**
   * Reads size bytes at offset into a new little-endian heap buffer; readFully throws if the file
   * ends first.
   */
  private static ByteBuffer readRegion(RandomAccessFile file, long offset, int size)
    throws IOException
  {
    ByteBuffer region = ByteBuffer.allocate(size);
    region.order(ByteOrder.LITTLE_ENDIAN);
    file.seek(offset);
    file.readFully(region.array(), region.arrayOffset(), region.capacity());
    return region;
  }
}
