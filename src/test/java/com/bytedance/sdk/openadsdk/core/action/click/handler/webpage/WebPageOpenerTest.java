package com.bytedance.sdk.openadsdk.core.action.click.handler.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.core.activity.base.TTPlayableWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdFrequencyConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** A click on a web ad opens its landing page in the activity the opener picks for the ad. */
@RunWith(RobolectricTestRunner.class)
public class WebPageOpenerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void clickOnAWebAdOpensItsLandingPageInThePickedActivity() {
        WebPageOpener opener = new WebPageOpener(new AdModel(), app, "feed", 1);
        opener.setUrl("https://127.0.0.1/landing");
        opener.setReportEnabled(true);
        assertTrue(opener.handle(new HashMap<>()));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://127.0.0.1/landing", page.getStringExtra(decrypt_string.decrypt(new int[]{62568, 29, 26, 4})));
        // a playable ad opens the playable page
        opener.setPlayable(true);
        assertTrue(opener.handle(new HashMap<>()));
        assertEquals(TTPlayableWebPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new WebPageOpener(null, app, "feed", 1).handle(new HashMap<>()));
    }

    @Test
    public void firstClickOnAVideoAdOpensTheScrollVideoPage() throws Exception {
        // a playable video ad (its extra section under its hidden key) of a clickable material type (5)
        AdModel ad = new AdModel();
        ad.setFrequencyConfig(new AdFrequencyConfig(new JSONObject().put(
                decrypt_string.decrypt(new int[]{14584, 139, 136, 148, 153, 139, 144, 167, 145, 155, 151, 150}), new JSONObject())));
        ad.setAdPlayable(true);
        ad.setRawJson(new JSONObject().put(decrypt_string.decrypt(new int[]{42429, 220, 217, 226, 206, 209, 210, 201, 226, 201, 196, 205, 216}), 5).toString());
        WebPageOpener opener = new WebPageOpener(ad, app, "feed", 1);
        opener.setOpenFlag(true);
        opener.setForceVideo(true);
        assertTrue(opener.handle(new HashMap<>()));
        assertEquals(TTVideoScrollWebPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
