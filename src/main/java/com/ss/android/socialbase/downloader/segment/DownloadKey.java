/*
 * Identifies a download by URL plus either a target file name or a force flag. It also carries
 * per-download bookkeeping: the attached ChunkWorker list, a running byte total and a segment
 * counter. equals and hashCode both derive from one cached string built from url, name and force,
 * so keys built from the same arguments match in hash-based collections. dir is left out because
 * it comes from name.
 */
package com.ss.android.socialbase.downloader.segment;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadKey {
    final String url;
    final String name;   // 下载文件名
    final String dir;    // 下载文件目录
    final boolean force;
    private final List<ChunkWorker> listeners = new ArrayList<>();
    private final AtomicLong downloadedBytes = new AtomicLong();
    private int hashValue;
    private boolean paused;
    private int segmentCount;
    private String keyCache;

    public DownloadKey(String url, String name) {
        this.url = url;
        this.force = false;
        this.name = name;
        this.dir = parseDir(name);
    }

    public DownloadKey(String url, boolean force) {
        this.url = url;
        this.force = force;
        this.name = null;
        this.dir = null;
    }

    /**
     * Returns the text before the last separator. It returns null for an empty path, for a path
     * with no separator, or when the separator is the first character.
     */
    private String parseDir(String path) {
        if (TextUtils.isEmpty(path)) return null;
        String separator = decrypt_string.decrypt(new int[]{24956, 82});
        try {
            int index = path.lastIndexOf(separator);
            return (index > 0 && index < path.length()) ? path.substring(0, index) : null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized void addListener(ChunkWorker worker) {listeners.add(worker);}
    public synchronized void removeListener(ChunkWorker worker) {try {listeners.remove(worker);} catch (Throwable ignore) {}}
    public synchronized int listenerCount() {return listeners.size();}

    /**
     * Each call increments segmentCount, which only toString reports.
     */
    public synchronized void markActive() {++segmentCount;paused = true;}
    public synchronized void markInactive() {paused = false;}
    public synchronized boolean isActive() {return paused;}
    /**
     * AtomicLong lets workers add bytes concurrently without taking the key's lock.
     */
    public void addBytes(long bytes) {downloadedBytes.addAndGet(bytes);}
    @Override
    public int hashCode() {
        // 0 doubles as "not computed", so a key string whose hash is 0 is rehashed on every call.
        if (hashValue == 0) {
            hashValue = buildKey().hashCode();
        }
        return hashValue;
    }

    private String buildKey() {
        // Built once and reused. A null name becomes fixed placeholder text, so two keys with null
        // names and the same url and force are equal.
        if (keyCache == null) keyCache = url + decrypt_string.decrypt(new int[]{17004, 51}) + (name == null ? decrypt_string.decrypt(new int[]{22342}) : name)
                + decrypt_string.decrypt(new int[]{17004, 51}) + force;
        return keyCache;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DownloadKey)) return false;
        // Comparing the built strings keeps equals consistent with hashCode.
        final String that = ((DownloadKey) obj).buildKey();
        return this.buildKey().equals(that);
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{32458, 159, 184, 166, 152, 175, 169, 165, 184, 174, 177, 191, 184, 166, 247, 237}) + url + '\'' + decrypt_string.decrypt(new int[]{42366, 82, 94, 23, 14, 67, 89}) + name
                + '\'' + decrypt_string.decrypt(new int[]{15047, 235, 231, 174, 183, 129, 166, 170, 174, 171, 190, 250, 224}) + dir + '\'' + decrypt_string.decrypt(new int[]{57074, 222, 210, 155, 129, 191, 147, 155, 156, 167, 128, 158, 207})
                + force + decrypt_string.decrypt(new int[]{18916, 200, 196, 130, 133, 141, 136, 129, 128, 176, 141, 137, 129, 151, 217}) + segmentCount + decrypt_string.decrypt(new int[]{60005, 73, 69, 12, 22, 38, 16, 23, 23, 0, 11, 17, 35, 4, 12, 9, 0, 1, 88}) + paused + '}';
    }
}
