/*
 * Stand-in for the outside video engine's preloader (not part of this source). addTask really
 * preloads: on a background thread it copies up to the item's size from the first URL into the
 * item's file and then reports END_OK or END_FAIL; getCacheInfoByFilePath reports what is on disk.
 * A path that is a directory (the SDK's cache folder, where it reads a video as folder/key) holds the
 * file under the key.
 */
package com.bykv.vk.component.ttvideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TTVideoEngine {
    private static final Map<String, Long> mediaSizes = new ConcurrentHashMap<>();

    private static File target(String key, String filePath) {
        File file = new File(filePath);
        return file.isDirectory() ? new File(file, key) : file;
    }

    public static DataLoaderHelper.DataLoaderCacheInfo getCacheInfoByFilePath(String key, String filePath) {
        File file = filePath == null ? null : target(key, filePath);
        if (file == null || !file.exists()) {
            return null;
        }
        DataLoaderHelper.DataLoaderCacheInfo info = new DataLoaderHelper.DataLoaderCacheInfo();
        info.mCacheSizeFromZero = file.length();
        Long size = mediaSizes.get(file.getPath());
        info.mMediaSize = size != null ? size : file.length();
        return info;
    }

    public static void addTask(final PreloaderURLItem item) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    File file = target(item.key, item.filePath);
                    HttpURLConnection conn = (HttpURLConnection) new URL(item.urls[0]).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        if (conn.getContentLengthLong() > 0) {
                            mediaSizes.put(file.getPath(), conn.getContentLengthLong());
                        }
                        byte[] buf = new byte[8192];
                        long left = item.preloadSize;
                        for (int n; left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) != -1; ) {
                            out.write(buf, 0, n);
                            left -= n;
                        }
                        ok = true;
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception ignored) {
                }
                IPreLoaderItemCallBackListener listener = item.listener;
                if (listener != null) {
                    listener.preloadItemInfo(new PreLoaderItemCallBackInfo(
                            ok ? PreLoaderItemCallBackInfo.END_OK : PreLoaderItemCallBackInfo.END_FAIL));
                }
            }
        }, "engine-preload").start();
    }
}
