/*
 * Count-based cleaner: sizes never matter. Once a listing holds more than maxFiles entries, it
 * deletes files until no more than maxRemaining are left. removeFiles chooses between two passes.
 * It normally deletes in list order; when clearPending is set, it deletes oldest last-modified
 * first and then clears the flag. Both passes lower count and size only for deletions that
 * succeed, and stop as soon as isFileWithinLimit holds.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LimitedFileCleaner extends FileCacheCleaner {

    /**
     * Defaults 15 and 3 are always overwritten, since the only constructor assigns both fields.
     */
    private int maxFiles = 15;

    private int maxRemaining = 3;

    public LimitedFileCleaner(int maxFiles, int maxRemaining) {
        // Only maxFiles is validated: zero or negative throws IllegalArgumentException, while
        // maxRemaining is accepted as given.
        if (maxFiles <= 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{59530,199,235,242,170,233,229,255,228,254,170,231,255,249,254,170,232,239,170,250,229,249,227,254,227,252,239,170,228,255,231,232,239,248,171}));
        }
        this.maxFiles = maxFiles;
        this.maxRemaining = maxRemaining;
    }

    @Override
    protected boolean isWithinLimit(long size, int count) {
        // Size is ignored. Example: with maxFiles 15, a listing of 15 passes and 16 triggers
        // deletion.
        return count <= maxFiles;
    }

    @Override
    protected boolean isFileWithinLimit(File file, long size, int count) {
        // Checked after every deletion attempt. Example: maxFiles 15, maxRemaining 3 and 20 files
        // that all delete, so the pass stops after 17 deletions, when count hits 3.
        return count <= maxRemaining;
    }

    /**
     * volatile so a value written by another thread is seen by the cleanup thread; reset to false
     * after a single oldest-first pass.
     */
    private volatile boolean clearPending;

    @Override
    protected void removeFiles(List<File> files) {
        // deleteOldestFirst swallows its own exceptions, so the reset below runs after every
        // oldest-first pass.
        if (clearPending) {
            deleteOldestFirst(files);
            clearPending = false;
        } else {
            deleteFiles(files);
        }
    }

    // Deletes files in list order until the per-file check is satisfied.
    private void deleteFiles(List<File> files) {
        long size = sumLength(files);
        int count = files.size();
        if (isWithinLimit(size, count)) {
            return;
        }
        // A failed delete leaves count unchanged and the loop moves on; if the list runs out
        // first, more than maxRemaining files remain.
        for (File file : files) {
            // Length is read before deleting because a deleted file reports 0.
            long fileSize = file.length();
            if (file.delete()) {
                count--;
                size -= fileSize;
                Logger2.info(decrypt_string.decrypt(new int[]{43003,175,148,143,154,151,184,148,142,149,143,183,137,142,191,146,136,144,189,146,151,158}), decrypt_string.decrypt(new int[]{20935,132,166,164,175,162,231,161,174,171,162,231}) + file + decrypt_string.decrypt(new int[]{43131,91,18,8,91,31,30,23,30,15,30,31,91,25,30,24,26,14,8,30,91,18,15,91,30,3,24,30,30,31,8,91,24,26,24,19,30,91,23,18,22,18,15}));
            } else {
                Logger2.info(decrypt_string.decrypt(new int[]{43003,175,148,143,154,151,184,148,142,149,143,183,137,142,191,146,136,144,189,146,151,158}), decrypt_string.decrypt(new int[]{9136,245,194,194,223,194,144,212,213,220,213,196,217,222,215,144,214,217,220,213,144}) + file + decrypt_string.decrypt(new int[]{63604,84,18,27,6,84,0,6,29,25,25,29,26,19,84,23,21,23,28,17}));
            }
            if (isFileWithinLimit(file, size, count)) {
                break;
            }
        }
    }

    // Deletes files ordered by last modification time until the per-file check is satisfied.
    private void deleteOldestFirst(List<File> files) {
        try {
            // Unlike deleteFiles, a null or empty list returns at once.
            if (files == null || files.size() == 0) {
                return;
            }
            long size = sumLength(files);
            int count = files.size();
            boolean withinLimit = isWithinLimit(size, count);
            if (withinLimit) {
                Logger2.info(decrypt_string.decrypt(new int[]{5790,237,238,242,255,237,246,210,241,255,250,223,250}), decrypt_string.decrypt(new int[]{30366,80019,71807,129837,74942,123130,70143,79976,100754,80019,70905,130770,74942,123130,70227,80322,182,234,236,235,251,183}) + withinLimit);
                return;
            }
            // TreeMap keys ascend, so iteration starts at the oldest timestamp. Files sharing a
            // timestamp overwrite each other. For a at 100, b at 100 and c at 200, the map keeps
            // only b and c, so a is not deleted in this pass.
            Map<Long, File> fileMap = new TreeMap<>();
            for (File file : files) {
                fileMap.put(file.lastModified(), file);
            }
            for (Map.Entry<Long, File> map : fileMap.entrySet()) {
                if (map == null) {
                    continue;
                }
                long createTime = map.getKey();
                Logger2.debug(decrypt_string.decrypt(new int[]{5790,237,238,242,255,237,246,210,241,255,250,223,250}), decrypt_string.decrypt(new int[]{30201,181,171,172,189,156,149,156,141,156,191,144,149,156,217,157,156,149,156,141,144,151,158,217,159,144,149,156,173,144,148,156,217}) + createTime);
                File file = map.getValue();
                long fileSize = file.length();
                if (file.delete()) {
                    count--;
                    size -= fileSize;
                    Logger2.info(decrypt_string.decrypt(new int[]{5790,237,238,242,255,237,246,210,241,255,250,223,250}), decrypt_string.decrypt(new int[]{27181,79885,130121,13,74797,74759,13,110,76,78,69,72,13,75,68,65,72,13,79230,79968,68118,74759,69469,103735}) + count);
                } else {
                    Logger2.debug(decrypt_string.decrypt(new int[]{5790,237,238,242,255,237,246,210,241,255,250,223,250}), decrypt_string.decrypt(new int[]{44540,185,142,142,147,142,220,152,153,144,153,136,149,146,155,220,154,149,144,153,220}) + file + decrypt_string.decrypt(new int[]{55450,186,252,245,232,186,238,232,243,247,247,243,244,253,186,249,251,249,242,255}));
                }
                if (isFileWithinLimit(file, size, count)) {
                    Logger2.info(decrypt_string.decrypt(new int[]{5790,237,238,242,255,237,246,210,241,255,250,223,250}), decrypt_string.decrypt(new int[]{12794,90534,88728,91098,108446,218,93865,91063,86465,98256,87178,218,142,149,142,155,150,185,149,143,148,142,118496}) + count + decrypt_string.decrypt(new int[]{18209,1,73761,73222,71453,72825,71561,67883,119153,67851,74321,1,76,64,89,98,78,84,79,85,1}) + maxFiles + decrypt_string.decrypt(new int[]{49811,179,107923,106140,101561,108515,179}) + maxRemaining);
                    return;
                }
            }
        } catch (Throwable e) {
            // failures during cleanup are ignored
        }
    }
}
