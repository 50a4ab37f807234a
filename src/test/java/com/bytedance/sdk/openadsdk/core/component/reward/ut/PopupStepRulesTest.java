package com.bytedance.sdk.openadsdk.core.component.reward.ut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.TemplateInfo;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Issue 18 job 5: the reward screen's template popup steps (reward.ut): when a step may show, and its confirm. */
@RunWith(RobolectricTestRunner.class)
public class PopupStepRulesTest {

    @Test
    public void theExtraCountStepShowsOnceWhileUnderItsLimitAndItsConfirmGrantsTheCount() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject entry = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{49302, 228, 243, 242, 227, 245, 243, 201, 226, 255, 251, 243}), 3)
                .put(decrypt_string.decrypt(new int[]{50936, 138, 157, 156, 141, 155, 157, 167, 156, 141, 138, 153, 140, 145, 151, 150}), 5);
        TemplateInfo info = new TemplateInfo(entry);
        q step = new q(activity, new AdModel(), info);
        final List<String> heard = new ArrayList<>();

        assertTrue(step.yp());
        assertEquals(3, step.e());
        step.notifyCallback(new mr() {
            @Override
            public void p(int count) {
                heard.add("count " + count);
            }

            @Override
            public void p() {
                heard.add("close");
            }
        });

        assertEquals("[count 3, close]", heard.toString());
        assertTrue(info.isClicked());
        assertFalse(step.yp());
        assertFalse(new q(activity, new AdModel(), new TemplateInfo(new JSONObject())).yp());
    }
}
