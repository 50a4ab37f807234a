package com.bytedance.sdk.openadsdk.core.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.action.click.handler.webpage.WebPageOpener;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.clicks.AdTrackerTest;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AppLinkInfo;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/** A click on a deep-link ad opens the app the link names; without that app the landing page opens. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdModel ad = new AdModel();

    private DeepLinkHandler handlerFor(String deepLink) {
        AppLinkInfo link = new AppLinkInfo();
        link.setBaseUrl(deepLink);
        WebPageOpener landing = new WebPageOpener(ad, app, "feed", 1);
        landing.setUrl("https://127.0.0.1/landing");
        DeepLinkHandler handler = new DeepLinkHandler(landing, ad, "feed", link, app);
        handler.setWebFallback(true);
        return handler;
    }

    /** The SDK asks the package manager only with its package-query permission (a hidden name). */
    private void grantPackageQuery() {
        shadowOf(app).grantPermissions(decrypt_string.decrypt(new int[]{58379, 106, 101, 111, 121, 100, 98, 111, 37, 123, 110, 121, 102, 98, 120, 120, 98, 100, 101, 37, 90, 94, 78, 89, 82, 84, 74, 71, 71, 84, 91, 74, 72, 64, 74, 76, 78, 88}));
    }

    @Test
    public void deepLinkClickOpensTheAppElseFallsBackToTheLandingPage() {
        grantPackageQuery();
        Intent view = new Intent(decrypt_string.decrypt(new int[]{64426, 203, 196, 206, 216, 197, 195, 206, 132, 195, 196, 222, 207, 196, 222, 132, 203, 201, 222, 195, 197, 196, 132, 252, 227, 239, 253}))
                .setData(Uri.parse("shop://item/7"));
        ResolveInfo shop = new ResolveInfo();
        shop.activityInfo = new ActivityInfo();
        shop.activityInfo.packageName = "com.shop.app";
        shop.activityInfo.name = "com.shop.app.Item";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, shop);

        assertTrue(handlerFor("shop://item/7").handle(new HashMap<>())); // opened: the click is handled
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(view.getAction(), opened.getAction());
        assertEquals("shop://item/7", opened.getDataString());
        assertNull(shadowOf(app).getNextStartedActivity()); // the app opened: no landing page

        // no app takes the link: the landing page opens instead
        assertTrue(handlerFor("other://item/7").handle(new HashMap<>()));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLinkOfPriorityTwoThatNoAppTakesGoesToTheAdsInteractionManager() {
        grantPackageQuery();
        AppLinkInfo link = new AppLinkInfo();
        link.setBaseUrl("none://item/7");
        link.setPriority(2);
        AdTrackerTest.Manager manager = new AdTrackerTest.Manager();
        DeepLinkHandler handler = new DeepLinkHandler(null, ad, "feed", link, app);
        handler.setCallback(manager);

        assertTrue(handler.handle(new HashMap<>()));
        assertEquals(List.of(ad), manager.handedOn);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
