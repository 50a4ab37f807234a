/*
 * Tracks one byte range of a download file. startOffset is fixed; currentOffset advances as bytes
 * are written; flushedOffset marks what has reached disk; endOffset is the inclusive last byte, or
 * -1 when unknown. A segment can be rebuilt from another segment or from the JSON that toJson
 * writes (start, current and end). While a ChunkWorker owns the segment, getFlushedOffset uses the
 * worker's offset when it is ahead, so getRemaining shrinks as the worker progresses. joinSegments
 * sorts segments and concatenates their toString output.
 */
package com.ss.android.socialbase.downloader.segment;

import android.util.Log;

import com.common.decrypt_string;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载文件中的一个分段区域
 */
public final class Segment {
    private final long startOffset;
    private final AtomicLong currentOffset = new AtomicLong();
    /**
     * 分段的数据最后位置
     */
    private long endOffset;
    /** 写入到磁盘的数据 */
    private volatile long flushedOffset;
    /** 分段在任务中的排序 */
    private int index;
    private JSONObject json;

    /**
     * 分段下载失败重试次数
     */
    int retryCount = 0;

    /**
     * Read once per getFlushedOffset call, so a concurrent change of owner cannot split one read.
     */
    volatile ChunkWorker owner;

    /**
     * @param endOffset 数据最后位置
     */
    public Segment(long startOffset, long endOffset) {
        this.startOffset = startOffset;
        currentOffset.set(startOffset);
        flushedOffset = startOffset;
        // An end before the start is stored as -1 (unknown), e.g. Segment(100, 50) has end -1.
        if (endOffset >= startOffset) {
            this.endOffset = endOffset;
        } else {
            this.endOffset = -1;
        }
    }

    public Segment(Segment seg) {
        this.startOffset = seg.startOffset;
        this.endOffset = seg.endOffset;
        currentOffset.set(seg.currentOffset.get());
        // flushedOffset becomes the source's current offset, not its flushed offset. retryCount
        // and owner keep their defaults.
        this.flushedOffset = currentOffset.get();
        this.index = seg.index;
    }

    public Segment(JSONObject json) {
        // start is read first because setEndOffset and setCurrentOffset clamp against it. Missing
        // keys read as 0.
        startOffset = json.optLong(decrypt_string.decrypt(new int[]{62365, 238, 233}));
        setEndOffset(json.optLong(decrypt_string.decrypt(new int[]{39736, 93, 86})));
        setCurrentOffset(json.optLong(decrypt_string.decrypt(new int[]{57299, 176, 166})));
        setFlushedOffset(getCurrentOffset());
    }

    /**
     * 分段长度
     *
     * @return 实际下载长度
     */
    public long getLength() {
        // Not clamped, unlike getCurrentOffset, so it can exceed the range if advance overshoots.
        return currentOffset.get() - startOffset;
    }

    /**
     * 分段剩余长度
     *
     * @return 未完成的区域长度
     */
    public long getRemaining() {
        // The end is inclusive, hence +1: start 0, end 99 and flushed 40 give 60. An unknown end
        // gives -1.
        return endOffset < startOffset ? -1 : endOffset - getFlushedOffset() + 1;
    }

    /**
     * 分段初始化位置
     *
     * @return startOffset
     */
    public long getStartOffset() {
        return startOffset;
    }

    /**
     * 分段下载的当前位置
     *
     * @return currentOffset
     */
    public long getCurrentOffset() {
        long cur = currentOffset.get();
        // Clamped to the exclusive end, e.g. end 99 and current 120 return 100. Clamping applies
        // only when endOffset is positive.
        if (endOffset > 0 && cur > (endOffset + 1)) {
            return endOffset + 1; // exclusive
        }
        return cur;
    }

    public long getFlushedOffset() {
        ChunkWorker worker = owner;
        if (worker != null) {
            long tmp = worker.getCurrentOffset();
            if (tmp > flushedOffset) return tmp;
        }
        return flushedOffset;
    }

