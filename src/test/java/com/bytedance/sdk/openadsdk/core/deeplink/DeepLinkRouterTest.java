package com.bytedance.sdk.openadsdk.core.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.bytedance.sdk.openadsdk.core.action.click.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.ReportItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A click on an app ad: the router opens the app the ad names, else the next handler of the chain takes the click. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), info);
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
    }

    @Test
    public void clickOpensTheInstalledAppElseTheNextHandlerTakesIt() {
        List<String> next = new ArrayList<>();
        AdActionHandler fallback = params -> next.add("next");
        ReportItem item = new ReportItem();
        DeepLinkRouter router = new DeepLinkRouter(fallback, item, app, "tag");
        router.setAdModel(new AdModel());
        install("com.shop.app");

        item.setUrl("com.shop.app");
        assertTrue(router.handle(new HashMap<>()));
        assertEquals("com.shop.app", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(next.isEmpty());

        item.setUrl("com.not.installed");
        assertTrue(router.handle(new HashMap<>()));
        item.setUrl("");
        assertTrue(router.handle(new HashMap<>()));
        assertEquals(2, next.size());
        assertNull(shadowOf(app).getNextStartedActivity());
        // the last of the chain: nothing opened, nobody after it
        assertFalse(new DeepLinkRouter(item, app, "tag").handle(new HashMap<>()));
    }
}
