package com.bytedance.sdk.openadsdk.core.ad.report.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.ad.report.listener.StatusListener;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.util.DelegateDispatcher;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {
    /** An ad's action asks the user in the SDK's dialog; a cancel reaches the load callback's failure (Callback2's onCancel). */
    @Test
    public void cancelledConfirmDialogReportsThePageFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        AdModel ad = AdModelParser.parse(new JSONObject().put(decrypt_string.decrypt(new int[]{52063, 62, 59, 0, 54, 59}), "7"));
        List<String> heard = new ArrayList<>();
        AdEventReporter reporter = new AdEventReporter(app, ad);
        reporter.setStatusListener(new StatusListener() {
            public void onStart() { heard.add("start"); }
            public void onFail() { heard.add("fail"); }
        });

        reporter.dispatch(null, "click", "feed", null);
        ShadowLooper.idleMainLooper();
        assertEquals(TTDelegateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        DelegateDispatcher.notifyCancel(ad.getAdId());
        assertEquals(List.of("fail"), heard);
    }
}
