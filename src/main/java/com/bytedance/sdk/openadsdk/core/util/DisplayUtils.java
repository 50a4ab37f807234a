package com.bytedance.sdk.openadsdk.core.util;

/**
 * The display and view helpers under the name most SDK callers use: they are VideoUtils' statics.
 */
public class DisplayUtils extends VideoUtils {
}
