/*
 * Reads private-clean, shared-clean and swappable-PSS totals from a Debug.MemoryInfo. Each static
 * getter passes its argument to one implementation chosen in the static initializer by platform
 * level.
 */
package com.ralnevan.insight.collect;

import android.os.Build;
import android.os.Debug;

public final class DebugMemoryUtil {

    private static DebugMemoryUtil.MemoryStatsBase impl;

    public static int getPrivateClean(Debug.MemoryInfo info) {
        return impl.getPrivateClean(info);
    }

    public static int getSharedClean(Debug.MemoryInfo info) {
        return impl.getSharedClean(info);
    }

    public static int getSwappablePss(Debug.MemoryInfo info) {
        return impl.getSwappablePss(info);
    }

    static {
        // On level 19 and up the totals come from the Debug.MemoryInfo getters, in kilobytes.
        // Below that, every getter returns -1, so callers must read -1 as "not available" and not
        // as zero.
        if (Build.VERSION.SDK_INT >= 19) {
            impl = new DebugMemoryUtil.MemoryStatsApi19();
        } else {
            impl = new DebugMemoryUtil.MemoryStatsBase();
        }
    }

    /**
     * Fallback whose three methods ignore their argument and always return the -1 sentinel.
     */
    static class MemoryStatsBase {

        public int getPrivateClean(Debug.MemoryInfo info) {
            return -1;
        }

        public int getSharedClean(Debug.MemoryInfo info) {
            return -1;
        }

        public int getSwappablePss(Debug.MemoryInfo info) {
            return -1;
        }

    }

    static final class MemoryStatsApi19 extends MemoryStatsBase {

        @Override public final int getPrivateClean(Debug.MemoryInfo info) {
            return info.getTotalPrivateClean();
        }

        @Override public final int getSharedClean(Debug.MemoryInfo info) {
            return info.getTotalSharedClean();
        }

        @Override public final int getSwappablePss(Debug.MemoryInfo info) {
            return info.getTotalSwappablePss();
        }

    }
}
