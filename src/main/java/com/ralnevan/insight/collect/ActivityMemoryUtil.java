/*
 * Reports total device memory from an ActivityManager.MemoryInfo, using an implementation picked
 * once when the class loads.
 */
package com.ralnevan.insight.collect;

import android.app.ActivityManager;
import android.os.Build;

public final class ActivityMemoryUtil {

    private static ActivityMemoryUtil.MemInfoBase impl;

    public static long getTotalMem(ActivityManager.MemoryInfo info) {
        return impl.getTotalMem(info);
    }

    static {
        // The choice is made once. On platform level 15 or lower the base class stays in place, so
        // getTotalMem returns 0 whatever the info holds.
        if (Build.VERSION.SDK_INT >= 16) {
            impl = new ActivityMemoryUtil.MemInfoApi16();
        } else {
            impl = new ActivityMemoryUtil.MemInfoBase();
        }
    }

    static class MemInfoBase {

        public long getTotalMem(ActivityManager.MemoryInfo info) {
            return 0;
        }
    }


    static final class MemInfoApi16 extends MemInfoBase {

        @Override public final long getTotalMem(ActivityManager.MemoryInfo info) {
            return info.totalMem;
        }
    }

}
