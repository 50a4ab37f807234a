/*
 * Opens an ad's app link URL in an activity and reports the outcome. launch posts the work to the
 * main handler after a 50 ms delay, so the activity has not started when launch returns. It sends
 * one of two simple events depending on whether the start succeeded, then a JSON event, then a
 * report through ReportManager. The fallbackUrl value is passed as the second argument to every
 * one of these calls.
 */
package com.bytedance.sdk.openadsdk.core.live.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.ReportManager;
import com.common.decrypt_string;

public class DeepLinkLauncher {
    /**
     * Can be replaced with setFallbackUrl before launch; the runnable reads it at run time, so a
     * change made within the 50 ms delay still applies.
     */
    private String fallbackUrl = decrypt_string.decrypt(new int[]{27169});

    public DeepLinkLauncher setFallbackUrl(String fallbackUrl2) {
        // Returns this so the call can be chained with launch.
        this.fallbackUrl = fallbackUrl2;
        return this;
    }

    public void launch(Context context, AdModel adInfo) {
        MainHandlerHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(decrypt_string.decrypt(new int[]{19383, 214, 217, 211, 197, 216, 222, 211, 153, 222, 217, 195, 210, 217, 195, 153, 214, 212, 195, 222, 216, 217, 153, 225, 254, 242, 224}));
                    // A model without app link info throws here; the catch below prints it and no
                    // events are sent.
                    intent.setData(Uri.parse(adInfo.getAppLinkInfo().getUrl()));
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the activity start
                    // from a context that is not an Activity.
                    intent.addFlags(268435456);
                    // Report whether the activity could be started, then report the attempt itself
                    if (ActivityUtils.startActivity(context, intent, null)) {
                        AdEventReporter2.sendSimpleEvent(adInfo, DeepLinkLauncher.this.fallbackUrl, decrypt_string.decrypt(new int[]{65393, 21, 20, 20, 1, 29, 24, 31, 26, 46, 2, 4, 18, 18, 20, 2, 2, 46, 3, 20, 16, 29, 5, 24, 28, 20}));
                    } else {
                        AdEventReporter2.sendSimpleEvent(adInfo, DeepLinkLauncher.this.fallbackUrl, decrypt_string.decrypt(new int[]{15512, 252, 253, 253, 232, 244, 241, 246, 243, 199, 254, 249, 241, 244, 199, 234, 253, 249, 244, 236, 241, 245, 253}));
                    }
                    AdEventReporter2.sendEventJson(adInfo, DeepLinkLauncher.this.fallbackUrl, decrypt_string.decrypt(new int[]{1918, 17, 14, 27, 16, 33, 11, 12, 18, 33, 31, 14, 14}), null);
                    // Reported with false as the last argument whichever event was sent above.
                    ReportManager.getInstance().report(adInfo, DeepLinkLauncher.this.fallbackUrl, false);
                } catch (Throwable th) {
                    // Every failure, including one from the reporting calls, is only printed, so
                    // nothing reaches the main looper.
                    th.printStackTrace();
                }
            }
        }, 50L);
    }
}
