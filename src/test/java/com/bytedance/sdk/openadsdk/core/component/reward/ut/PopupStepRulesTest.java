package com.bytedance.sdk.openadsdk.core.component.reward.ut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.sdk.openadsdk.core.config3.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config3.AdControlConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.TemplateInfo;
import com.bytedance.sdk.openadsdk.core.widget.av;
import com.bytedance.sdk.openadsdk.res.b;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The reward screen's template popup steps (reward.ut): when a step may show, and its confirm. */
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

    @Test
    public void theConfiguredDialogStepShowsItsTwoButtonsAndItsCancelReachesTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject config = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{27794, 224, 247, 229, 243, 224, 246, 205, 240, 224, 253, 229, 225, 247, 205, 230, 235, 226, 247}), 0)
                .put(decrypt_string.decrypt(new int[]{63592, 12, 1, 26, 13, 11, 28, 55, 4, 9, 6, 12, 1, 6, 15, 55, 24, 9, 15, 13, 55, 1, 6, 14, 7}),
                        new JSONObject().put(decrypt_string.decrypt(new int[]{40675, 138, 144, 188, 143, 130, 141, 135, 138, 141, 132, 188, 148, 138, 151, 139, 188, 144, 140, 150, 141, 135}), true));
        AdModel ad = new AdModel();
        ad.setControlConfig(new AdControlConfig(config));
        final List<String> heard = new ArrayList<>();
        t step = new t(activity, ad);

        yp.p result = step.yp(new mr() {
            @Override
            public void yp() {
                heard.add("cancel");
            }
        });

        assertTrue(result.e());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof av && dialog.isShowing());
        // Mode 0, not the last step, no reward type: the alternative message.
        assertEquals(decrypt_string.decrypt(new int[]{21744, 122661, 75609, 65790, 79549, 119821, 117878, 67366, 69030, 67137}), step.p());
        dialog.findViewById(android.R.id.content).findViewWithTag(b.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[cancel]", heard.toString());
    }

    @Test
    public void theStepRunnerSkipsUnknownTypesAndFailsWhenNoStepShows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String typeKey = decrypt_string.decrypt(new int[]{34386, 54, 59, 51, 62, 61, 53, 13, 38, 43, 34, 55});
        JSONArray steps = new JSONArray().put(new JSONObject().put(typeKey, 9)).put(new JSONObject().put(typeKey, 3));
        AdModel ad = new AdModel();
        ad.setAdConfig2(new AdConfig2(new JSONObject().put(decrypt_string.decrypt(new int[]{16523, 249, 238, 252, 234, 249, 239}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{7733, 71, 80, 65, 84, 92, 91, 106, 81, 92, 84, 89, 90, 82, 106, 86, 90, 91, 83, 92, 82}), steps))));
        po runner = new po(activity, ad);

        assertFalse(runner.yp(new mr()).e());
        // The last step tried (the extra-count step, without counts) answers the runner's params.
        assertTrue(new JSONObject(runner.p()).has(decrypt_string.decrypt(new int[]{4774, 212, 195, 194, 211, 197, 195, 249, 210, 207, 203, 195})));
        assertEquals(null, new po(activity, new AdModel()).p());
    }
}
