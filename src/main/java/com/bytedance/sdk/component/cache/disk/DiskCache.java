/*
 * Stores byte arrays on disk through a DiskLruCache opened once in the constructor, keyed by
 * strings, with each entry read and written at stream index 0. Writes go through put, which opens
 * an editor, writes, commits and flushes; reads come back as a raw stream from openStream or as a
 * whole byte array from readBytes, and the generic get and hasKey forward to readBytes and
 * isCached. If opening fails, the cache field stays null and every method returns null or false,
 * or does nothing, instead of throwing.
 */
package com.bytedance.sdk.component.cache.disk;

import android.util.Log;

import com.bytedance.sdk.component.image.Cache;
import com.bytedance.sdk.component.hex.IoUtils;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

/**
 * 硬盘缓存
 *
 */
public class DiskCache implements Cache {
    @Override
    public Object get(Object key) {
        // Casts the key to String, so a key of any other type throws ClassCastException.
        return readBytes((String) key);
    }

    @Override
    public boolean hasKey(Object key) {
        return isCached((String) key);
    }

    /**
     * Null when opening failed in the constructor; each method below checks this before touching
     * it.
     */
    private DiskLruCache cache;
    private long maxSize;

    public DiskCache(File cacheDir, long maxDiskSize, ExecutorService executor) {
        maxSize = maxDiskSize;
        try {
            // An IOException here is only logged, which leaves cache null for the object's whole
            // life.
            cache = DiskLruCache.open(cacheDir, 20210302, 1, maxSize, executor);
        } catch (IOException e) {
            Log.w(decrypt_string.decrypt(new int[]{32409, 213, 235, 236, 218, 246, 236, 247, 237, 221, 240, 234, 242,
                    218, 248, 250, 241, 252}), e.toString());
        }
    }

    /**
     * 从缓存中获取输入流
     *
     * @param key 本地缓存的key
     * @return 本地缓存中没有时返回null
     */
    @Override
    public InputStream openStream(String key) {
        if (cache == null) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot != null) {
                // Index 0 is the same stream index that put writes to.
                return snapshot.getInputStream(0);
            }
        } catch (IOException e) {
            Log.w(decrypt_string.decrypt(new int[]{35974, 202, 244, 243, 197, 233, 243, 232, 242, 194, 239, 245, 237,
                    197, 231, 229, 238, 227}), e.getMessage());
        }
        return null;
    }

    @Override
    public boolean put(String sign, byte[] bytes) {
        String logTag = decrypt_string.decrypt(new int[]{9772, 96, 94, 89, 111, 67, 89, 66, 88, 104, 69, 95, 71, 111,
                77, 79, 68, 73});
        if (cache == null || bytes == null || sign == null) {
            return false;
        }
        DiskLruCache.Editor editor = null;
        OutputStream os = null;
        try {
            // A null editor means no edit could be started for this key, so the write is reported
            // as failed.
            editor = cache.edit(sign);
            if (editor == null) {
                Log.w(logTag, decrypt_string.decrypt(new int[]{22868, 39, 53, 34, 49, 116}) + sign
                        + decrypt_string.decrypt(new int[]{51643, 155, 221, 218, 210, 215, 222, 223, 155, 221, 212,
                        201, 155, 222, 223, 210, 207, 155, 213, 206, 215, 215}));
                return false;
            }
            os = editor.newOutputStream(0);
            // Compared by identity against the cache's NULL_OUTPUT sentinel; getting it back is
            // treated as a failed write.
            if (os == DiskLruCache.NULL_OUTPUT) {
                Log.w(logTag, decrypt_string.decrypt(new int[]{22868, 39, 53, 34, 49, 116}) + sign
                        + decrypt_string.decrypt(new int[]{22926, 174, 232, 239, 231, 226, 235, 234, 174, 232, 225,
                        252, 174, 224, 251, 226, 226, 174, 193, 251, 250, 254, 251, 250, 221, 250, 252, 235, 239,
                        227}));
                return false;
            }
            os.write(bytes);
            // True is returned only after both commit and flush succeed; an IOException from
            // either falls into the catch below.
            editor.commit();
            cache.flush();
            return true;
        } catch (IOException e) {
            Log.w(logTag, e.toString());
            try {
                if (editor != null) {
                    // Abort discards the partial edit; an exception while aborting is swallowed so
                    // the method still returns false.
                    editor.abort();
                }
            } catch (IOException ignored) {

            }
            return false;
        } finally {
            IoUtils.closeQuietly(os);
        }
    }

    /**
     * 读取缓存内容为字节数组
     */
    public byte[] readBytes(String sign) {
        if (cache == null || sign == null)
            return null;
        InputStream is = null;
        ByteArrayOutputStream bais = null;
        try {
            DiskLruCache.Snapshot snapshot = cache.get(sign);
            if (snapshot != null) {
                is = snapshot.getInputStream(0);
            } else {
                return null;
            }
            if (is != null) {
                bais = new ByteArrayOutputStream();
                byte[] buff = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks: a 2500-byte entry takes reads of 1024, 1024 and 452
                // bytes before read returns -1.
                while ((len = is.read(buff)) != -1) {
                    bais.write(buff, 0, len);
                }
            }
            return bais.toByteArray();
        } catch (IOException e) {
            Log.w(decrypt_string.decrypt(new int[]{56052, 184, 134, 129, 183, 155, 129, 154, 128, 176, 157, 135, 159,
                    183, 149, 151, 156, 145}), e.toString());
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(bais);
        }
        return null;
    }

    public boolean isCached(String key) {
        if (cache == null) {
            return false;
        }
        boolean hasKey = false;
        DiskLruCache.Snapshot snapshot = null;
        try {
            // Only whether a snapshot exists matters; the finally block closes it so the check
            // leaves no stream open.
            snapshot = cache.get(key);
            hasKey = snapshot != null;
        } catch (IOException e) {
            Log.w(decrypt_string.decrypt(new int[]{37218, 46, 16, 23, 33, 13, 23, 12, 22, 38, 11, 17, 9, 33, 3, 1,
                    10, 7}), e.getMessage());
        } finally {
            IoUtils.closeQuietly(snapshot);
        }
        return hasKey;
    }

    /**
     * 按比例调整缓存上限
     */
    @Override
    public void resize(double percent) {
        if (cache == null) {
            return;
        }
        // Scales from the constructor's maxSize, not the current limit, so resize(0.5) with 100 MB
        // gives 50 MB however often it is called; the cast drops any fraction of a byte.
        cache.setMaxSize((long) (maxSize * percent));
    }
}
