/*
 * Models a byte range of a download task that can be stored in SQLite, sent through a Parcel, and
 * split into child ranges. A root range is split at most once into children that share its task
 * id. Each child holds a reference to the root and a host chunk index equal to the root's chunk
 * index, which is how isRoot tells them apart. Progress lives in an atomic current-bytes counter
 * that holds a file offset. For a split root, getCurrentOffset and getDownloadedSize are derived
 * from the children instead.
 */
package com.ss.android.socialbase.downloader.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.task.DownloadWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One download range. A root has host chunk index -1 and may be split into children. A child's host
 * chunk index is set from its parent's chunk index when the parent is attached.
 */
public class DownloadInfo2 implements Parcelable {
    /**
     * Log tag used by split.
     */
    private static final String TAG = "yp";
    /**
     * Rebuilds records through the Parcel constructor. Parent, children, listener, finished state
     * and last-saved bytes are not carried over.
     */
    public static final Creator<DownloadInfo2> CREATOR = new Creator<DownloadInfo2>() {
        @Override
        public DownloadInfo2 createFromParcel(Parcel in) {
            return new DownloadInfo2(in);
        }

        @Override
        public DownloadInfo2[] newArray(int size) {
            return new DownloadInfo2[size];
        }
    };
    /**
     * Placeholder position counter for bindToStatement, reset to 0 on each call.
     */
    private int bindIndex;
    /**
     * Set only by split or setChildren. Null or empty means the range is not split.
     */
    private List<DownloadInfo2> children;
    /**
     * Atomic so a download thread can update it while others read it. It holds an absolute offset,
     * since getDownloadedSize subtracts startOffset from it.
     */
    private AtomicLong currentBytes;
    /**
     * Inclusive last byte of the range. On a root, split treats 0 as no known end and uses
     * maxSegmentSize instead.
     */
    private long endOffset;
    private AtomicBoolean finished;
    /**
     * -1 marks a root. Any other value is the chunk index of the parent.
     */
    private AtomicInteger hostChunkIndex;
    /**
     * Offset captured by updateLastSavedBytes. isSegmentComplete and calculateRemaining use it as
     * the base for progress since the last save.
     */
    private long lastSavedBytes;
    private boolean paused;
    private DownloadInfo2 parent;
    /**
     * Receives an onProgress call from split and is cleared by setFinished.
     */
    private DownloadWorker progressListener;
    /**
     * Number of bytes this range is expected to cover, counted from startOffset.
     */
    private long segmentLength;
    private long startOffset;
    private int chunkIndex;
    private int taskId;

    /**
     * Called only from Builder.build. With a null builder every field keeps its default, and the
     * accessors fall back to -1, 0 or false for the null atomics.
     */
    private DownloadInfo2(Builder builder) {
        if (builder != null) {
            this.taskId = builder.taskId;
            this.startOffset = builder.startOffset;
            this.currentBytes = new AtomicLong(builder.currentBytes);
            this.endOffset = builder.endOffset;
            this.segmentLength = builder.segmentLength;
            this.chunkIndex = builder.chunkIndex;
            this.lastSavedBytes = builder.lastSavedBytes;
            this.hostChunkIndex = new AtomicInteger(-1);
            // This runs after hostChunkIndex is set to -1, so a child's host chunk index becomes
            // the parent's chunk index and only a parentless record stays root.
            setParent(builder.parent);
            this.finished = new AtomicBoolean(false);
        }
    }

