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

/** The ad model from ad JSON, and the per-ad look-ups that read it. */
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

    /** The per-ad sections the parser hands each config (keys as tokens): switch, player and download look-ups. */
    @Test
    public void perAdLookUpsReadTheirSectionsOfTheAdJson() throws Exception {
        AdModel bare = AdModelParser.parse(showableAd().toJsonObject());
        assertFalse(AdConfig2.isSwitchOn(bare));
        assertFalse(PlayerConfig.isLoaded(bare));
        assertFalse(DownloadConfig.isEnabledFor(bare));

        JSONObject json = showableAd().toJsonObject()
                .put(decrypt_string.decrypt(new int[]{42144, 210, 197, 215, 193, 210, 196, 255, 196, 193, 212, 193}), new JSONObject()
                        .put(decrypt_string.decrypt(new int[]{31048, 58, 45, 63, 41, 58, 44, 23, 42, 41, 43, 35, 61, 56, 23, 60, 33, 37, 33, 38, 47}), 1))
                .put(decrypt_string.decrypt(new int[]{17004, 30, 9, 27, 13, 30, 8, 51, 0, 5, 26, 9}), new JSONObject()
                        .put(decrypt_string.decrypt(new int[]{33716, 198, 209, 195, 213, 198, 208, 235, 216, 221, 194, 209, 235, 192, 205, 196, 209}), 9)
                        .put(decrypt_string.decrypt(new int[]{43283, 97, 118, 100, 114, 97, 119, 76, 112, 127, 124, 96, 118, 76, 103, 122, 126, 118}), 2))
                .put(decrypt_string.decrypt(new int[]{57647, 67, 70, 89, 74, 112, 78, 75}), new JSONObject()
                        .put(decrypt_string.decrypt(new int[]{33527, 155, 158, 129, 146, 168, 132, 159, 152, 128, 168, 131, 158, 154, 146}), 400)
                        .put(decrypt_string.decrypt(new int[]{6694, 74, 79, 80, 67, 121, 71, 83, 82, 78, 73, 84, 121, 72, 79, 69, 77, 72, 71, 75, 67}), "Get it"));
        AdModel ad = AdModelParser.parse(json);

        assertTrue(AdConfig2.isSwitchOn(ad));
        assertTrue(PlayerConfig.isLoaded(ad));
        assertEquals(1, PlayerConfig.getType(ad)); // out of 1..4: the default type
        assertEquals(3, PlayerConfig.getMaxCount(ad)); // floored at 3
        assertTrue(DownloadConfig.isEnabledFor(ad));
        assertEquals(60, DownloadConfig.getDuration(ad)); // out of 1..300
        assertEquals("Get it", DownloadConfig.getTitle(ad));
    }

    /** Ad content whose ad JSON lacks its nested section still writes its JSON, with no items. */
    @Test
    public void adContentWithoutItsSectionWritesItsJson() throws Exception {
        AdContent content = new AdContent(new JSONObject());
        assertTrue(new JSONObject(content.toJson()).length() > 0);
    }
}
