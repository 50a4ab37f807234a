package com.bytedance.sdk.openadsdk.core.ugeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.template.UgenoTemplate;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Whether ugeno can draw an ad's app page, the status reported when it can't, and the page's params. */
@RunWith(RobolectricTestRunner.class)
public class UgenoConfigStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void opensOnlyWithAFetchedTemplateAndATitle() throws Exception {
        AdModel ad = new AdModel();
        UgenoTemplate template = new UgenoTemplate();
        template.setId("page-7");
        template.setVersion("3");
        ad.setUgenoTemplate(template);

        assertFalse(UgenoConfigStore.canOpen(context, ad, "Title"));
        assertEquals(6, UgenoConfigStore.getBlockReason(context, ad, "Title"));
        AdTokenProvider.getInstance().put("page-7", "3", "{}");
        assertTrue(UgenoConfigStore.canOpen(context, ad, "Title"));
        assertEquals(5, UgenoConfigStore.getBlockReason(context, ad, "Title"));
        assertFalse(UgenoConfigStore.canOpen(context, ad, ""));
        assertFalse(UgenoConfigStore.canOpen(null, ad, "Title"));
        AdTokenProvider.getInstance().put("page-7", "3", null);
    }

    @Test
    public void pageParamsAreTheAppInfoWithTheIcon() throws Exception {
        String iconKey = decrypt_string.decrypt(new int[]{2065, 117, 120, 112, 125, 126, 118, 78, 120, 114, 126, 127, 78, 100, 99, 125});
        JSONObject params = new JSONObject(UgenoConfigStore.buildPageParams(context, "{\"n\":2}", new AdModel(), "http://127.0.0.1/i.png"));
        assertEquals(2, params.getInt("n"));
        assertEquals("http://127.0.0.1/i.png", params.getString(iconKey));
        assertEquals(1, new JSONObject(UgenoConfigStore.buildPageParams(context, "not json", null, "x")).length());
    }
}