    public void setCurrentOffset(long offset) {
        // Clamped into [start, end + 1], e.g. start 100 and end 199 turn 250 into 200 and 50 into
        // 100.
        if (offset < startOffset) {
            offset = startOffset;
        }
        if (endOffset > 0 && offset > (endOffset + 1)) {
            offset = endOffset + 1;
        }
        this.currentOffset.set(offset);
    }

    void advance(long length) {
        // Atomic add with no clamping; readers clamp through getCurrentOffset.
        this.currentOffset.addAndGet(length);
    }

    public long getEndOffset() {
        return endOffset;
    }

    void setEndOffset(long endOffset) {
        // An end before the start is logged and ignored, keeping the old end, unless it is exactly
        // -1, which marks the end as unknown.
        if (endOffset >= startOffset) {
            this.endOffset = endOffset;
        } else {
            // 无效的停止位置
            String warn = decrypt_string.decrypt(new int[]{63968, 147, 133, 148, 165, 142, 132, 175, 134, 134, 147, 133, 148, 218, 192, 133, 142, 132, 175, 134, 134, 147, 133, 148, 192, 221, 192}) + endOffset + decrypt_string.decrypt(new int[]{36373, 57, 53, 102, 112, 114, 120, 112, 123, 97, 53, 40, 53}) + Segment.this;
            Log.w(decrypt_string.decrypt(new int[]{1776, 163, 149, 151, 157, 149, 158, 132}), warn);
            if (endOffset == -1) {
                this.endOffset = endOffset;
            }
        }
    }

    public void setFlushedOffset(long offset) {
        // Values behind the current offset are ignored, e.g. with current 500 a call with 400
        // changes nothing.
        if (offset >= currentOffset.get()) {
            this.flushedOffset = offset;
        }
    }

    public int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = index;
    }

    void incrementRetry() {
        this.retryCount++;
    }

    void decrementRetry() {
        this.retryCount--;
    }

    int getRetry() {
        return retryCount;
    }

    void setRetry(int retry) {
        this.retryCount = retry;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{13745, 226, 212, 214, 220, 212, 223, 197, 202, 194, 197, 208, 195, 197, 254, 215, 215, 194, 212, 197, 140}) + startOffset + decrypt_string.decrypt(new int[]{22951, 139, 174, 135, 196, 210, 213, 213, 194, 201, 211, 232, 193, 193, 212, 194, 211, 154}) +
                currentOffset + decrypt_string.decrypt(new int[]{9289, 101, 64, 105, 42, 60, 59, 59, 44, 39, 61, 6, 47, 47, 58, 44, 61, 27, 44, 40, 45, 116}) + getFlushedOffset() + decrypt_string.decrypt(new int[]{1013, 217, 252, 213, 144, 155, 145, 186, 147, 147, 134, 144, 129, 200}) + endOffset + '}';
    }

    public static String joinSegments(List<Segment> segs) {
        if (segs == null || segs.isEmpty()) {
            return null;
        }
        // Sorts the caller's list in place by start offset.
        Collections.sort(segs, new Comparator<Segment>() {
            @Override
            public int compare(Segment o1, Segment o2) {
                return Long.compare(o1.getStartOffset(), o2.getStartOffset());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (Segment seg : segs) {
            sb.append(seg).append(decrypt_string.decrypt(new int[]{35262, 179, 180}));
        }
        return sb.toString();
    }

    /**
     * 生成分段数据的 JSON 对象
     *
     * @return JSONObject
     * @throws JSONException JSON 序列化错误
     */
    public JSONObject toJson() throws JSONException {
        // One JSONObject is reused and overwritten on each call, so every call returns the same
        // instance.
        if (json == null) {
            json = new JSONObject();
        }
        final JSONObject json = this.json;
        long seroff = getStartOffset();
        json.put(decrypt_string.decrypt(new int[]{12451, 208, 215}), seroff);
        long curoff = getCurrentOffset();
        json.put(decrypt_string.decrypt(new int[]{61600, 195, 213}), curoff);
        long edoff = getEndOffset();
        json.put(decrypt_string.decrypt(new int[]{45523, 182, 189}), edoff);
        return json;
    }
}
