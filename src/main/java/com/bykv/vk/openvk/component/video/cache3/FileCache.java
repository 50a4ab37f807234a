/*
 * Keeps a size-bounded, least-recently-used cache of files in one directory. The constructor
 * rejects an unusable directory, then loads existing files in the background, oldest first.
 * obtainFile registers paths and tells listeners, and each change schedules a trim on the main
 * looper 10 s later. That trim hands off to a background task that evicts files not retained
 * through retain/release until the total falls to trimRatio of the limit. Files are renamed under
 * the lock and deleted afterwards. Every map access takes the write lock because a get on an
 * access-ordered map reorders it.
 */
package com.bykv.vk.openvk.component.video.cache3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.cache.db.CacheStore;
import com.bykv.vk.openvk.component.video.cache2.VideoCacheManager;
import com.bykv.vk.openvk.component.video.cache2.VideoPreloader;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FileCache extends BaseCache {

    // Access-ordered, so iteration starts with the least recently used file.
    private final LinkedHashMap<String, File> entries;
    /**
     * Only the write lock is ever used, because even a lookup changes the iteration order of
     * entries.
     */
    private final ReentrantReadWriteLock lock;
    private final ReentrantReadWriteLock.WriteLock writeLock;
    private final Set<EvictionListener> listeners;
    /**
     * Default is 100 MiB, which is 104,857,600 bytes. It is volatile because setMaxSize writes it
     * on caller threads and the background trim reads it.
     */
    private volatile long maxSize = 100 * 1024 * 1024;
    /**
     * An over-limit trim shrinks down to limit * trimRatio, not just below the limit. With 100 MiB
     * and 0.5 it cuts to 50 MiB, so small additions don't trigger a trim each time.
     */
    private volatile float trimRatio = 0.5f;
    private final RefCounter refCounter;
    /**
     * Runs on the handler's looper and only hands trimTo to the background executor, keeping file
     * scanning off that thread.
     */
    private final Runnable trimTask;
    private final Handler handler;

    public final File cacheDir;

    public FileCache(File cacheDir) throws IOException {
        // The third argument, true, makes the map access-ordered.
        this.entries = new LinkedHashMap<>(0, 0.75f, true);
        this.lock = new ReentrantReadWriteLock();
        this.writeLock = lock.writeLock();
        this.listeners = Collections.newSetFromMap(new ConcurrentHashMap<EvictionListener, Boolean>());
        this.refCounter = new RefCounter();
        this.trimTask = new Runnable() {
            @Override
            public void run() {
                Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{0x8B28, 0x4B, 0x44, 0x4D, 0x49, 0x46, 0x5D, 0x58, 0x6B, 0x45, 0x4C}), 1) {
                    @Override
                    public void run() {
                        trimTo(maxSize);
                    }
                });
            }
        };
        this.handler = new Handler(Looper.getMainLooper());
        // Any of the five conditions fails construction, and the exception message lists all four
        // directory checks.
        if (cacheDir == null || !cacheDir.exists() || !cacheDir.isDirectory() || !cacheDir.canRead() || !cacheDir.canWrite()) {
            String reason;
            if (cacheDir == null) {
                reason = decrypt_string.decrypt(new int[]{0x2536, 0x16, 0x52, 0x5F, 0x44, 0x16, 0x58, 0x43, 0x5A, 0x5A});
            } else {
                reason = decrypt_string.decrypt(new int[]{64068, 33, 60, 45, 55, 48, 55, 126, 100})
                        + cacheDir.exists() +
                        decrypt_string.decrypt(new int[]{0x8186, 0xAA, 0xA6, 0xEF, 0xF5, 0xC2, 0xEF, 0xF4, 0xE3, 0xE5, 0xF2, 0xE9, 0xF4, 0xFF, 0xBC, 0xA6})
                        + cacheDir.isDirectory() +
                        decrypt_string.decrypt(new int[]{0x1768, 0x44, 0x48, 0xB, 0x9, 6, 58, 0xD, 9, 0xC, 0x52, 0x48})
                        + cacheDir.canRead() +
                        decrypt_string.decrypt(new int[]{0xD047, 0x6B, 0x67, 0x24, 0x26, 0x29, 16, 0x35, 0x2E, 0x33, 0x22, 125, 0x67})
                        + cacheDir.canWrite();
            }
            throw new IOException(decrypt_string.decrypt(new int[]{0xA23C, 88, 85, 78, 28, 89, 78, 78, 83, 78, 29, 28, 28}) + reason);
        }

        this.cacheDir = cacheDir;
        // Loading is asynchronous, so the constructor returns before existing files are in
        // entries.
        Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{0x579C, 216, 245, 239, 247, 0xD0, 0xEE, 233, 0xDF, 0xFD, 0xFF, 0xF4, 0xF9}), 5) {
            @Override
            public void run() {
                loadExistingFiles();
            }
        });
    }

    public void addListener(EvictionListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Only regular files are indexed; subdirectories are skipped. Their keys are their file names.
     */
    private void loadExistingFiles() {
        writeLock.lock();
        try {
            File[] files = cacheDir.listFiles();
            if (files != null && files.length > 0) {
                // Timestamps are read once, so the comparator sees stable values even if a file is
                // touched while sorting.
                final HashMap<File, Long> stamps = new HashMap<>(files.length);
                ArrayList<File> list = new ArrayList<>(files.length);
                for (File f : files) {
                    if (f.isFile()) {
                        list.add(f);
                        stamps.put(f, f.lastModified());
                    }
                }
                // Oldest files first, so they are the first to be evicted.
                Collections.sort(list, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        long diff = stamps.get(a) - stamps.get(b);
                        // Comparing the sign of the difference avoids casting a long to int, which
                        // would overflow for gaps beyond about 24.8 days in milliseconds.
                        return diff < 0L ? -1 : (diff > 0L ? 1 : 0);
                    }
                });
                for (File f : list) {
                    entries.put(keyOf(f), f);
                }
            }
        } finally {
            writeLock.unlock();
        }

        // Preexisting files may already exceed maxSize, so a trim is scheduled once loading
        // finishes.
        scheduleTrim();
    }

    /**
     * The new limit is applied only when the debounced trim fires, 10 s after the latest
     * scheduleTrim call.
     */
    public void setMaxSize(long maxBytes) {
        this.maxSize = maxBytes;
        scheduleTrim();
    }

    private void scheduleTrim() {
        // Removing before posting debounces: calls within 10 s keep pushing the trim back, so a
        // burst causes one trim.
        handler.removeCallbacks(trimTask);
        handler.postDelayed(trimTask, 10000L);
    }

    /**
     * Cancels preloads and clears type 0 records in CacheStore. It then drops any pending delayed
     * trim and trims to zero in the background.
     */
    public void clear() {
        VideoPreloader.getInstance().cancelAll();
        Context ctx = VideoCacheManager.getContext();
        if (ctx != null) {
            CacheStore.getInstance(ctx).clearType(0);
        }
        handler.removeCallbacks(trimTask);
        Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{0x5645, 38, 41, 32, 36, 55}), 1) {
            @Override
            public void run() {
                // With a limit of 0 the target is also 0, so every existing file that is not
                // retained is evicted.
                trimTo(0L);
            }
        });
    }

    /**
     * Must be balanced by release with the same key. Empty keys are ignored.
     */
    @Override
    public void retain(String key) {
        if (!TextUtils.isEmpty(key)) {
            refCounter.increment(key);
        }
    }

    @Override
    public void release(String key) {
        if (!TextUtils.isEmpty(key)) {
            refCounter.decrement(key);
        }
    }

    @Override
    public File obtainFile(String url) {
        writeLock.lock();
        File result = entries.get(url);
        writeLock.unlock();
        if (result != null) {
            return result;
        }
        // Only a path is created, nothing is written, so the entry counts as 0 bytes until data
        // lands in the file.
        result = new File(cacheDir, url);
        writeLock.lock();
        entries.put(url, result);
        writeLock.unlock();
        // Listeners are called outside the lock. The set is backed by a ConcurrentHashMap, so
        // adding listeners while this loop runs is allowed.
        for (EvictionListener l : listeners) {
            l.onFileAdded(url);
        }
        scheduleTrim();
        return result;
    }

    /**
     * tryLock does not wait: null means the key is absent or another thread holds the lock. The
     * returned file may not exist on disk.
     */
    @Override
    public File getCachedFile(String url) {
        if (writeLock.tryLock()) {
            File f = entries.get(url);
            writeLock.unlock();
            return f;
        }
        return null;
    }

    /**
     * Sums all entry sizes and stops if within limitBytes. Otherwise it walks entries from least
     * recently used, evicting files that are not retained until the total reaches the target. It
     * then notifies listeners and deletes the renamed files in the background.
     */
    private void trimTo(long limitBytes) {
        HashSet<File> evictedFiles = new HashSet<>();
        Set<String> evictedKeys = null;
        writeLock.lock();
        try {
            long total = 0L;
            for (Map.Entry<String, File> entry : entries.entrySet()) {
                // A missing file reports length 0, so it adds nothing to the total.
                total += entry.getValue().length();
            }

            if (total <= limitBytes) {
                // The finally block still releases the lock, and listeners are not notified.
                return;
            }

            // Example: limitBytes 100 MiB with trimRatio 0.5 gives targetSize 52,428,800. With 120
            // MiB cached, eviction stops once 70 MiB or more has been freed.
            long targetSize = (long) (limitBytes * trimRatio);
            evictedKeys = new HashSet<>();

            for (Map.Entry<String, File> entry : entries.entrySet()) {
                File file = entry.getValue();
                if (file == null || !file.exists()) {
                    // Entries whose file has vanished are dropped regardless of retention, without
                    // changing the total.
                    evictedKeys.add(entry.getKey());
                } else {
                    String key = keyOf(file);
                    // Retention is checked by the file's name through keyOf, not by the map key.
                    if (!refCounter.isRetained(key)) {
                        long fileSize = file.length();
                        // Renamed under the lock; the actual delete happens in the background.
                        File tmp = new File(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{7400, 197, 156, 133, 152}));
                        // If the rename fails, the entry stays and the total is unchanged, so the
                        // loop moves on. The loop can end still above target when the remaining
                        // files are retained.
                        if (file.renameTo(tmp)) {
                            evictedFiles.add(tmp);
                            total -= fileSize;
                            evictedKeys.add(entry.getKey());
                            if (total <= targetSize) {
                                break;
                            }
                        }
                    }
                }
            }

            // Removal happens after the loop because removing while iterating entrySet would throw
            // ConcurrentModificationException.
            for (String key : evictedKeys) {
                entries.remove(key);
            }
        } catch (Throwable t) {
            // Any Throwable is printed and swallowed. The lock is still released and the method
            // goes on to notify and delete.
            t.printStackTrace();
        } finally {
            writeLock.unlock();
        }

        // The key set includes both renamed files and entries whose file had already disappeared.
        for (EvictionListener l : listeners) {
            l.onFilesRemoved(evictedKeys);
        }

        String taskName = decrypt_string.decrypt(new int[]{0xE023, 87, 81, 74, 78, 112, 74, 89, 70});
        Constants.execute(new NamedRunnable(taskName, 1) {
            @Override
            public void run() {
                // Deletes the renamed copies, so the original cache paths were already free before
                // this runs.
                for (File f : evictedFiles) {
                    try {
                        f.delete();
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }

    private String keyOf(File file) {
        return file.getName();
    }

    /**
     * Counts how many holders currently retain each key; trimTo skips keys with a count. The key
     * is removed when its count would reach 0, so absence means not retained.
     */
    public static final class RefCounter {

        private final Map<String, Integer> counts = new HashMap<>();

        private RefCounter() {
        }

        synchronized void increment(String key) {
            if (!TextUtils.isEmpty(key)) {
                Integer c = counts.get(key);
                if (c == null) {
                    counts.put(key, 1);
                } else {
                    counts.put(key, c + 1);
                }
            }
        }

        /**
         * A release for an unknown key is a no-op, so an extra release cannot make a count
         * negative.
         */
        synchronized void decrement(String key) {
            if (!TextUtils.isEmpty(key)) {
                Integer c = counts.get(key);
                if (c != null) {
                    if (c == 1) {
                        counts.remove(key);
                    } else {
                        counts.put(key, c - 1);
                    }
                }
            }
        }

        synchronized boolean isRetained(String key) {
            return !TextUtils.isEmpty(key) && counts.containsKey(key);
        }
    }

    /**
     * onFileAdded is called by obtainFile only for keys not yet in the map. onFilesRemoved is
     * called by trimTo after the lock is released.
     */
    public interface EvictionListener {
        void onFileAdded(String key);

        void onFilesRemoved(Set<String> keys);
    }
}
