package com.bytedance.sdk.openadsdk.core.adinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.ReportItem;
import com.bytedance.sdk.openadsdk.core.eventqueue.RenderView;
import com.bytedance.sdk.openadsdk.core.deeplink.AdDownloadActionTest;
import com.bytedance.sdk.openadsdk.core.mr.ControllerFactory;
import com.ss.android.download.api.download.DownloadModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The download handler a page gets for an app ad keeps the ad's download bound to the host's download side. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The host's download side (bridge 0). */
    private final AdDownloadActionTest.HostDownloads downloads = new AdDownloadActionTest.HostDownloads();
    private final List<Integer> codes = downloads.codes;
    private final List<Map<?, ?>> requests = downloads.requests;

    @After
    public void tearDown() {
        BridgeManager.getInstance().setBridge(0, null);
    }

    @Test
    public void handlerBindsTheAdsDownloadCancelsItAndLetsGo() {
        AppContextHolder.setContext(app);
        BridgeManager.getInstance().setBridge(0, downloads);
        AdModel ad = new AdModel();
        ad.setRawJson("{}");
        ad.setIdentity("7");
        ReportItem app1 = new ReportItem();
        app1.setLabel("Shop");
        app1.setUrl("com.shop.app");
        app1.setPath("http://127.0.0.1/shop.apk");
        ad.setReportItem(app1);

        RenderView handler = ControllerFactory.create(app, ad, "feed");
        // made: the ad's download (its URL) is bound to the host with the SDK's status listener
        assertEquals(List.of(5), codes);
        DownloadModel bound = (DownloadModel) requests.get(0).values().stream()
                .filter(v -> v instanceof DownloadModel).findFirst().orElse(null);
        assertEquals("http://127.0.0.1/shop.apk", bound.getDownloadUrl());

        handler.cancelDownload();
        assertEquals(List.of(5, 8, 5), codes);
        assertTrue(requests.get(1).containsValue("http://127.0.0.1/shop.apk"));

        handler.release();
        assertEquals(4, (int) codes.get(codes.size() - 1));
        assertTrue(requests.get(requests.size() - 1).containsValue("http://127.0.0.1/shop.apk"));
    }
}
