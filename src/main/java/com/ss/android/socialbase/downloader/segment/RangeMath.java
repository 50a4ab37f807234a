package com.ss.android.socialbase.downloader.segment;

import java.util.List;

/** Byte counts over a list of segments. */
final class RangeMath {
    private RangeMath() {
    }

    /** Bytes written to disk by all segments. */
    static long getDownloadedBytes(List<Segment> segments) {
        long total = 0;
        if (segments != null) {
            for (Segment s : segments) {
                total += s.getFlushedOffset() - s.getStartOffset();
            }
        }
        return total;
    }

    /** Bytes the segments cover from the start, counting overlaps once (the list is sorted by start). */
    static long getCoveredBytes(List<Segment> segments) {
        long covered = 0;
        long reach = 0;
        if (segments != null) {
            for (Segment s : segments) {
                long start = Math.max(s.getStartOffset(), reach);
                long end = s.getCurrentOffset();
                if (end > start) {
                    covered += end - start;
                    reach = end;
                }
            }
        }
        return covered;
    }
}
