package com.bytedance.sdk.openadsdk.core.config3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.mr.download.AdDownloadBuilders;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 15 job 1: the ad model from ad JSON, and the per-ad look-ups that read it. */
@RunWith(RobolectricTestRunner.class)
public class AdModelTest {

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    private static AdModel showableAd() {
        AdModel ad = new AdModel();
        ad.setTitle("Title");
        AdPackageInfo download = new AdPackageInfo();
        download.setUrl("http://127.0.0.1/app.apk");
        download.setName("com.example.game");
        ad.setAppPackage(download);
        ad.setImageInfo(new AdImageInfo("http://127.0.0.1/icon.png", 64, 64));
        ad.addImageInfo(new AdImageInfo("http://127.0.0.1/image.png", 640, 320));
        return ad;
    }

    @Test
    public void parserReadsBackWhatTheModelWrites() {
        AdModel ad = showableAd();
        ad.setAdType(3);
        AdAppInfo app = new AdAppInfo();
        app.setAppName("Game");
        ad.setAppInfo(app);
        ClickInfo click = new ClickInfo();
        click.setMaxCount(4);
        ad.setClickInfo(click);
        com.bytedance.sdk.openadsdk.core.ugeno.template.UgenoTemplate template = new com.bytedance.sdk.openadsdk.core.ugeno.template.UgenoTemplate();
        template.setId("t1");
        ad.setUgenoTemplate(template);

        AdModel back = AdModelParser.parse(ad.toJsonObject());

        assertEquals("Title", back.getTitle());
        assertEquals(3, back.getAdType());
        assertEquals("http://127.0.0.1/icon.png", back.getIcon().getUrl());
        assertEquals(640, back.getImageList().get(0).getWidth());
        assertEquals("Game", back.getAppInfo().getAppName());
        assertEquals(4, back.getClickInfo().getMaxCount());
        assertEquals("t1", back.getUgenoTemplate().getId());
        assertNull(AdModelParser.parse(null));
    }

    @Test
    public void parsedAdsIdReachesTheDownloadModel() throws Exception {
        JSONObject json = showableAd().toJsonObject()
                .put(decrypt_string.decrypt(new int[]{52063, 62, 59, 0, 54, 59}), "1234");

        AdModel ad = AdModelParser.parse(json);

        assertEquals(1234L, AdDownloadBuilders.buildDownloadModel("tag", ad, null).build().getId());
        assertEquals("com.example.game", AdDownloadBuilders.buildModelWithUrl("http://127.0.0.1/app.apk", "tag", ad, null)
                .build().getPackageName());
    }

    @Test
    public void frequencyConfigShowsOnlyEligibleAds() throws Exception {
        AdModel ad = showableAd();
        assertFalse(AdFrequencyConfig.shouldShow(ad));

        JSONObject section = new JSONObject().put(decrypt_string.decrypt(
                new int[]{38990, 61, 62, 34, 47, 61, 38, 17, 45, 47, 60, 42}), new JSONObject());
        ad.setFrequencyConfig(new AdFrequencyConfig(section));
        assertTrue(AdFrequencyConfig.shouldShow(ad));

        ad.setTitle("");
        assertFalse(AdFrequencyConfig.shouldShow(ad));
    }
}
