package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;

import java.util.Map;

/** What an express ad's click and show reports carry beside their own values. */
public class ExpressReportHelper {
    /** The ad itself, as every report map carries it (SdkUtils2.putAdInfo); nothing without a view. */
    public static void appendExtras(Map<String, Object> extras, AdModel ad, NativeExpressView view) {
        if (view == null) {
            return;
        }
        SdkUtils2.putAdInfo(extras, ad);
    }
}
