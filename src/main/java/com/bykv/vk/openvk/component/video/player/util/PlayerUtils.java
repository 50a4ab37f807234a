/*
 * Helpers for a video player UI: turning a playback position into a clamped percentage, formatting
 * milliseconds as minutes and seconds, and showing or hiding the system bars on a View, based on
 * the API level read once at class load.
 */
package com.bykv.vk.openvk.component.video.player.util;

import android.os.Build;
import android.view.View;

import com.common.decrypt_string;

public class PlayerUtils {
    private static final int sdkInt = Build.VERSION.SDK_INT;// 系统版本号

    public static int getProgressPercent(long progress, long duration) {
        int percent = 0;
        // A zero or negative duration leaves the result at 0 and avoids dividing by zero.
        if (duration > 0) {
            // The math is done in double and then truncated: progress 40000 of duration 120000
            // gives 33.33, stored as 33.
            percent = (int) (progress * 1.0d / duration * 100);
        }
        // The clamp makes a position past the end, such as 130000 of 120000, report 100, and a
        // negative one report 0.
        return Math.min(Math.max(0, percent), 100);
    }

    public static String formatTime(long time) {
        // Minutes do not wrap at the hour: 3725000 ms gives 62 minutes and 5 seconds, printed as
        // 62, the separator, then 05.
        long minute = time / 60000;
        long second = (time % 3600000) % 60000 / 1000;
        StringBuilder format = new StringBuilder();
        // Values under 10 get a leading zero, and zero or negative values print as 00.
        if (minute >= 10) {
            format.append(minute);
        } else {
            if (minute > 0) {
                format.append(0);
                format.append(minute);
            } else {
                format.append(0);
                format.append(0);
            }
        }
        format.append(decrypt_string.decrypt(new int[] { 37252, 190 }));

        if (second >= 10) {
            format.append(second);
        } else {
            if (second > 0) {
                format.append(0);
                format.append(second);
            } else {
                format.append(0);
                format.append(0);
            }
        }
        return format.toString();
    }

    /**
     * 沉浸式
     */
    public static void setSystemUiHidden(View view, boolean visible) {
        if (null == view) return;
        // Passing true clears every flag, which brings the bars back.
        if(visible) view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        else {
            // Immersive mode needs API 19; API 16 to 18 only hides the status bar, and older
            // versions just dim the bars with low profile.
            if (sdkInt >= 19) {
                view.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (sdkInt >= 16) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }
}