    /**
     * Reads a stored row by column names produced by decrypt_string. Parent, children and
     * last-saved bytes are not stored, so a loaded record has no links until setParent or
     * setChildren is called.
     */
    public DownloadInfo2(Cursor cursor) {
        if (cursor != null) {
            this.taskId = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{22536, 87, 97, 108})));
            this.chunkIndex = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{52910, 205, 198, 219, 192, 197, 231, 192, 202, 203, 214})));
            this.startOffset = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{37787, 232, 239, 250, 233, 239, 212, 253, 253, 232, 254, 239})));
            int currentBytesIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{35947, 8, 30, 25, 36, 13, 13, 24, 14, 31}));
            // Columns missing from the cursor fall back as follows: current bytes 0, host chunk
            // index -1 (root), and segment length left at 0.
            if (currentBytesIndex != -1) {
                this.currentBytes = new AtomicLong(cursor.getLong(currentBytesIndex));
            } else {
                this.currentBytes = new AtomicLong(0);
            }
            this.endOffset = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{15575, 178, 185, 179, 152, 177, 177, 164, 178, 163})));
            int indexIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{42953, 161, 166, 186, 189, 138, 161, 188, 167, 162, 128, 167, 173, 172, 177}));
            if (indexIndex != -1) {
                this.hostChunkIndex = new AtomicInteger(cursor.getInt(indexIndex));
            } else {
                this.hostChunkIndex = new AtomicInteger(-1);
            }
            int segmentLengthIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{62958, 141, 134, 155, 128, 133, 173, 129, 128, 154, 139, 128, 154, 162, 139, 128}));
            if (segmentLengthIndex != -1) {
                this.segmentLength = cursor.getLong(segmentLengthIndex);
            }
            // Finished state is not persisted, so every loaded range starts unfinished.
            this.finished = new AtomicBoolean(false);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. finished stays null, which
     * isFinished treats as false.
     */
    protected DownloadInfo2(Parcel in) {
        this.taskId = in.readInt();
        this.startOffset = in.readLong();
        this.currentBytes = new AtomicLong(in.readLong());
        this.endOffset = in.readLong();
        this.segmentLength = in.readLong();
        this.chunkIndex = in.readInt();
        this.hostChunkIndex = new AtomicInteger(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.taskId);
        dest.writeLong(this.startOffset);
        // A null counter, as left by a null builder, is written as 0.
        long bytes = 0;
        if (this.currentBytes != null) {
            bytes = this.currentBytes.get();
        }
        dest.writeLong(bytes);
        dest.writeLong(this.endOffset);
        dest.writeLong(this.segmentLength);
        dest.writeInt(this.chunkIndex);
        // A null host chunk index is written as -1, which makes the record root again when it is
        // read back.
        dest.writeInt(this.hostChunkIndex != null ? this.hostChunkIndex.get() : -1);
    }

    /**
     * The current-bytes column gets getCurrentOffset, so a split root saves the progress derived
     * from its children, not its own counter.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{27127, 168, 158, 147}), Integer.valueOf(this.taskId));
        values.put(decrypt_string.decrypt(new int[]{29941, 150, 157, 128, 155, 158, 188, 155, 145, 144, 141}), Integer.valueOf(this.chunkIndex));
        values.put(decrypt_string.decrypt(new int[]{17142, 133, 130, 151, 132, 130, 185, 144, 144, 133, 147, 130}), Long.valueOf(this.startOffset));
        values.put(decrypt_string.decrypt(new int[]{981, 182, 160, 167, 154, 179, 179, 166, 176, 161}), Long.valueOf(getCurrentOffset()));
        values.put(decrypt_string.decrypt(new int[]{57027, 166, 173, 167, 140, 165, 165, 176, 166, 183}), Long.valueOf(this.endOffset));
        values.put(decrypt_string.decrypt(new int[]{25078, 149, 158, 131, 152, 157, 181, 153, 152, 130, 147, 152, 130, 186, 147, 152}), Long.valueOf(this.segmentLength));
        values.put(decrypt_string.decrypt(new int[]{25862, 110, 105, 117, 114, 69, 110, 115, 104, 109, 79, 104, 98, 99, 126}), Integer.valueOf(getHostChunkIndex()));
        return values;
    }

    /**
     * The statement's placeholders must follow this order: task id, chunk index, start, current
     * offset, end, segment length, host chunk index. SQLite bind indexes start at 1, hence the
     * pre-increment from 0.
     */
    public void bindToStatement(SQLiteStatement statement) {
        if (statement != null) {
            this.bindIndex = 0;
            statement.clearBindings();
            statement.bindLong(++this.bindIndex, (long) this.taskId);
            statement.bindLong(++this.bindIndex, (long) this.chunkIndex);
            statement.bindLong(++this.bindIndex, this.startOffset);
            statement.bindLong(++this.bindIndex, getCurrentOffset());
            statement.bindLong(++this.bindIndex, this.endOffset);
            statement.bindLong(++this.bindIndex, this.segmentLength);
            statement.bindLong(++this.bindIndex, (long) getHostChunkIndex());
        }
    }

    /**
     * A null counter counts as root.
     */
    public int getHostChunkIndex() {
        if (this.hostChunkIndex == null) {
            return -1;
        }
        return this.hostChunkIndex.get();
    }

    public void setHostChunkIndex(int hostChunkIndex) {
        if (this.hostChunkIndex == null) {
            this.hostChunkIndex = new AtomicInteger(hostChunkIndex);
        } else {
            this.hostChunkIndex.set(hostChunkIndex);
        }
    }

    public boolean isFinished() {
        if (this.finished == null) {
            return false;
        }
        return this.finished.get();
    }

    /**
     * Attaching a listener records the current offset as the saved base, so calculateRemaining and
     * isSegmentComplete measure from that point.
     */
    public void setProgressListener(DownloadWorker progressListener) {
        this.progressListener = progressListener;
        updateLastSavedBytes();
    }

    /**
     * Setting finished to either value drops the listener.
     */
    public void setFinished(boolean finished) {
        if (this.finished == null) {
            this.finished = new AtomicBoolean(finished);
        } else {
            this.finished.set(finished);
        }
        this.progressListener = null;
    }

    /**
     * A null parent clears the link but leaves the host chunk index as it was.
     */
    public void setParent(DownloadInfo2 parent) {
        this.parent = parent;
        if (parent != null) {
            setHostChunkIndex(parent.getChunkIndex());
        }
    }

    public boolean isRoot() {
        return getHostChunkIndex() == -1;
    }

    /**
     * A child looks in its parent's list and a root in its own. A child whose parent link is null
     * gets null.
     */
    public DownloadInfo2 getFirstChild() {
        DownloadInfo2 root = isRoot() ? this : this.parent;
        if (root == null || !root.hasChildren()) {
            return null;
        }
        // Index 0 is the child that split gives the root's own chunk index.
        return (DownloadInfo2) root.getChildren().get(0);
    }

    public boolean hasChildren() {
        return this.children != null && this.children.size() > 0;
    }

    public void setChildren(List<DownloadInfo2> children) {
        this.children = children;
    }

    public List<DownloadInfo2> getChildren() {
        return this.children;
    }

    /**
     * A parentless range may always start. Otherwise the parent's children are walked in order:
     * any incomplete non-null child before this one gives false, and reaching this one gives true.
     * A range not in the list gives false, because indexOf returns -1 and never matches.
     */
    public boolean isNextToDownload() {
        if (this.parent == null) {
            return true;
        }
        if (!this.parent.hasChildren()) {
            return false;
        }
        for (int i = 0; i < this.parent.getChildren().size(); i++) {
            DownloadInfo2 child = (DownloadInfo2) this.parent.getChildren().get(i);
            if (child != null) {
                // equals is not overridden here, so indexOf finds this exact instance.
                int index = this.parent.getChildren().indexOf(this);
                if (index > i && !child.isSegmentComplete()) {
                    return false;
                }
                if (index == i) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * A root measures from lastSavedBytes when that lies past startOffset, and every other range
     * from startOffset. For example, a root with start 0, saved 40, current 120 and segment 100
     * gets 80, which is less than 100, so it is not complete.
     */
    public boolean isSegmentComplete() {
        long start = this.startOffset;
        if (isRoot() && this.lastSavedBytes > this.startOffset) {
            start = this.lastSavedBytes;
        }
        if (getCurrentOffset() - start >= this.segmentLength) {
            return true;
        }
        return false;
    }

    /**
     * Returns the current offset of the first non-null sibling after this one, telling the caller
     * where the following child has reached. It returns -1 when there is no such sibling, no
     * parent, no list, or this range is not in the list.
     */
    public long getNextStartOffset() {
        if (this.parent != null && this.parent.getChildren() != null) {
            int index = this.parent.getChildren().indexOf(this);
            int found = 0;
            for (int i = 0; i < this.parent.getChildren().size(); i++) {
                DownloadInfo2 child = (DownloadInfo2) this.parent.getChildren().get(i);
                if (child != null) {
                    if (found != 0) {
                        return child.getCurrentOffset();
                    }
                    if (index == i) {
                        found = 1;
                    }
                }
            }
        }
        return -1;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setChunkIndex(int chunkIndex) {
        this.chunkIndex = chunkIndex;
    }

    public void setSegmentLength(long segmentLength) {
        this.segmentLength = segmentLength;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public long getStartOffset() {
        return this.startOffset;
    }

    public long getCurrentBytes() {
        if (this.currentBytes != null) {
            return this.currentBytes.get();
        }
        return 0;
    }

    /**
     * For a split root, returns the current bytes of the first incomplete child, or else the
     * largest among complete children. For example, children at 500 (complete) and 700
     * (incomplete) give 700, and both complete at 500 and 1000 give 1000.
     */
    public long getCurrentOffset() {
        long offset;
        int i = 0;
        long maxOffset;
        if (isRoot() && hasChildren()) {
            maxOffset = 0;
            while (i < this.children.size()) {
                DownloadInfo2 child = (DownloadInfo2) this.children.get(i);
                if (child != null) {
                    if (!child.isSegmentComplete()) {
                        offset = child.getCurrentBytes();
                        return offset;
                    } else if (maxOffset < child.getCurrentBytes()) {
                        maxOffset = child.getCurrentBytes();
                    }
                }
                i++;
            }
            return maxOffset;
        }
        offset = getCurrentBytes();
        return offset;
    }

    public void setCurrentBytes(long currentBytes) {
        if (this.currentBytes != null) {
            this.currentBytes.set(currentBytes);
        } else {
            this.currentBytes = new AtomicLong(currentBytes);
        }
    }

    /**
     * With children, only bytes inside child ranges count. For example, children 0..99 at offset
     * 60 and 100..199 at offset 150 give 60 + 50 = 110.
     */
    public long getDownloadedSize() {
        long downloadedSize = getCurrentOffset() - this.startOffset;
        if (hasChildren()) {
            downloadedSize = 0;
            for (int i = 0; i < this.children.size(); i++) {
                DownloadInfo2 child = (DownloadInfo2) this.children.get(i);
                if (child != null) {
                    downloadedSize += child.getCurrentOffset() - child.getStartOffset();
                }
            }
        }
        return downloadedSize;
    }

    public long getEndOffset() {
        return this.endOffset;
    }

    public long getSegmentLength() {
        return this.segmentLength;
    }

    public void updateLastSavedBytes() {
        this.lastSavedBytes = getCurrentOffset();
    }

    /**
     * Normally this is the segment length minus progress since the last save. When useLastSaved is
     * false and nothing has moved since the save, progress counts from startOffset instead. For
     * example, with segment 1000, start 0 and saved and current both at 300, false gives 700 and
     * true gives 1000. Negative results become 0.
     */
    public long calculateRemaining(boolean useLastSaved) {
        long currentOffset = getCurrentOffset();
        long remaining = this.segmentLength - (currentOffset - this.lastSavedBytes);
        if (!(useLastSaved || currentOffset != this.lastSavedBytes)) {
            remaining = this.segmentLength - (currentOffset - this.startOffset);
        }
        // Logs segment length, current offset, saved offset and the result, with tag and labels
        // from decrypt_string.
        DownloadLogger.d(decrypt_string.decrypt(new int[]{60595, 247, 220, 196, 221, 223, 220, 210, 215, 240, 219, 198, 221, 216}), decrypt_string.decrypt(new int[]{44414, 29, 17, 16, 10, 27, 16, 10, 50, 27, 16, 25, 10, 22, 68}) + this.segmentLength + decrypt_string.decrypt(new int[]{26820, 228, 167, 177, 182, 139, 162, 162, 183, 161, 176, 254}) + getCurrentOffset() + decrypt_string.decrypt(new int[]{56729, 185, 246, 245, 253, 214, 255, 255, 234, 252, 237, 163}) + this.lastSavedBytes + decrypt_string.decrypt(new int[]{4678, 102, 52, 35, 50, 39, 47, 40, 10, 35, 40, 124}) + remaining);
        if (remaining < 0) {
            return 0;
        }
        return remaining;
    }

    /**
     * Splits an unsplit root into count children covering the range from its current position. It
     * returns null for a child or an already split root. A count of 0 throws ArithmeticException
     * at the division below.
     */
    public List<DownloadInfo2> split(int count, long maxSegmentSize) {
        if (!isRoot() || hasChildren()) {
            return null;
        }
        long segmentLength;
        long startOffset;
        long endOffset;
        List<DownloadInfo2> child = new ArrayList<>();
        long remainingOffset = getCurrentBytes();
        long remaining = calculateRemaining(true);
        // Integer division, so the remainder is left for the last child. For example, remaining
        // 1000 with count 3 gives a step of 333.
        long step = remaining / ((long) count);
        DownloadLogger.d(TAG, decrypt_string.decrypt(new int[]{58406, 84, 67, 82, 71, 79, 72, 106, 67, 72, 28}) + remaining + decrypt_string.decrypt(new int[]{5765, 165, 225, 236, 243, 236, 225, 224, 198, 237, 240, 235, 238, 195, 234, 247, 215, 224, 240, 246, 224, 165, 230, 237, 240, 235, 238, 214, 236, 255, 224, 191}) + step + decrypt_string.decrypt(new int[]{39750, 102, 37, 51, 52, 52, 35, 40, 50, 102, 46, 41, 53, 50, 102, 34, 41, 49, 40, 42, 41, 39, 34, 5, 46, 51, 40, 45, 102, 47, 40, 34, 35, 62, 124}) + this.chunkIndex);
        for (int i = 0; i < count; i++) {
            // Take root start 0, current 0, end 999 and count 3. The children cover 0..332,
            // 333..665 and 666..999. The first child starts at the root's start, not at the
            // current position. With count 1, only this branch runs.
            if (i == 0) {
                segmentLength = step;
                startOffset = getStartOffset();
                endOffset = (remainingOffset + step) - 1;
            } else if (i == count - 1) {
                // The last child runs to the root's end offset when that lies past its start,
                // which absorbs the remainder. For example, 999 - 666 + 1 = 334. Otherwise its
                // length is remaining minus the steps already handed out.
                segmentLength = remaining - (((long) i) * step);
                startOffset = remainingOffset;
                long endOffset2 = getEndOffset();
                if (endOffset2 > remainingOffset) {
                    segmentLength = (endOffset2 - remainingOffset) + 1;
                }
                endOffset = endOffset2;
            } else {
                segmentLength = step;
                startOffset = remainingOffset;
                endOffset = (remainingOffset + step) - 1;
            }
            // Children get chunk indexes -1, -2 and so on, and each starts with current and saved
            // bytes at its own offset. The first child's chunk index is replaced by the parent's
            // below.
            DownloadInfo2 riff = new Builder(this.taskId).setChunkIndex(-i - 1).setStartOffset(startOffset).setCurrentBytes(remainingOffset).setLastSavedBytes(remainingOffset).setEndOffset(endOffset).setSegmentLength(segmentLength).setParent(this).build();
            DownloadLogger.d(TAG, decrypt_string.decrypt(new int[]{14621, 121, 116, 107, 116, 121, 120, 61, 110, 104, 127, 61, 126, 117, 104, 115, 118, 61, 39, 61}) + i + decrypt_string.decrypt(new int[]{57879, 55, 100, 99, 118, 101, 99, 88, 113, 113, 100, 114, 99, 45}) + startOffset + decrypt_string.decrypt(new int[]{63858, 82, 17, 7, 0, 61, 20, 20, 1, 23, 6, 72}) + remainingOffset + decrypt_string.decrypt(new int[]{45891, 99, 38, 45, 39, 12, 37, 37, 48, 38, 55, 121}) + endOffset + decrypt_string.decrypt(new int[]{45666, 66, 1, 13, 12, 22, 7, 12, 22, 46, 7, 12, 88}) + segmentLength);
            child.add(riff);
            // Each child begins where the previous child's step ends.
            remainingOffset += step;
        }
        long handledLength = 0;
        // Sums the lengths of all children except the first, since the loop stops before index 0.
        for (int i = child.size() - 1; i > 0; i--) {
            DownloadInfo2 segment = (DownloadInfo2) child.get(i);
            if (segment != null) {
                handledLength += segment.getSegmentLength();
            }
        }
        DownloadLogger.d(TAG, decrypt_string.decrypt(new int[]{53474, 144, 135, 151, 145, 135, 161, 138, 151, 140, 137, 161, 141, 140, 150, 135, 140, 150, 174, 135, 140, 216}) + handledLength);
        DownloadInfo2 firstChild = (DownloadInfo2) child.get(0);
        if (firstChild != null) {
            // The first child takes what the root's full span leaves after the others. The span is
            // end - start + 1, or maxSegmentSize - start when the root's end is 0. In the example,
            // 1000 - (333 + 334) = 333.
            firstChild.setSegmentLength((getEndOffset() == 0 ? maxSegmentSize - getStartOffset() : (getEndOffset() - getStartOffset()) + 1) - handledLength);
            // The first child shares the root's chunk index, while the rest keep -2, -3 and so on.
            firstChild.setChunkIndex(this.chunkIndex);
            if (this.progressListener != null) {
                // Reports the first child's end offset and the root's segment length minus the
                // other children's lengths.
                this.progressListener.onProgress(firstChild.getEndOffset(), getSegmentLength() - handledLength);
            }
        }
        // Children are attached only after all are built, so the root still reports no children
        // while the loop runs.
        setChildren(child);
        return child;
    }

    public int getChunkIndex() {
        return this.chunkIndex;
    }

    /**
     * Fields default to 0 and parent to null, so a record built without setParent is a root.
     */
    public static class Builder {
        private long currentBytes;
        private long endOffset;
        private long lastSavedBytes;
        private DownloadInfo2 parent;
        private long segmentLength;
        private long startOffset;
        private int chunkIndex;
        private int taskId;

        public Builder(int taskId) {
            this.taskId = taskId;
        }

        public Builder setStartOffset(long startOffset) {
            this.startOffset = startOffset;
            return this;
        }

        public Builder setCurrentBytes(long currentBytes) {
            this.currentBytes = currentBytes;
            return this;
        }

        public Builder setEndOffset(long endOffset) {
            this.endOffset = endOffset;
            return this;
        }

        public Builder setSegmentLength(long segmentLength) {
            this.segmentLength = segmentLength;
            return this;
        }

        public Builder setChunkIndex(int chunkIndex) {
            this.chunkIndex = chunkIndex;
            return this;
        }

        public Builder setParent(DownloadInfo2 parent) {
            this.parent = parent;
            return this;
        }

        public Builder setLastSavedBytes(long lastSavedBytes) {
            this.lastSavedBytes = lastSavedBytes;
            return this;
        }

        public DownloadInfo2 build() {
            return new DownloadInfo2(this);
        }
    }
}
