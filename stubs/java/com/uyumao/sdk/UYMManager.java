/*
 * Stand-in for another maker's analytics add-on (com.uyumao.sdk.UYMManager); that SDK is not part of
 * this source. It keeps its switches in memory.
 */
package com.uyumao.sdk;

import android.content.Context;

public class UYMManager {
    private static boolean ym3 = true;
    private static boolean ym4 = true;

    public static void enableYm3(Context context, boolean enable) {
        ym3 = enable;
    }

    public static void enableYm4(Context context, boolean enable) {
        ym4 = enable;
    }

    public static boolean isYm3Enabled() {
        return ym3;
    }

    public static boolean isYm4Enabled() {
        return ym4;
    }
}
