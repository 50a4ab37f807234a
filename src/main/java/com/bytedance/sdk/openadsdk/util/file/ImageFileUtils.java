/*
 * Static helpers for reading files and streams into byte arrays, saving a stream to disk with an
 * optional size cap, and deleting directory trees. readFileBytes opens the file and delegates to
 * readStreamBytes, which wraps the stream in a buffer and copies it through copyStream in
 * 2048-byte chunks. The helpers report failure through null, an empty array or false rather than
 * by throwing, except deleteDirectory.
 */
package com.bytedance.sdk.openadsdk.util.file;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static utility methods for pertaining to files
 */
public final class ImageFileUtils {
	
	/**
	 * Leading signature bytes of JPEG, GIF87a, GIF89a and PNG files.
	 */
	private static final byte[] jpegHeader = { (byte)0xff, (byte)0xd8, (byte)0xff };
    private static final byte[] gif87aHeader = { 'G', 'I', 'F', '8', '7', 'a' };
    private static final byte[] gif89aHeader = { 'G', 'I', 'F', '8', '9', 'a' };
    private static final byte[] pngHeader = { (byte)137, 80, 78, 71, 13, 10, 26, 10 };

    /**
     * Returns null when the file does not exist or cannot be opened. An existing empty file gives
     * an empty array.
     */
    public static byte[] readFileBytes(String filePath) {
    	File file = new File(filePath);
    	if (!file.exists()) {
    		return null;
    	}
    	try {
    		FileInputStream in = new FileInputStream(file);
    		// readStreamBytes closes this stream in its finally block.
    		return readStreamBytes(in);
    	} catch (Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    }
    
    /**
     * Copies the stream to path/fileName and creates the directory if it is missing. in is closed
     * on every path once it is non-null. limitSize is in megabytes, and Integer.MIN_VALUE turns the
     * size check off.
     */
    public static boolean saveStreamToFile(InputStream in, String path, String fileName, long limitSize) {
    	if (null == in)
    		return false;
    	
    	File file = null;
    	long fileSize = 0;
    	FileOutputStream fos = null;
    	try {
			File pathFile = new File(path);
			// Uses the directory if it exists or can be created; otherwise it returns false before
			// any file is opened.
			if (pathFile.exists() || pathFile.mkdirs()) {
				file = new File(pathFile, fileName);
				fos = new FileOutputStream(file);
		        byte[] buf = new byte[1024];
		        int len = 0;
		        while ((len = in.read(buf)) != -1) {
		            fos.write(buf, 0, len);
		            // Counts the bytes actually written; the size check in finally uses this
		            // count.
		            fileSize += len;
		        }
		        fos.flush();
		        // Closed here as well as in finally; closing an already closed stream again has no
		        // effect.
		        fos.close();
		        in.close();
			} else {
	        	return false;
			}
		} catch (Exception e) {
			Logger2.debug(decrypt_string.decrypt(new int[]{3758, 232, 199, 194, 203, 251, 218, 199, 194, 221}),
					decrypt_string.decrypt(new int[]{19948, 159, 141, 154, 137, 204, 133, 130, 156, 153,
							152, 159, 152, 158, 137, 141, 129, 204, 137, 158, 158, 131, 158, 214, 204}) + e);
			return false;
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (Exception e) {
		    		e.printStackTrace();
		    	}
			}
    		try {
    			if (null != in) {
    				in.close();
    			}
    			// Runs after the streams are closed, and its return overrides any earlier result.
    			// For example, limitSize 2 allows 2 × 1024 × 1024 = 2,097,152 bytes, so a
    			// 3,000,000-byte copy is deleted and false is returned. file is null when the
    			// directory could not be made, which skips the check.
    			if (Integer.MIN_VALUE != limitSize && fileSize > limitSize * 1024 * 1024 && null != file) {
    				file.delete();
    				return false;
    			}
    		} catch (Exception e) {
        		e.printStackTrace(); 
	        }
    	}
    	return true;
    }
    
    /**
     * Deletes depth first: files and subdirectories go before their parent, because File.delete
     * only removes empty directories. A missing path or non-directory returns quietly.
     */
    public static void deleteDirectory(String filePath) throws Exception {
        File file = new File(filePath);
        if(!file.exists() || !file.isDirectory()){
            return;
        }
        for (File f : file.listFiles()) {
            if(f.isDirectory()){
                deleteDirectory(f.getAbsolutePath());
            }else{
                f.delete();
            }
        }
        file.delete();
    }
    
    /**
     * Returns an empty array for a null stream and also on a read failure, so callers cannot tell
     * an empty source from a failed one.
     */
    public static byte[] readStreamBytes(InputStream inputStream){
    	if(inputStream == null) {
    		return new byte[0];
    	}
    	BufferedInputStream in = new BufferedInputStream(inputStream);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			copyStream(in, out, 2048);
			byte[] buffer = out.toByteArray();
			return buffer;
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				// Closing the BufferedInputStream also closes the wrapped stream the caller passed
				// in.
				in.close();
				out.close();
			} catch (Exception e) {
			}
		}
		return new byte[0];
    }
    /**
     * Reads until read returns -1, writes each chunk and returns the total byte count. The streams
     * are left open for the caller.
     */
    private static long copyStream(InputStream is, OutputStream os, int buff_size) throws IOException{
        byte[] buffer = new byte[buff_size]; 
        int len = is.read(buffer);   
        long count = 0;
        while(len >= 0) {
            os.write(buffer, 0, len);
            count += len;
            len = is.read(buffer);
        }
        return count;
    }
}
