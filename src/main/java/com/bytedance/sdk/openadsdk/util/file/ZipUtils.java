/*
 * Helpers for copying streams and building zip archives. writeZipFromMap writes the byte arrays in
 * a two-level map as entries named by the inner keys. zipDirectory archives the plain files
 * directly inside one directory. Both methods catch every exception: writeZipFromMap reports
 * false, while zipDirectory only prints the stack trace, so the caller gets no signal.
 */
package com.bytedance.sdk.openadsdk.util.file;

import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Narrows the copied byte count to int. Totals above Integer.MAX_VALUE, for example
     * 3,000,000,000 bytes, return -1.
     */
    public static int copyStreamCount(InputStream in, OutputStream out) {
		long copyStream = copyStream(in, out);
		if (copyStream > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) copyStream;
    }

	/**
	 * Any exception returns 0 and discards the partial count, so a failed copy looks like an empty
	 * one. Neither stream is closed.
	 */
	private static long copyStream(InputStream in, OutputStream out) {
		int count = 0;
		byte[] buffer = new byte[1024 * 4];
		long len = 0;
		try {
			while (true) {
				if (-1 == (count = in.read(buffer))) {
					break;
				}
				out.write(buffer, 0, count);
				len += count;
			}
		} catch (Exception e) {
			return 0;
		}
		return len;
	}

    /**
     * Outer keys only group the data; entry names come from the inner keys alone. A name repeated
     * across groups makes ZipOutputStream throw a ZipException, which this method turns into
     * false. Null inner maps and null arrays are skipped.
     */
    public static boolean writeZipFromMap(HashMap<String, HashMap<String, byte[]>> resMap, String zipFile) {
    	try {
    		Set<String> rootKeys = resMap.keySet();        	
        	ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
        	byte[] buf = new byte[1024 * 4];
        	for (String rk : rootKeys) {
        		HashMap<String, byte[]> rootMap = resMap.get(rk);
        		if (null == rootMap) {
        			continue;
        		}
        		Set<String> dataKeys = rootMap.keySet();
        		for (String dk : dataKeys) {
        			byte[] data = rootMap.get(dk);
        			if (null == data) {
        				continue;
        			}
        			int len = 0;
            		ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
            		// Starting a new entry closes the previous one, so no closeEntry call is
            		// needed between entries.
            		zos.putNextEntry(new ZipEntry(dk));
                    while ((len = byteIn.read(buf)) != -1){  
                    	zos.write(buf, 0, len);  
                    }  
                    byteIn.close();
        		}
        	}
        	// Finishes the archive's central directory; without this the zip file is unreadable.
        	zos.close();
    	} catch	(Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    	return true;
    }
    
    /**
     * Only regular files directly inside dir are archived; subdirectories and their contents are
     * skipped.
     */
    public static void zipDirectory(String dir, String zipFile) {
    	try {
            File directory = new File(dir);
            if(!directory.isDirectory()){
                return;
            }
            String[] entryNames = directory.list();
            byte[] buffer = new byte[4096];
            int bytes_read;
            ZipOutputStream out = new ZipOutputStream(
                    (OutputStream) new FileOutputStream(zipFile));
            
            // The entry order follows File.list, which gives no guaranteed ordering.
            for (String entryName : entryNames) {
                File f = new File(directory, entryName);
                if (f.isDirectory()) {
                	// 文件夹不打包
                    continue;
                }
                
                String filePath = f.getPath();
                String token = decrypt_string.decrypt(new int[]{31747,  44});
                // Keeps only the text after the last occurrence of the token from decrypt_string.
                // When the token is absent, the full path becomes the entry name.
                int index = filePath.lastIndexOf(token);
                if(index != -1 && index != filePath.length()){
                    filePath = filePath.substring(index + 1);
                }
                FileInputStream inStream = new FileInputStream(f);
                out.putNextEntry(new ZipEntry(filePath));
                while ((bytes_read = inStream.read(buffer)) != -1){  
                	out.write(buffer, 0, bytes_read);  
                }  
                inStream.close();
            }
            out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
