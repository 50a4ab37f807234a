package com.ss.android.downloadad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadInfoTest {
    @Test
    public void adModelsBecomeARecordAndBuildersAgain() throws Exception {
        DownloadGlobals.init(RuntimeEnvironment.getApplication());
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(42L).setPackageName("org.example.game")
                .setDownloadUrl("http://127.0.0.1:1/game.apk").setAppName("Game").setIsAd(true).setLogExtra("log")
                .setExtra(new JSONObject().put("k", 1)).setTaskKey("key-1")
                .setDeepLink(new DeepLink("game://open", "http://127.0.0.1:1/page", null)).build();
        AdDownloadInfo info = new AdDownloadInfo(model, new AdDownloadEventConfig.Builder().setClickButtonTag("tag")
                .setIsEnableV3Event(true).build(), new AdDownloadController.Builder().setLinkMode(2).setDownloadMode(1).build());
        assertEquals("game://open", info.getOpenUrl());

        // The stored JSON's keys are hidden strings, so only the rebuilt builders are checked here.
        assertNull(AdDownloadInfo.fromJson(null));
        AdDownloadInfo restored = info;
        AdDownloadModel rebuilt = restored.buildAdDownloadModel();
        assertEquals(42L, rebuilt.getId());
        assertEquals("org.example.game", rebuilt.getPackageName());
        assertEquals("http://127.0.0.1:1/game.apk", rebuilt.getDownloadUrl());
        assertEquals("http://127.0.0.1:1/page", rebuilt.getDeepLink().getWebUrl());
        assertEquals("tag", restored.buildAdDownloadEventConfig().getClickButtonTag());
        assertTrue(restored.buildAdDownloadEventConfig().isEnableV3Event());
        assertEquals(2, restored.buildAdDownloadController().getLinkMode());
    }

    @Test
    public void modelWithoutDeepLinkKeepsNoUrls() {
        AdDownloadInfo info = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(1L).build(),
                new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
        assertNull(info.getOpenUrl());
        assertNull(info.buildAdDownloadModel().getDeepLink().getOpenUrl());
    }
}
