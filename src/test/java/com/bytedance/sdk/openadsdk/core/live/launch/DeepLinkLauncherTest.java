package com.bytedance.sdk.openadsdk.core.live.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AppLinkInfo;
import com.bytedance.sdk.openadsdk.core.live.common.LiveSchemeChecker;
import com.bytedance.sdk.openadsdk.core.live.common.LiveTypeChecker;
import com.common.decrypt_string;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A live ad's deep link opened by DeepLinkLauncher, and the live link/type rules. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkLauncherTest {

    private static AdModel adWithLink(String url) {
        AdModel ad = new AdModel();
        AppLinkInfo link = new AppLinkInfo();
        link.setBaseUrl(url);
        ad.setAppLinkInfo(link);
        return ad;
    }

    @Test
    public void launchOpensTheDeepLinkAfterItsDelay() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        new DeepLinkLauncher().setFallbackUrl("feed").launch(app, adWithLink("room://open?id=7"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("room://open?id=7", started.getDataString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void liveLinksAndTypes() throws Exception {
        String scheme = decrypt_string.decrypt(new int[]{42296, 75, 86, 75, 75, 92, 83, 10, 11, 10, 1});
        assertTrue(LiveSchemeChecker.isLiveAd(adWithLink(scheme + "/room")));
        assertFalse(LiveSchemeChecker.isLiveAd(adWithLink("https://127.0.0.1/")));
        assertFalse(LiveSchemeChecker.isLiveAd(null));

        String name = decrypt_string.decrypt(new int[]{58418, 92, 83, 95, 87});
        String blocked = decrypt_string.decrypt(new int[]{19587, 241, 230, 244, 226, 241, 231, 220, 228, 236, 239, 231});
        assertFalse(LiveTypeChecker.isLiveArray(new JSONArray().put(new JSONObject().put(name, blocked)).toString()));
        assertTrue(LiveTypeChecker.isLiveArray(new JSONArray().put(new JSONObject().put(name, "other")).toString()));
        assertTrue(LiveTypeChecker.isLiveArray("not json"));
    }
}
