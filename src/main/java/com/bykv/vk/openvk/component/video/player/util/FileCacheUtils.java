/*
 * Builds cache file paths inside a directory and writes or measures those files. Both path helpers
 * first make sure the directory exists, and return a File that may not exist yet; getCachedLength
 * checks the plain name first, then the suffixed one.
 */
package com.bykv.vk.openvk.component.video.player.util;

import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 文件缓存相关辅助类
 */
public class FileCacheUtils {

    /**
     * 获取缓存文件
     *
     * @param cacheFileDir 缓存路径
     * @param cacheFileName 缓存名
     */
    public static File getCacheFile(String cacheFileDir, String cacheFileName){
        File dirFile = new File(cacheFileDir);
        // A plain file on the directory path would block mkdirs, so it is deleted first.
        if (dirFile.isFile()) {
            dirFile.delete();
        }
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // Only the path is built; the cache file itself is not created here.
        File cacheFile = new File(dirFile, cacheFileName);

        return cacheFile;
    }

    /**
     * 向文件指定偏移量写入数据
     *
     * @throws IOException
     */
    public static void writeBytesAt(RandomAccessFile saveFile, byte[] bytes, int offset, int len, String bufferFileMd5) throws IOException{
        try {
            // The seek is absolute, so chunks can be written at any offset in any order; only the
            // first len bytes of the array are written.
            saveFile.seek(offset);
            saveFile.write(bytes, 0, len);
        } catch (Throwable ex) {
            ex.printStackTrace();
            // After logging, the same exception is rethrown, so the caller still sees the failure.
            throw ex;
        }
    }
    /**
     * 获取带后缀的文件
     *
     * @param cacheFileDir 缓存路径
     * @param cacheFileName 缓存名
     */
    public static File getFileWithSuffix(String cacheFileDir, String cacheFileName){
        File dirFile = new File(cacheFileDir);
        if (dirFile.isFile()) {
            dirFile.delete();
        }
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The same name with a suffix from decrypt_string appended, so both variants can sit side
        // by side in one directory.
        File cacheFile = new File(dirFile, cacheFileName + decrypt_string.decrypt(new int[] { 5447, 105, 51, 34, 42, 55 }));

        return cacheFile;
    }
    /**
     * 获取缓存文件的长度:兼容带后缀和不带后缀的缓存文件
     */
    public static long getCachedLength(String cacheFileDir, String videoKey){
        final File cacheVideoFile = FileCacheUtils.getCacheFile(cacheFileDir, videoKey);
        // If both files exist, the unsuffixed length wins; each lookup also creates the directory
        // as a side effect.
        if(cacheVideoFile.exists()) return cacheVideoFile.length();
        final File cacheVideoFileTemp = FileCacheUtils.getFileWithSuffix(cacheFileDir, videoKey);
        if(cacheVideoFileTemp.exists()){
            return cacheVideoFileTemp.length();
        }
        // When neither variant exists, zero bytes are reported as cached.
        return 0;
    }
}
