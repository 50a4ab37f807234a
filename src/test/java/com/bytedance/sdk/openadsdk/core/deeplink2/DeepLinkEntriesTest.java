package com.bytedance.sdk.openadsdk.core.deeplink2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.CacheSettings;
import com.bytedance.sdk.openadsdk.core.config3.KeyValueConfig;
import com.bytedance.sdk.openadsdk.core.config3.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.config3.ReportItem;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The deep-link openers nothing in the program makes (README "Parts nothing starts"), from their public entries as a caller would use them. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkEntriesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdModel ad = new AdModel();

    private static String d(int... a) {
        return decrypt_string.decrypt(a);
    }

    @Before
    public void setUp() {
        AppContextHolder.setContext(app);
    }

    /** A template click's deep link: the caller names the ad's entry; kind 1 opens it as the landing page, another kind opens the app it names. */
    @Test
    public void templateClickOpensTheAppOrTheLandingPageTheAdsEntryNames() throws Exception {
        JSONObject entries = new JSONObject()
                .put("app", new JSONObject().put(d(6747, 47, 34, 43, 62), 2).put(d(63764, 97, 102, 120), "shop://item/7"))
                .put("page", new JSONObject().put(d(6747, 47, 34, 43, 62), 1).put(d(63764, 97, 102, 120), "https://127.0.0.1/landing"));
        ad.setKeyValueConfig(new KeyValueConfig(new JSONObject().put(d(22205, 206, 200, 223, 226, 222, 210, 211, 203, 216, 207, 201, 226, 209, 212, 211, 214), entries)));
        DeepLinkHandler handler = new DeepLinkHandler(ad, app, new AdTracker(app, ad, "feed", 1));
        AdResponse click = new AdResponse();
        handler.setAdModel(click);
        handler.setRequestId("feed");
        // no entry named: the click is left to the next step
        assertFalse(handler.performClick(new HashMap<>()));

        // the shop app takes the link (the SDK asks the package manager first)
        ResolveInfo shop = new ResolveInfo();
        shop.activityInfo = new ActivityInfo();
        shop.activityInfo.packageName = "com.shop.app";
        shop.activityInfo.name = "com.shop.app.Item";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(d(58356, 149, 154, 144, 134, 155, 157, 144, 218, 157, 154, 128, 145,
                154, 128, 218, 149, 151, 128, 157, 155, 154, 218, 162, 189, 177, 163)).setData(Uri.parse("shop://item/7")), shop);
        click.deepLinkId = "app";
        assertTrue(handler.performClick(new HashMap<>()));
        assertEquals("shop://item/7", shadowOf(app).getNextStartedActivity().getDataString());
        click.deepLinkId = "page";
        assertTrue(handler.performClick(new HashMap<>()));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), page.getComponent().getClassName());
        click.deepLinkId = "none";
        assertFalse(handler.performClick(new HashMap<>()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** deeplink.DeepLinkOpener opens its report item's link only when the ad's link mode is 3. */
    @Test
    public void reportItemsLinkOpensOnlyInLinkModeThree() throws Exception {
        ReportItem item = new ReportItem();
        item.setTitle("shop://item/7");
        com.bytedance.sdk.openadsdk.core.deeplink.DeepLinkOpener opener = new com.bytedance.sdk.openadsdk.core.deeplink.DeepLinkOpener(item, app);
        opener.setAdModel(ad);
        opener.setUrl("feed");
        assertFalse(opener.handle(new HashMap<>()));
        ad.setCacheSettings(new CacheSettings(new JSONObject().put(d(1691, 255, 244, 236, 245, 247, 244, 250, 255, 196, 239, 226, 235, 254), 3)));
        assertTrue(opener.handle(new HashMap<>()));
        assertEquals("shop://item/7", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** The mini-program opener and the ad-info deep link rest on values nothing fills (README): they open nothing. */
    @Test
    public void openersWithoutTheirUnfilledValuesOpenNothing() {
        assertFalse(new DeepLinkOpener(ad, app).setDirectOpen(true).tryOpen(null));
        ad.setMaterialInfo(new MaterialInfo());
        assertFalse(new DeepLinkOpener(ad, app).setDirectOpen(true).tryOpen(null));
        assertFalse(new com.bytedance.sdk.openadsdk.core.adinfo.DeepLinkHandler(app, ad, "feed").openDeepLink());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
