/*
 * Stores a channel string inside an APK's ZIP end of central directory comment and reads it back.
 * writeComment encrypts the text with encryptString and places [payload][payload length][MAGIC]
 * after the record, enlarging the archive comment length so ZIP readers count the tail as comment
 * bytes. readComment finds MAGIC at the file end, reads the length in front of it and decrypts the
 * payload with decryptBytes. removeComment and stripComment cut the tail off and zero the comment
 * length again, and computeDigest hashes the file as though the tail were absent. All tail access
 * goes through readLittleEndianShort, writeLittleEndianShort and isMagic, so writer and readers
 * must keep the same layout.
 */
package com.xiaomi.gamecenter.channel.signature;

import com.common.decrypt_string;
import com.xiaomi.gamecenter.channel.signature.zip.ZipUtils;
import com.xiaomi.gamecenter.channel.signature.zip.EocdReader;
import com.xiaomi.gamecenter.channel.signature.zip.SigningBlockException;
import com.xiaomi.gamecenter.channel.signature.util.HexUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ApkChannelComment {
    public Section header;
    public Section comment;
    public Section endRecord;
    public Section extra;
    
    @Override
	public String toString()
	{
		// Joins decoded label strings with each Section's own toString; a null section prints as
		// "null" through string concatenation.
		return decrypt_string.decrypt(new int[]{1273, 148, 186, 150, 151, 141, 156, 151, 141, 188, 151, 141, 139, 128, 217, 195, 217}) + header
				+ decrypt_string.decrypt(new int[]{46982, 166, 170, 166, 235, 213, 229, 238, 227, 235, 227, 208, 180, 196, 234, 233, 229, 237, 166, 188, 166}) + comment
				+ decrypt_string.decrypt(new int[]{20629, 181, 185, 181, 248, 214, 240, 251, 225, 231, 244, 249, 209, 252, 231, 181, 175, 181}) + endRecord
				+ decrypt_string.decrypt(new int[]{44823, 55, 59, 55, 122, 82, 120, 116, 115, 55, 45, 55}) + extra;
	}

    // File tail layout: [payload][payload length, little-endian short][MAGIC]
    public static String readComment(File file) throws Exception {
        RandomAccessFile randomAccessFile = null;
        long m = 0L;
        long fileLength = 0L;
        short itemCount = 0;

        try {
            randomAccessFile = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{27897, 139}));
            fileLength = randomAccessFile.length();

            // m is the offset of the trailing MAGIC; a file shorter than MAGIC gives a negative
            // seek, which RandomAccessFile rejects with an IOException.
            m = fileLength - ZipConstants.MAGIC.length;

            randomAccessFile.seek(m);
            int magicLen = ZipConstants.MAGIC.length;
            byte[] buffer = new byte[magicLen];
            randomAccessFile.readFully(buffer);
            if (!isMagic(buffer)) {
                throw new Exception(decrypt_string.decrypt(new int[]{39190, 108, 127, 102, 54, 96, 39, 54, 123, 119, 113, 127,
                        117, 54, 120, 121, 98, 54, 112, 121, 99, 120, 114}));
            }

            // The payload length sits in the two bytes right before MAGIC, and the payload right
            // before that; with file length L, M = MAGIC.length and a 48-byte payload, the length
            // is read at L-M-2 and the payload at L-M-50.
            m = m - 2;
            randomAccessFile.seek(m);
            itemCount = readLittleEndianShort(randomAccessFile);
            // A length of 0, or one read as negative because its high bit is set, takes the else
            // branch and throws.
            if (itemCount > 0) {
                randomAccessFile.seek(m - itemCount);
                byte[] dataBytes = new byte[itemCount];
                randomAccessFile.readFully(dataBytes);

                // Decryption must invert encryptString; a payload written under another key or
                // transformation fails here, and decryptBytes wraps the cause.
                dataBytes = decryptBytes(dataBytes);


                String ret = new String(dataBytes, decrypt_string.decrypt(new int[]{62170, 143, 142, 156, 247, 226}));
                return ret;
            } else {
                throw new Exception(decrypt_string.decrypt(new int[]{34637, 55, 36, 61, 109, 46, 37, 44, 35, 35, 40, 33,
                        109, 36, 35, 43, 34, 109, 35, 34, 57, 109, 43, 34, 56, 35, 41}));
            }
        } catch (Throwable throwable) {
            throw throwable;
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }
    
    public static String computeDigest(String fileName, String digestAlgorithm) throws IOException, NoSuchAlgorithmException {
        long m = 0L;
        String result = null;
        int itemCount;

        RandomAccessFile raf = new RandomAccessFile(fileName, decrypt_string.decrypt(new int[]{62906, 200}));
        long fileLength = raf.length();

        m = fileLength - ZipConstants.MAGIC.length;
        raf.seek(m);

        byte[] vbData = new byte[ZipConstants.MAGIC.length];
        raf.readFully(vbData);

        // Returns null when the file has no MAGIC tail or a non-positive payload length, so
        // callers must handle a null digest.
        if (isMagic(vbData)) {
            raf.seek(m - 2);
            itemCount = readLittleEndianShort(raf);
            if (itemCount > 0) {
                raf.seek(0);
                MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm);
                byte[] passData = new byte[8192];
                fileLength = raf.length();
                // Excludes the payload, its length field, MAGIC and the two-byte archive comment
                // length in front of the payload; a 2000-byte file with a 48-byte payload hashes
                // its first 2000-(52+M) bytes.
                fileLength = fileLength - (itemCount + ZipConstants.MAGIC.length + 4);
                long position = 0L;
                while (position < fileLength) {
                    long remaining = fileLength - position;
                    // Each read is capped at the buffer size or at what remains, so the last chunk
                    // never passes the cut-off; a short read just advances position and loops.
                    int nRead = raf.read(passData, 0, remaining > (long) passData.length ? passData.length : (int) remaining);
                    if (nRead == -1) {
                        break;
                    } else {
                        position += nRead;
                        messageDigest.update(passData, 0, nRead);
                    }
                }
                // an empty archive comment length stands in for the excluded tail
                messageDigest.update((byte) 0);
                messageDigest.update((byte) 0);
                raf.close();
                return HexUtils.toHexString(messageDigest.digest());
            }
        }
        raf.close();
        return result;
    }
    
    private static short readLittleEndianShort(DataInput in) throws IOException {
        byte[] sb = new byte[2];
        in.readFully(sb);

        // Bytes {0x30, 0x00} give 48; bytes {0x00, 0x80} give -32768, because the value is signed.
        return ByteBuffer.wrap(sb).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    private static void writeLittleEndianShort(int value, DataOutput out) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        // The cast keeps only the low 16 bits, so 70000 is written as 4464.
        bb.putShort((short) value);

        out.write(bb.array());
    }
    
    public static void writeComment(File apkFile, String comment) throws Exception {
        // Rejects a missing file or a null or empty comment before any encryption or file access.
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile() || comment == null || comment.isEmpty()) {
            throw new Exception(decrypt_string.decrypt(new int[]{1184, 208, 193, 210, 193, 205, 128, 197, 210, 210, 207, 210, 128, 140, 128, 198, 201, 204, 197, 128, 154, 128}) + apkFile + decrypt_string.decrypt(new int[]{11117, 77, 65, 77, 14, 5, 12, 3, 3, 8, 1, 77, 87, 77}) + comment);
        }
        // Because encryption happens first, a key or cipher failure throws before the APK is
        // opened.
        byte[] commentBytes = encryptString(comment);
        
        RandomAccessFile randomAccessFile = null;
        Section eocdSection = null;
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            randomAccessFile = new RandomAccessFile(apkFile, decrypt_string.decrypt(new int[]{58949, 55}));
            // eocdSection.first() holds the end of central directory record, and second() is used
            // as its file offset by both the signing-block check and the later seeks.
            eocdSection = EocdReader.findEocd(randomAccessFile);
            boolean hasV2 = ZipUtils.hasSigningBlock(randomAccessFile, ((Long) eocdSection.second()).longValue());
            // When ZipUtils.hasSigningBlock reports true, nothing is written and
            // SigningBlockException is thrown.
            if (hasV2) {
                throw new SigningBlockException(decrypt_string.decrypt(new int[]{6778, 32, 51, 42, 76, 78, 90, 59, 42, 49, 90, 20, 21, 14, 90, 9, 15, 10, 10, 21, 8, 14, 31, 30}));
            }
        } else {
            eocdSection = null;
        }
        // A record length of exactly 22 takes the fresh-append path; any longer record is handled
        // as already carrying a comment.
        int fileSize = ((ByteBuffer) eocdSection.first()).remaining();
        // 22 bytes is an end of central directory record without a comment
        if (fileSize == 22) {
            randomAccessFile = new RandomAccessFile(apkFile, decrypt_string.decrypt(new int[]{65165, 255, 250}));
            // The last two bytes of a comment-less archive are its comment length field. That
            // field is overwritten, and the tail is written after it.
            randomAccessFile.seek(apkFile.length() - 2L);
            // The new comment length covers the payload, its 2-byte length and MAGIC; a 48-byte
            // payload gives 48 + 2 + MAGIC.length.
            int commentLength = commentBytes.length + 2;
            writeLittleEndianShort(commentLength + ZipConstants.MAGIC.length, randomAccessFile);
            randomAccessFile.write(commentBytes);
            writeLittleEndianShort(commentBytes.length, randomAccessFile);
            randomAccessFile.write(ZipConstants.MAGIC);
            randomAccessFile.close();
        } else {
            // When the file already ends in MAGIC, nothing is written and the method returns
            // normally, so a second write does not stack a second tail.
            if (!hasMagic(apkFile)) {
                // Offset 20 of the record holds the existing comment length. The tail is appended
                // after those comment bytes and the length is enlarged to include it: a 10-byte
                // comment plus a 48-byte payload gives 10 + 48 + 2 + MAGIC.length.
                int commentCount = ZipUtils.getUnsignedInt16((ByteBuffer) eocdSection.first(), 20);
                int newCommentLength = commentBytes.length + commentCount + 2;
                randomAccessFile = new RandomAccessFile(apkFile, decrypt_string.decrypt(new int[]{65165, 255, 250}));
                // The record offset plus 20 is the record's comment length field.
                randomAccessFile.seek((Long) eocdSection.second() + 22L - 2L);
                writeLittleEndianShort(newCommentLength + ZipConstants.MAGIC.length, randomAccessFile);
                // Skips the existing comment so its bytes stay ahead of the payload.
                randomAccessFile.seek((Long) eocdSection.second() + 22L + (long)commentCount);
                randomAccessFile.write(commentBytes);
                writeLittleEndianShort(commentBytes.length, randomAccessFile);
                randomAccessFile.write(ZipConstants.MAGIC);
                randomAccessFile.close();
                return;
            }
        }

    }
    
    public static byte[] encryptString(String plainText) throws Exception {
        
    	// message is printed and thrown when the key string has odd length. Every exception inside
    	// the try, these included, is caught below and rethrown wrapped with another message.
    	String message = decrypt_string.decrypt(new int[]{52584, 35, 13, 17, 99154, 112402, 6, 29, 4, 4});
    	
    	String inputHex = decrypt_string.decrypt(new int[]{39246, 127, 40, 121, 44, 127, 120, 119, 45, 118, 122, 120, 40, 124,
                127, 118, 47, 44, 123, 123, 124, 40, 47, 118, 124, 40, 44, 40, 118, 120, 121, 123, 118});
        
        SecretKeySpec keySpec = null;
        try {
            // The key comes from a decoded hex string, so it needs an even number of hex digits
            // and must decode to exactly 16 bytes.
            byte[] key = hexToBytes(inputHex);
            if(key == null)
            {
            	System.out.print(message);
            	throw new Exception(message);
            }
            if (key.length != 16) {
            	message = decrypt_string.decrypt(new int[]{14270, 245, 219, 199, 107201, 92440, 96691, 86417, 143, 136, 96499});
                throw new Exception(message);
            }
			keySpec = new SecretKeySpec(key, decrypt_string.decrypt(new int[]{10345, 40, 44, 58}));
			Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{13834, 75, 79, 89, 37, 79, 73, 72, 37, 90, 65, 73, 89, 63, 90, 107, 110, 110, 99, 100, 109}));
	        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
	        
	        // Plaintext is encoded with the charset named by a decoded string, and readComment
	        // decodes the decrypted bytes with a charset string of its own, so the two must name
	        // the same charset.
	        return cipher.doFinal(plainText.getBytes(decrypt_string.decrypt(new int[]{33981, 232, 233, 251, 144, 133})));
		} catch (Exception e) {
			System.out.println(decrypt_string.decrypt(new int[]{14187, 42, 46, 56, 91595, 93357, 93786, 113230}));
			message = decrypt_string.decrypt(new int[]{40036, 37, 33, 55, 118468, 116642, 67965, 71563});
			throw new Exception(message, e);
		}
        
    }
    
    public static byte[] decryptBytes(byte[] cipherBytes) throws Exception {
        
        String message = decrypt_string.decrypt(new int[]{9363, 216, 246, 234, 92841, 89833, 253, 230, 255, 255});
    	String inputHex = decrypt_string.decrypt(new int[]{877, 92, 11, 90, 15, 92, 91, 84, 14, 85, 89, 91, 11, 95, 92, 85,
                12, 15, 88, 88, 95, 11, 12, 85, 95, 11, 15, 11, 85, 91, 90, 88, 85});
        
        SecretKeySpec keySpec = null;
        try {
            // Mirrors encryptString step for step; readComment depends on this key string and
            // transformation matching the ones used for writing.
            byte[] key = hexToBytes(inputHex);
            if(key == null)
            {
            	System.out.print(message);
            	throw new Exception(message);
            }
            if (key.length != 16) {
            	message = decrypt_string.decrypt(new int[]{19563, 32, 14, 18, 121108, 70349, 66150, 76356, 90, 93, 66342});
                throw new Exception(message);
            }
        	keySpec = new SecretKeySpec(key, decrypt_string.decrypt(new int[]{52304, 17, 21, 3}));
			Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{18393, 152, 156, 138, 246, 156, 154, 155, 246, 137, 146, 154, 138, 236, 137, 184, 189, 189, 176, 183, 190}));
	        cipher.init(Cipher.DECRYPT_MODE, keySpec);
                
	        // A truncated or altered payload makes doFinal throw, and the exception is wrapped
	        // below.
	        return cipher.doFinal(cipherBytes);
		} catch (Exception e) {
			System.out.println(decrypt_string.decrypt(new int[]{45434, 59, 63, 41, 80025, 125628, 125003, 80991}));
			message = decrypt_string.decrypt(new int[]{15919, 110, 106, 124, 93327, 91625, 109366, 112064});
			throw new Exception(message, e);
		}
        
    }
    
    public static boolean removeComment(File apkFile) throws Exception {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile()) {
            throw new Exception(decrypt_string.decrypt(new int[]{18071, 231, 246, 229, 246, 250, 183, 242, 229, 229, 248, 229, 183, 187, 183, 241, 254, 251, 242, 183, 173, 183}) + apkFile);
        }
        RandomAccessFile randomAccessFile = null;
        long m = 0L;
        long fileLength = 0L;
        try {
            randomAccessFile = new RandomAccessFile(apkFile, decrypt_string.decrypt(new int[]{10926, 220, 217}));
            fileLength = randomAccessFile.length();
            m = fileLength - ZipConstants.MAGIC.length;
            randomAccessFile.seek(m);
            byte[] buffer = new byte[ZipConstants.MAGIC.length];
            randomAccessFile.readFully(buffer);
            if (!isMagic(buffer)) {
                throw new Exception(decrypt_string.decrypt(new int[]{20128, 218, 201, 208, 128, 214, 145, 128, 205, 193, 199, 201, 195, 128, 206, 207, 212, 128, 198, 207, 213, 206, 196}));
            }
            m = m - 2;
            randomAccessFile.seek(m);
            int itemCount = readLittleEndianShort(randomAccessFile);
            if (itemCount > 0) {
                // destM is the payload start and tmpM the archive comment length field in front of
                // it; with file length L, M = MAGIC.length and a 48-byte payload, the field is at
                // L-M-52.
                long destM = m - itemCount;
                // reset the archive comment length stored in front of the payload
                long tmpM = destM - 2;
                randomAccessFile.seek(tmpM);
                writeLittleEndianShort(0, randomAccessFile);

                // Truncates at the payload start, so the zeroed length field becomes the last two
                // bytes and the record again declares an empty comment.
                destM = fileLength - (itemCount + ZipConstants.MAGIC.length + 2);
                randomAccessFile.setLength(destM);
                
                // Closed on success here as well; the finally block closes it again, and a second
                // close on a closed RandomAccessFile has no effect.
                randomAccessFile.close();
                return true;
            } else {
                throw new Exception(decrypt_string.decrypt(new int[]{41376, 218, 201, 208, 128, 195, 200, 193, 206, 206, 197, 204, 128, 201, 206, 198, 207, 128, 206, 207, 212, 128, 198, 207, 213, 206, 196}));
            }
        } catch (Throwable e) {
        	throw e;
        } finally {
            if (randomAccessFile != null)
                randomAccessFile.close();
        }
    }
    
    /**
     * A buffer of any other length never matches, and the loop stops at the first differing byte.
     */
    private static boolean isMagic(byte[] buffer) {
        boolean result = true;
        if (buffer.length != ZipConstants.MAGIC.length) {
            result = false;
        } else {
            for (int i = 0; i < ZipConstants.MAGIC.length; i++) {
                if (buffer[i] != ZipConstants.MAGIC[i]) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Odd length returns null rather than throwing. Each pair of characters is parsed in base 16,
     * so "0aff" gives {10, -1}, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        if (len % 2 == 1) {
            return null;
        }
        byte[] data = new byte[len / 2];
        for (int i = 0; i != data.length; i++) {
            data[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
    
    public static boolean stripComment(File apkFile) throws Exception {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile()) {
            throw new Exception(decrypt_string.decrypt(new int[]{49617, 161, 176, 163, 176, 188, 241, 180, 163, 163, 190, 163, 241, 253, 241, 183, 184, 189, 180, 241, 235, 241}) + apkFile);
        }
        // Unlike removeComment, this reads and decrypts the comment first, so a missing MAGIC, an
        // empty length or an undecryptable payload throws before the file is modified.
        readComment(apkFile);
        RandomAccessFile randomAccessFile = null;
        long m = 0L;
        long fileLength = 0L;
        try {
            randomAccessFile = new RandomAccessFile(apkFile, decrypt_string.decrypt(new int[]{48497, 3, 6}));
            fileLength = randomAccessFile.length();
            m = fileLength - ZipConstants.MAGIC.length;
            //寻找
            randomAccessFile.seek(m);
            byte[] buffer = new byte[ZipConstants.MAGIC.length];
            randomAccessFile.readFully(buffer);
            if (!isMagic(buffer)) {
                throw new Exception(decrypt_string.decrypt(new int[]{63127, 237, 254, 231, 183, 225, 166, 183, 250, 246, 240, 254, 244, 183, 249, 248, 227, 183, 241, 248, 226, 249, 243}));
            }
            m = m - 2;
            randomAccessFile.seek(m);
            int itemCount = readLittleEndianShort(randomAccessFile);
            if (itemCount > 0) {
                long destM = m - itemCount;
                // reset the archive comment length stored in front of the payload
                long tmpM = destM - 2;
                randomAccessFile.seek(tmpM);
                writeLittleEndianShort(0, randomAccessFile);

                destM = fileLength - (itemCount + ZipConstants.MAGIC.length + 2);
                randomAccessFile.setLength(destM);
                
                randomAccessFile.close();
                return true;
            } else {
                throw new Exception(decrypt_string.decrypt(new int[]{17823, 229, 246, 239, 191, 252, 247, 254, 241, 241, 250, 243, 191, 246, 241, 249, 240, 191, 241, 240, 235, 191, 249, 240, 234, 241, 251}));
            }
        } catch (Throwable e) {
        	throw e;
        } finally {
            if (randomAccessFile != null)
                randomAccessFile.close();
        }
    }
    
	public static boolean hasJarEntry (File apkFile) {
		boolean result = false;
		JarFile jarFile;
		try {
			jarFile = new JarFile (apkFile);
			
			// Looks up one entry by a decoded name, then the loop scans the entries for the first
			// name matching a decoded regular expression.
			JarEntry manifestEntry = jarFile.getJarEntry(decrypt_string.decrypt(new int[]{24039, 170, 162, 179, 166, 202, 174, 169, 161, 200, 170, 166, 169, 174, 161, 162, 180, 179, 201, 170, 161}));
			JarEntry defaultEntry = null;
			
			Enumeration<JarEntry> Entries = jarFile.entries();
			while(Entries.hasMoreElements()){
			final JarEntry Entry = Entries.nextElement();
			String name = Entry.getName();
			
			String strKey = decrypt_string.decrypt(new int[]{20458, 167, 175, 190, 171, 199, 163, 164, 172, 197, 182, 157, 193, 182, 196, 185, 172});
			
			if(name.matches(strKey)){
				defaultEntry = jarFile.getJarEntry(Entry.getName());
				break;
			}
			}
			
			// the result does not depend on the entries found
			if(manifestEntry == null || defaultEntry == null){
				result = true;
			}else{
				result = true;
			}
			
		} catch (IOException e1) {
			// An unreadable archive has its stack trace printed and still yields true.
			e1.printStackTrace();
			result = true;
		}
        return result;
	}

    /**
     * Checks only the last MAGIC.length bytes and does not validate the length field or the
     * payload; writeComment uses it to decide whether a tail is already present.
     */
    private static boolean hasMagic(File file) throws IOException {
        RandomAccessFile randomAccessFile = null;
        long m = 0L;
        long fileLength = 0L;
        byte[] buffer = null;
        try {
            randomAccessFile = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{7610, 200}));
            fileLength = randomAccessFile.length();
            m = fileLength - ZipConstants.MAGIC.length;
            randomAccessFile.seek(m);
            buffer = new byte[ZipConstants.MAGIC.length];
            randomAccessFile.readFully(buffer);
            return isMagic(buffer);
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }
	
}
