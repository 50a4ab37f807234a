/*
 * Tells whether a target string equals either of two fixed values, and combines that test with the
 * global AdExpressConfig switch.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdExpressConfig;
import com.common.decrypt_string;

/**
 * Target判断帮助类
 */
public class TargetChecks {
    public static boolean isTargetValue(String target) {
        // The comparison is exact and case-sensitive.
        return TextUtils.equals(target, decrypt_string.decrypt(new int[]{45373, 91, 72, 81, 81, 78, 94, 79, 88, 88, 83, 98, 84, 83, 73, 88, 79, 78, 73, 84, 73, 84, 92, 81, 98, 92, 89})) || TextUtils.equals(target, decrypt_string.decrypt(new int[]{46238, 236, 251, 233, 255, 236, 250, 251, 250, 193, 232, 247, 250, 251, 241}));
    }

    public static boolean isTargetEnabled(String target) {
        // The config switch is checked first, so the string comparison is skipped while the
        // feature is off.
        return AdExpressConfig.isEnabled() && isTargetValue(target);
    }

}
