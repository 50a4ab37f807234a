/*
 * Logs whether the SDK bridge reports itself ready and records the outcome through ErrorReporter.
 * A ready state is reported at once. Otherwise, if the settings enable an init check, a listener
 * is passed to ol.a and its boolean result is reported when the listener is called. If the check
 * is disabled, a fixed not-ready record is sent instead.
 */
package com.bytedance.sdk.openadsdk.monitor;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.my;
import com.xiaomi.ad.mediation.sdk.ol;

public final class ReportTask implements Runnable {
    ReportTask() {
    }

    @Override
    public void run() {
        final boolean inited = BridgeManager.getInstance().isReady();
        final String initMsg = decrypt_string.decrypt(new int[]{51698,144,129,155,200}) + inited;
        Logger2.logMessage(decrypt_string.decrypt(new int[]{1479,137,151,147,143,146,179,174,171,180}), initMsg);
        final String category = decrypt_string.decrypt(new int[]{27346,179,162,191});
        if (inited) {
            // The early return keeps the not-ready branches from also reporting. Each outcome ends
            // with a distinct last argument: 4 here, 8 or 16 from the callback, and 32 when the
            // check is off.
            ErrorReporter.getInstance().report(category, 2, 0, 4);
            return;
        }
        if (SdkContext.getSettings().isInitCheckEnabled()) {
            ol.a(new my() {
                @Override
                public void p(boolean result) {
                    final String resultMsg = decrypt_string.decrypt(new int[]{53297,67,84,66,68,93,69,11}) + result;
                    Logger2.logMessage(decrypt_string.decrypt(new int[]{431,225,255,251,231,250,219,198,195,220}), resultMsg);
                    ErrorReporter.getInstance().report(decrypt_string.decrypt(new int[]{55278,143,158,131}), 0, 1, result ? 8 : 16);
                }
            });
        } else {
            ErrorReporter.getInstance().report(category, 1, 1, 32);
        }
    }
}
