package com.bytedance.sdk.openadsdk.core.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.ad.report.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A download click on an app ad hands the ad's download (its model and controller) to the host's download bridge. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadActionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final HostDownloads downloads = new HostDownloads();
    private final List<Integer> codes = downloads.codes;
    private final List<Map<?, ?>> requests = downloads.requests;

    /** The host's download side (bridge 0): records what the SDK hands it (AdDownloadBridgeTest's too). */
    public static class HostDownloads implements Bridge {
        public final List<Integer> codes = new ArrayList<>();
        public final List<Map<?, ?>> requests = new ArrayList<>();

        public ValueSet values() {
            return null;
        }

        public <T> T call(int code, ValueSet args, Class<T> type) {
            codes.add(code);
            requests.add(args.objectValue(0, Map.class));
            return null;
        }
    }

    @After
    public void tearDown() {
        BridgeManager.getInstance().setBridge(0, null);
    }

    @Test
    public void downloadClickStartsTheAdDownload() throws Exception {
        AppContextHolder.setContext(app);
        BridgeManager.getInstance().setBridge(0, downloads);
        AdModel ad = AdModelParser.parse(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{52063, 62, 59, 0, 54, 59}), "7")
                .put(decrypt_string.decrypt(new int[]{13495, 210, 207, 195}), "{}"));
        AdDownloadController controller = new AdDownloadController.Builder().setDownloadMode(2).build();
        DownloadModel model = AdModel.buildDownloadModel(ad);
        AdDownloadAction action = new AdDownloadAction(ad, app, "feed", new AdEventReporter(app, ad), "feed", controller, model);

        assertTrue(action.handle(new HashMap<>()));
        ShadowLooper.idleMainLooper();
        // on an open network with the default package limits no dialog asks first: the download goes to the host
        assertEquals(List.of(17), codes);
        assertTrue(requests.get(0).containsValue(controller));
        assertTrue(requests.get(0).containsValue(model.getId()));
    }
}
