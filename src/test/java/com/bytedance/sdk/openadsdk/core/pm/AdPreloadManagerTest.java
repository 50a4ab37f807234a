package com.bytedance.sdk.openadsdk.core.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.appinfo.AppActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A page's app-download ads: the handler an ad gets and the ad rebuilt from the page's JSON. */
@RunWith(RobolectricTestRunner.class)
public class AdPreloadManagerTest {
    private static final String PATH = decrypt_string.decrypt(new int[]{62215, 99, 104, 112, 105, 107, 104, 102, 99, 88, 114, 117, 107});
    private static final String LIMIT = decrypt_string.decrypt(new int[]{41074, 30, 27, 4, 23, 45, 27, 28, 6, 23, 0, 19, 17, 6, 27, 29, 28, 45, 6, 11, 2, 23});
    private static final String SOURCE = decrypt_string.decrypt(new int[]{13175, 27, 30, 1, 18, 40, 5, 24, 24, 26, 40, 30, 19});

    private final List<Object[]> sent = new ArrayList<>();

    private AdSession session() {
        return new AdSession(RuntimeEnvironment.getApplication()) {
            @Override public void sendEvent(String event, JSONObject data) { sent.add(new Object[]{event, data}); }
        };
    }

    private static JSONObject wrap(int[] dataKey, JSONObject data) throws Exception {
        return new JSONObject().put(decrypt_string.decrypt(dataKey), data);
    }

    /** A page that keeps its state, as the page hosts AdPreloadManager serves do. */
    public static class PageActivity extends Activity implements AppActivity {
        int state;

        @Override
        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * Job: the page hands over an ad without app info: its one-off handler takes the ad's click and
     * the page is marked; nothing is kept, so a later update tells the page nothing.
     */
    @Test
    public void pageLoadsAnAdThroughAOneOffHandler() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        AdModel shown = new AdModel();
        shown.setRawJson("{}");
        AdPreloadManager manager = AdPreloadManager.create(session(), shown, false);
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        manager.loadAd(page, wrap(new int[]{34813, 153, 156, 137, 156}, new JSONObject()), null, "req-1");
        assertEquals(1, page.state);
        manager.updateAd(wrap(new int[]{15222, 18, 23, 2, 23}, new JSONObject().put(PATH, "p1")));
        assertEquals(0, sent.size());
    }

    /** A new path builds a fresh ad that keeps the page's source type only together with a limit. */
    @Test
    public void parseModelKeepsSourceTypeOnlyWithALimit() throws Exception {
        JSONObject data = new JSONObject().put(PATH, "p1").put(LIMIT, 3).put(SOURCE, "s");
        AdModel built = AdPreloadManager.parseModel(new AdModel(), data, "r");
        assertEquals("s", built.getSourceTypeName());
        assertNull(AdPreloadManager.parseModel(new AdModel(), data.put(LIMIT, 0), null).getSourceTypeName());
    }
}
